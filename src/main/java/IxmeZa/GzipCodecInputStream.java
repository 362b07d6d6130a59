package IxmeZa;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * CompressionCodec's gzip input: reads one gzip member. The header is checked and skipped when
 * the stream is made; the trailer's length is checked when the data ends and its CRC-32 when the
 * stream is closed.
 */
public class GzipCodecInputStream extends CodecInputStream {

	private static class GzipInput extends DecompressInputStream {
		private boolean trailerRead = false;

		GzipInput(InputStream in) {
			super(in);
			checksum = new CRC32();
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			int n = super.read(b, off, len);
			if (n == -1 && !trailerRead) {
				trailerRead = true;
				byte[] trailer = readFooter(8);
				expectedChecksum = getInt(trailer, 0);
				if (getInt(trailer, 4) != (int) decoder.getTotalOut())
					throw new CodecException(127, "The gzip length is incorrect.");
			}
			return n;
		}
	}

	public GzipCodecInputStream(InputStream in) throws IOException {
		super(in);
		byte[] header = readSource(10);
		if ((header[0] & 0xff) != 0x1f || (header[1] & 0xff) != 0x8b || header[2] != 8)
			throw new CodecException(101, "Not a gzip stream.");
		int flags = header[3];
		if ((flags & 4) != 0) {
			byte[] size = readSource(2);
			readSource((size[0] & 0xff) | (size[1] & 0xff) << 8);
		}
		if ((flags & 8) != 0)
			skipZeroTerminated();
		if ((flags & 16) != 0)
			skipZeroTerminated();
		if ((flags & 2) != 0)
			readSource(2);
		this.in = new GzipInput(source);
	}

	private void skipZeroTerminated() throws IOException {
		while (readSource(1)[0] != 0) {
		}
	}

	/** Reads a little-endian int. */
	static int getInt(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}

	/** Writes a little-endian int. */
	static void putInt(byte[] b, int off, int value) {
		b[off] = (byte) value;
		b[off + 1] = (byte) (value >>> 8);
		b[off + 2] = (byte) (value >>> 16);
		b[off + 3] = (byte) (value >>> 24);
	}
}
