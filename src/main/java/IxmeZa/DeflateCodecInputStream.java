package IxmeZa;

import java.io.IOException;
import java.io.InputStream;

/**
 * CompressionCodec's deflate input: reads a zlib stream. initialize checks the two-byte header;
 * the Adler-32 trailer is read when the data ends and compared when the stream is closed.
 */
public class DeflateCodecInputStream extends CodecInputStream {

	private static class ZlibInput extends DecompressInputStream {
		private boolean trailerRead = false;

		ZlibInput(InputStream in) {
			super(in);
			checksum = new StreamChecksum();
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			int n = super.read(b, off, len);
			if (n == -1 && !trailerRead) {
				trailerRead = true;
				byte[] trailer = readFooter(4);
				expectedChecksum = (trailer[0] & 0xff) << 24 | (trailer[1] & 0xff) << 16 | (trailer[2] & 0xff) << 8 | (trailer[3] & 0xff);
			}
			return n;
		}
	}

	public DeflateCodecInputStream(InputStream in) {
		super(in);
	}

	/** Reads and checks the zlib header, then starts inflating. */
	public void initialize() throws IOException {
		byte[] header = readSource(2);
		int cmf = header[0] & 0xff;
		int flg = header[1] & 0xff;
		if ((cmf & 0x0f) != 8 || (cmf >> 4) > 7 || (cmf << 8 | flg) % 31 != 0)
			throw new CodecException(101, "Not a zlib stream.");
		if ((flg & 0x20) != 0)
			throw new CodecException(101, "A zlib stream with a preset dictionary is not supported.");
		this.in = new ZlibInput(source);
	}
}
