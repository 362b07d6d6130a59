package IxmeZa;

class ByteSourceStream extends ByteBufferBase {
	ByteSourceStream() {
		super();
	}

	ByteSourceStream(byte[] b, int fileOffset, int len) {
		this();
		setSource(b, fileOffset, len);
	}

	ByteSourceStream(byte[] b) {
		this(b, 0, b.length);
	}

	@Override
	protected BufferStream createStream() {
		return new SimpleBufferStream();
	}
}
