/*
 * Holds a growable byte sequence in a ByteArrayBuilder that can be filled from strings or byte
 * arrays, read back as bytes or as text through ByteUtil, cut to a prefix and decoded in place.
 * Every mutator returns 0, and equals against a String compares its text.
 */
package IxmeZa;

public class ByteBuffer {
	private ByteArrayBuilder buffer = new ByteArrayBuilder();

	public int append(String data) {
		if (data != null)
			buffer.append(ByteUtil.toBytes(data));

		return 0;
	}

	public int append(byte[] data) {
		if (data != null)
			buffer.append(data);

		return 0;
	}

	/**
	 * Copies the first length bytes of data; a zero or negative length leaves the buffer
	 * unchanged.
	 */
	public int append(byte[] data, int length) {
		if (length > 0)
			buffer.appendRange(data, 0, length);

		return 0;
	}

	public int set(String data) {
		if (data == null)
			data = "";

		buffer.set(ByteUtil.toBytes(data));
		return 0;
	}

	public int set(byte[] data) {
		if (data == null)
			return clear();

		buffer.set(data);
		return 0;
	}

	/**
	 * A null array clears the buffer, while a negative length leaves it as it was.
	 */
	public int set(byte[] data, int length) {
		if (data == null)
			return clear();

		if (length >= 0)
			buffer.setFrom(data, length);

		return 0;
	}

	public int setLength(int length) {
		buffer.set(buffer.head(length));
		return 0;
	}

	public boolean equalsString(String s) {
		if (s == null)
			s = "";

		return toText().equals(s);
	}

	public String toText() {
		return ByteUtil.toText(buffer.toBytes());
	}

	public byte[] toBytes() {
		return buffer.toBytes();
	}

	public int clear() {
		buffer.clear();
		return 0;
	}

	public int length() {
		return buffer.length();
	}

	/**
	 * Clamps n to the current length before keeping that prefix, so truncate(10) on 4 bytes keeps
	 * all 4; setLength passes its argument to head unchecked.
	 */
	public int truncate(int n) {
		if (n > buffer.length())
			n = buffer.length();

		buffer.set(buffer.head(n));

		return 0;
	}

	public int decode() throws AuthenticationException {
		buffer.set(ByteUtil.decode(buffer.toBytes()));
		return 0;
	}

	// Names CipherStreamDecoder uses: it cuts base64 text into whole 4-byte groups and flips each
	// group to the bytes it encodes, which is decode.
	public int size() {
		return length();
	}

	public byte[] getBytes() {
		return toBytes();
	}

	public int flip() {
		return decode();
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof String)
			return equalsString((String) other);
		else
			return super.equals(other);
	}
}
