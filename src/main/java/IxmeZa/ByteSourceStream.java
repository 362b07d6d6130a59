/*
 * Byte buffer that creates SimpleBufferStream streams; the array constructors set the source
 * range, which defaults to the whole array.
 */
package IxmeZa;

class ByteSourceStream extends ByteBufferBase {
	ByteSourceStream() {
		super();
	}

	ByteSourceStream(byte[] b, int offset, int len) {
		this();
		setSource(b, offset, len);
	}

	ByteSourceStream(byte[] b) {
		this(b, 0, b.length);
	}

	@Override
	protected BufferStream createStream() {
		return new SimpleBufferStream();
	}
}
