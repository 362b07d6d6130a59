package IxmeZa;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The input side of CompressionCodec: reads from in, which subclasses replace with a decoder
 * over the source. Closing closes the decoder (which checks its trailer) and then the source
 * unless keepOpen is set.
 */
public class CodecInputStream extends FilterInputStream {
	protected final InputStream source;
	private boolean keepOpen = false;
	private boolean closed = false;

	public CodecInputStream(InputStream in) {
		super(in);
		this.source = in;
	}

	public void setKeepOpen(boolean keepOpen) {
		this.keepOpen = keepOpen;
	}

	@Override
	public void close() throws IOException {
		if (closed)
			return;
		closed = true;
		try {
			if (in != source)
				in.close();
		} finally {
			if (!keepOpen)
				source.close();
		}
	}

	/** Reads exactly count bytes from the source, for headers. */
	protected byte[] readSource(int count) throws IOException {
		byte[] bytes = new byte[count];
		int done = 0;
		while (done < count) {
			int n = source.read(bytes, done, count - done);
			if (n < 0)
				throw new CodecException(127, "The header is truncated or absent.");
			done += n;
		}
		return bytes;
	}
}
