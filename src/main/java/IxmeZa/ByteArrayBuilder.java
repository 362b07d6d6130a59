/*
 * Growable byte buffer that keeps its bytes in buffer and the valid count in length, with set,
 * append, delete, replace, search and copy operations plus static array helpers. Every append goes
 * through ensureCapacity, which reallocates and copies only the first length bytes. Reads treat
 * length, not buffer.length, as the end. The encoding set by setEncoding is handed to ByteEncoder
 * when strings are converted. The short aliases near the end forward to the main methods.
 */
package IxmeZa;

class ByteArrayBuilder {
	
	private byte[] buffer;
	private int offset;
	private int length;
	private String encoding;
	/**
	 * -1 marks a builder created without a fixed size.
	 */
	private int fixedSize = -1;

	ByteArrayBuilder()
	{
		buffer = new byte[256];
	}

	ByteArrayBuilder(String text)
	{
		this(ByteEncoder.stringToBytes(text));
	}

	ByteArrayBuilder(byte[] a)
	{
		this(a, 0, a.length);
	}

	ByteArrayBuilder(byte[] a, int nOfs, int nLen)
	{
		setData(a, nOfs, nLen);
	}

	ByteArrayBuilder(int size)
	{
		buffer = new byte[size];
		fixedSize = size;
	}

	ByteArrayBuilder setEncoding(String s)
	{
		encoding = s;
		return this;
	}

	void reset() {
		length = 0;
		// Only the length is cleared and the old bytes stay in place; a fixed-size builder whose
		// buffer grew gets a fresh array of fixedSize.
		if (fixedSize != -1 && buffer.length != fixedSize)
			buffer = new byte[fixedSize];
	}

	ByteArrayBuilder setData(byte[] a, int nOfs, int nLen)
	{

		// The existing buffer is reused only when it is strictly longer than nLen. Otherwise it is
		// replaced by a copy of the range, which also covers the null buffer left by the array
		// constructors.
		if (buffer != null && buffer.length > nLen)
			System.arraycopy(a, nOfs, buffer, 0, nLen);
		else
			buffer = ByteEncoder.copyBytes(a, nOfs, nLen);
		length = nLen;
		return this;
	}

	ByteArrayBuilder setData(byte[] a, int nLen)
	{
		return setData(a, 0, nLen);
	}

	ByteArrayBuilder setData(byte[] a)
	{
		return setData(a, a.length);
	}

	ByteArrayBuilder writeText(String s)
	{
		return setData(ByteEncoder.encodeString(s, encoding));
	}

	ByteArrayBuilder writeData(byte[] a)
	{
		return length == 0 ? setData(a) : appendBytes(a);
	}

	ByteArrayBuilder writeData(byte[] a, int nOfs, int nToLen)
	{
		return length == 0 ? setData(a, nOfs, nToLen) : appendBytes(a, nOfs, nToLen);
	}

	ByteArrayBuilder appendBuffer(ByteArrayBuilder a)
	{
		appendBytes(a.toArray()); //TODO: optimize
		return this;
	}

	ByteArrayBuilder appendString(String s) throws ProviderException
	{
		return appendBytes(ByteEncoder.encodeString(s, encoding));
	}

	ByteArrayBuilder appendBytes(byte[] a)
	{
		return appendBytes(a, 0, a.length);
	}

	ByteArrayBuilder appendBytes(byte[] a, int nOfs, int nToLen)
	{
		if (a != null) {
			// nToLen is turned into a count here: nOfs 2 and nToLen 5 copy three bytes, a[2] to
			// a[4]. A null array appends nothing.
			nToLen -= nOfs;
			ensureCapacity(nToLen);
			System.arraycopy(a, nOfs, buffer, length, nToLen);
			length += nToLen;
		}
		return this;
	}

	ByteArrayBuilder appendInt(int n)
	{
		return appendBytes(ByteEncoder.intToBytes(n));
	}

	ByteArrayBuilder appendInts(int n, int cnt)
	{
		return appendBytes(ByteEncoder.intToSizedBytes(n, cnt));
	}

	ByteArrayBuilder appendLong(long n)
	{
		return appendBytes(ByteEncoder.longToBytes(n, 8));
	}

	ByteArrayBuilder appendByte(byte b)
	{
		ensureCapacity(1);
		buffer[length++] = b;
		return this;
	}

	ByteArrayBuilder deleteRange(int nFrom, int nTo) {
		// Invalid or empty ranges are ignored. With length 10, deleteRange(2, 5) shifts bytes 5 to
		// 9 down to index 2 and leaves length 7.
		if (0 <= nFrom && nFrom < nTo && nTo <= length) {
			System.arraycopy(buffer, nTo, buffer, nFrom, length - nTo);
			length -= (nTo - nFrom);
		}
		return this;
	}

	ByteArrayBuilder truncate(int nFrom) {
		return deleteRange(nFrom, length);
	}

	ByteArrayBuilder replaceFrom(byte[] aFrom, byte[] aTo, int nOfs) {
		int i, delta;
		if (0 <= nOfs && nOfs < length) {
			// Each match is replaced, and the search resumes after the inserted bytes so they are
			// never matched again. For example, "ab" to "xyz" in "abab" replaces at 0 and resumes
			// at 3, then replaces at 3, giving "xyzxyz" with length 6.
			while ((i = indexOf(aFrom, nOfs)) != -1) {
				nOfs = i+aFrom.length;
				// delta equals aTo.length minus aFrom.length; a negative delta shrinks the
				// content, and ensureCapacity then does nothing.
				delta = (i+aTo.length)-nOfs;
				ensureCapacity(delta);
				System.arraycopy(buffer, nOfs, buffer, nOfs+delta, length-nOfs);
				System.arraycopy(aTo, 0, buffer, i, aTo.length);
				nOfs = i+aTo.length;
				length += delta;
			}
		}
		return this;
	}

	ByteArrayBuilder replaceAll(byte[] aFrom, byte[] aTo) {
		return replaceFrom(aFrom, aTo, 0);
	}

	private void ensureCapacity(int n)
	{
		if (buffer.length < length+n) {
			// The new capacity is the needed size plus a quarter: length 256 and n 10 give 266 +
			// 66 = 332.
			byte[] a = new byte[length+n+(length+n)/4];
			System.arraycopy(buffer, 0, a, 0, length);
			buffer = a;
		}
	}

	static boolean startsWith(byte[] a1, byte[] a2)
	{
		if (a1.length < a2.length)
			return false;
		for (int i = 0; i < a2.length; i++)
			if (a1[i] != a2[i])
					return false;
		return true;
	}

	static boolean endsWith(byte[] a1, byte[] a2)
	{
		if (a1.length < a2.length)
			return false;
		for (int i = 1; i <= a2.length; i++)
			if (a1[a1.length - i] != a2[a2.length - i])
				return false;
		return true;
	}

	static int indexOf(byte[] a1, byte[] a2, int n)
	{
		return indexOfRange(a1, a2, n, a1.length);
	}

	static int indexOfRange(byte[] a1, byte[] a2, int nFrom, int nTo)
	{
		// a1Len is one past the last start at which a2 still ends before nTo: nTo 10 and a 3-byte
		// a2 try starts up to 7. An empty a2 yields -1.
		int a1Len = nTo - a2.length+1;
		if (a2.length == 0 || a1Len < 0)
			return -1;
		byte a2_0 = a2[0];
		for (int i = nFrom; i < a1Len; i++)
			if (a1[i] == a2_0) {
				int j = 1;
				while (j < a2.length && a1[i + j] == a2[j])
					j++;
				if (j >= a2.length)
					return i;
			}
		return -1;
	}

	static int indexOf(byte[] a1, byte[] a2)
	{
		return indexOfRange(a1, a2, 0, a1.length);
	}

	int indexOf(byte[] a, int n)
	{
		return indexOfRange(buffer, a, n, length);
	}

	/**
	 * nLen is passed on as the end index, not as a count.
	 */
	int indexOfRange(byte[] a, int nOfs, int nLen)
	{
		return indexOfRange(buffer, a, nOfs, nLen);
	}

	int indexOf(byte[] a)
	{
		return indexOfRange(buffer, a, 0, length);
	}

	static int lastIndexOfFrom(byte[] a1, byte[] a2, int n, int nMinIdx)
	{
		// The scan starts where a2 would end exactly at n (n 9 and a 3-byte a2 start at 7) and
		// stops above nMinIdx, so -1 lets index 0 match.
		int a1Ofs = n - (a2.length - 1);
		if (a1Ofs < 0)
			return -1;
		byte a2_0 = a2[0];
		for (int i = a1Ofs; i > nMinIdx; i--)
			if (a1[i] == a2_0) {
				int j = 1;
				while (j < a2.length && a1[i + j] == a2[j])
					j++;
				if (j >= a2.length)
					return i;
			}
		return -1;
	}

	static int lastIndexOf(byte[] a1, byte[] a2)
	{
		return lastIndexOfFrom(a1, a2, a1.length - 1, -1);
	}

	int lastIndexOf(byte[] a, int n)
	{
		return lastIndexOfFrom(buffer, a, n, -1);
	}

	int lastIndexOf(byte[] a)
	{
		return lastIndexOfFrom(buffer, a, length - 1, -1);
	}

	byte byteAt(int n)
	{
		return buffer[n];
	}

	byte[] toArray()
	{
		byte[] a = new byte[length];
		System.arraycopy(buffer, 0, a, 0, length);
		return a;
	}

	byte[] copyRange(int nFrom, int nTo)
	{
		byte[] a = new byte[nTo-nFrom];
		System.arraycopy(buffer, nFrom, a, 0, nTo-nFrom);
		return a;
	}

	byte[] copyFrom(int n)
	{
		return copyRange(n, length);
	}
	
	int getLength() {
		return length;
	}

	byte[] getBuffer()
	{
		// The internal array itself is returned; it may be longer than getLength(), and writes
		// through it change this builder.
		return buffer;
	}

	static boolean equalsArray(byte[] a1, byte[] a2)
	{
		// Two null arrays compare as not equal.
		if (a1 != null && a2 != null && a1.length == a2.length) {
			for (int i = 0; i < a1.length; i++)
				if (a1[i] != a2[i])
					return false;
			return true;
		}

		return false;
	}

	static boolean regionEquals(byte[] a1, int nOfs1, byte[] a2, int nOfs2, int n)
	{
		if (a1 != null && a2 != null) {
			// Negative offsets are clamped to 0, and a region running past either array gives
			// false.
			if (nOfs1 < 0) nOfs1 = 0;
			if (nOfs2 < 0) nOfs2 = 0;
			if (a1.length - nOfs1 < n || a2.length - nOfs2 < n)
				return false;
			for (int i = 0; i < n; i++)
				if (a1[nOfs1 + i] != a2[nOfs2 + i])
					return false;
			return true;
		}
		return false;
	}

	static int indexOfAny(byte[] a, byte[][] aLst)
	{
		// Returns the position of the first list entry equal to a as a whole array, or -1.
		for (int i = 0; i < aLst.length; i++)
			if (equalsArray(a, aLst[i]))
				return i;
		return -1;
	}

	public String toString() {
		// Unlike decode, this ignores the encoding field and converts through bytesToText.
		return ByteEncoder.bytesToText(buffer, 0, length);
	}

	public String decodeRange(int nFrom, int nTo) {
		return ByteEncoder.decodeString(buffer, nFrom, nTo-nFrom, encoding);
	}

	public String decode() throws ProviderException {
		return ByteEncoder.decodeString(buffer, 0, length, encoding);
	}

	// Names used by ByteBuffer, DeflateCodec and MimeEncoder for the members above.

	ByteArrayBuilder append(byte[] a)
	{
		return appendBytes(a);
	}

	// nToLen is an end index, as in appendBytes.
	ByteArrayBuilder append(byte[] a, int nOfs, int nToLen)
	{
		return appendBytes(a, nOfs, nToLen);
	}

	ByteArrayBuilder appendRange(byte[] a, int nOfs, int nToLen)
	{
		return appendBytes(a, nOfs, nToLen);
	}

	ByteArrayBuilder set(byte[] a)
	{
		return setData(a);
	}

	// Takes the first nLen bytes of a.
	ByteArrayBuilder setFrom(byte[] a, int nLen)
	{
		return setData(a, nLen);
	}

	// The first n bytes; past the current length the copy is filled with zero bytes.
	byte[] head(int n)
	{
		byte[] a = new byte[n];
		System.arraycopy(buffer, 0, a, 0, Math.min(n, length));
		return a;
	}

	byte[] toBytes()
	{
		return toArray();
	}

	byte[] toByteArray()
	{
		return toArray();
	}

	int indexOfFrom(byte[] a, int n)
	{
		return indexOf(a, n);
	}

	void clear()
	{
		reset();
	}

	int length()
	{
		return length;
	}

}
