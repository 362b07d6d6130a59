package IxmeZa;

import java.io.OutputStream;

/**
 * CompressionCodec's deflate output: a zlib stream (header, deflate data, Adler-32 trailer).
 */
public class DeflateCodecOutputStream extends CodecOutputStream {

	public DeflateCodecOutputStream(OutputStream out) {
		super(out);
		this.out = new ZlibOutputStream(shieldedTarget());
	}
}
