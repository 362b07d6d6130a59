package IxmeZa;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * CompressionCodec's gzip output: a gzip member with a plain ten-byte header (no name, time
 * or extra fields), deflate data and the CRC-32 and length trailer.
 */
public class GzipCodecOutputStream extends CodecOutputStream {

	private static class GzipFrame extends FramedOutputStream {
		private final CRC32 crc = new CRC32();
		private long length = 0;

		GzipFrame(OutputStream os) {
			super(os);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			super.write(b, off, len);
			crc.update(b, off, len);
			length += len;
		}

		@Override
		protected void writeHeader() throws IOException {
			// magic, method 8 (deflate), no flags, no time, no extra flags, unknown OS
			byte[] header = { 0x1f, (byte) 0x8b, 8, 0, 0, 0, 0, 0, 0, (byte) 0xff };
			sink.writeRaw(header, 0, header.length);
		}

		@Override
		protected void writeTrailer() throws IOException {
			byte[] trailer = new byte[8];
			GzipCodecInputStream.putInt(trailer, 0, (int) crc.getValue());
			GzipCodecInputStream.putInt(trailer, 4, (int) length);
			sink.writeRaw(trailer, 0, trailer.length);
		}
	}

	public GzipCodecOutputStream(OutputStream out) {
		super(out);
		this.out = new GzipFrame(shieldedTarget());
	}
}
