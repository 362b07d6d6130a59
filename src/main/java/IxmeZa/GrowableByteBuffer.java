/*
 * Stores bytes in a resizable array, where only the first length bytes count as content and the
 * tail may hold stale bytes. Writes grow the array with about 25% headroom. The charset is used
 * whenever strings are encoded or decoded. appendString, setText, and appendBytes on an empty
 * buffer replace the content, while writeBytes always appends. Static helpers search and compare
 * raw arrays, and the instance search methods apply them to the range [0, length).
 */
package IxmeZa;

class GrowableByteBuffer {
    private byte[] buffer = new byte[256];
    private int length;
    private String charset;
    /**
     * At -1, reset keeps the current array; otherwise reset reallocates to this size whenever the
     * array length differs.
     */
    private int defaultSize = -1;

    GrowableByteBuffer() {
    }

    GrowableByteBuffer(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    GrowableByteBuffer(byte[] bytes, int off, int len) {
        setBytes(bytes, off, len);
    }

    GrowableByteBuffer setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    void reset() {
        // Old bytes stay in the array but stop counting as content.
        this.length = 0;
        if (this.defaultSize != -1 && this.buffer.length != this.defaultSize) {
            this.buffer = new byte[this.defaultSize];
        }

    }

    GrowableByteBuffer setBytes(byte[] bytes, int off, int len) {
        // The input is copied in place only when the array is strictly larger; otherwise the array
        // is replaced by ByteUtil.copyOf's result.
        if (this.buffer.length > len) {
            System.arraycopy(bytes, off, this.buffer, 0, len);
        } else {
            this.buffer = ByteUtil.copyOf(bytes, off, len);
        }

        this.length = len;
        return this;
    }

    GrowableByteBuffer setBytes(byte[] bytes, int len) {
        return this.setBytes(bytes, 0, len);
    }

    GrowableByteBuffer setBytes(byte[] bytes) {
        return this.setBytes(bytes, bytes.length);
    }

    // Replaces the content with the encoded string.
    GrowableByteBuffer appendString(String string) {
        return this.setBytes(ByteUtil.getBytes(string, this.charset));
    }

    GrowableByteBuffer appendBytes(byte[] bytes) {
        return this.length == 0 ? this.setBytes(bytes) : this.writeBytes(bytes);
    }

    GrowableByteBuffer appendBytes(byte[] bytes, int off, int len) {
        // off + len turns the count into the end index that writeBytes expects.
        return this.length == 0 ? this.setBytes(bytes, off, len) : this.writeBytes(bytes, off, off + len);
    }

    GrowableByteBuffer writeString(String string) throws PosException {
        return this.writeBytes(ByteUtil.getBytes(string, this.charset));
    }

    GrowableByteBuffer writeBytes(byte[] bytes) {
        return this.writeBytes(bytes, 0, bytes.length);
    }

    // The third argument is an end index, not a count.
    GrowableByteBuffer writeBytes(byte[] bytes, int off, int len) {
        // A null array leaves the buffer unchanged.
        if (bytes != null) {
            // The end index becomes a count; for example, off 2 and end 5 copy 3 bytes to the
            // current length.
            len -= off;
            this.ensureCapacity(len);
            System.arraycopy(bytes, off, this.buffer, this.length, len);
            this.length += len;
        }

        return this;
    }

    GrowableByteBuffer appendInt(int i) {
        return this.writeBytes(ByteUtil.intToBytes(i));
    }

    GrowableByteBuffer appendLong(long l) {
        return this.writeBytes(ByteUtil.longToBytes(l, 8));
    }

    GrowableByteBuffer appendByte(byte b) {
        this.ensureCapacity(1);
        // The byte is written at the old length, and then the length advances.
        this.buffer[this.length++] = b;
        return this;
    }

    GrowableByteBuffer removeRange(int start, int end) {
        // Invalid or empty ranges are ignored. Otherwise the tail shifts left: with length 10,
        // removing [2,5) moves 5 bytes from index 5 to index 2, leaving a length of 7.
        if (0 <= start && start < end && end <= this.length) {
            System.arraycopy(this.buffer, end, this.buffer, start, this.length - end);
            this.length -= end - start;
        }

        return this;
    }

    GrowableByteBuffer truncate(int start) {
        return this.removeRange(start, this.length);
    }

    private void ensureCapacity(int capacity) {
        // The argument is the extra room needed, and this turns it into the total size required.
        capacity += this.length;
        if (this.buffer.length < capacity) {
            try {
                // The 25% headroom means that length 250 plus 10 bytes needs 260 and allocates
                // 325.
                capacity += capacity / 4;
                byte[] newbuffer = new byte[capacity];
                System.arraycopy(this.buffer, 0, newbuffer, 0, this.length);
                this.buffer = newbuffer;
            } catch (OutOfMemoryError e) {
                // Allocation failure surfaces as a PosException instead of an Error.
                throw new PosException("Java heap space out of memory.");
            }
        }

    }

    static boolean startsWith(byte[] bytes, byte[] match) {
        if (bytes.length < match.length) {
            return false;
        } else {
            for (int i = 0; i < match.length; ++i) {
                if (bytes[i] != match[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    static boolean endsWith(byte[] bytes, byte[] match) {
        if (bytes.length < match.length) {
            return false;
        } else {
            // Counting i from 1 makes bytes.length - i start at the last index and walk backward.
            for (int i = 1; i <= match.length; ++i) {
                if (bytes[bytes.length - i] != match[match.length - i]) {
                    return false;
                }
            }

            return true;
        }
    }

    static int indexOf(byte[] bytes, byte[] match, int start, int end) {
        // newend is one past the last start position where match still fits before end; for
        // example, end 10 with a 3-byte match tries starts up to 7. An empty match, or a range
        // shorter than match, gives -1.
        int newend = end - match.length + 1;
        if (match.length != 0 && newend >= 0) {
            byte m = match[0];

            search:
            for (int i = start; i < newend; ++i) {
                if (bytes[i] == m) {
                    for (int j = 1; j < match.length; ++j) {
                        if (bytes[i + j] != match[j]) {
                            continue search;
                        }
                    }

                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    static int indexOf(byte[] bytes, byte[] match) {
        return indexOf(bytes, match, 0, bytes.length);
    }

    int indexOf(byte[] match, int start) {
        return indexOf(this.buffer, match, start, this.length);
    }

    int indexOf(byte[] match) {
        return indexOf(this.buffer, match, 0, this.length);
    }

    static int lastIndexOf(byte[] bytes, byte[] match, int start, int end) {
        // start is the highest index that match's last byte may occupy, so newstart is the highest
        // candidate start. The loop runs down to end, exclusive, which is why the callers pass -1
        // to include index 0.
        int newstart = start - (match.length - 1);
        if (newstart < 0) {
            return -1;
        } else {
            byte m = match[0];

            search:
            for (int i = newstart; i > end; --i) {
                if (bytes[i] == m) {
                    for (int j = 1; j < match.length; ++j) {
                        if (bytes[i + j] != match[j]) {
                            continue search;
                        }
                    }

                    return i;
                }
            }

            return -1;
        }
    }

    static int lastIndexOf(byte[] bytes, byte[] match) {
        return lastIndexOf(bytes, match, bytes.length - 1, -1);
    }

    int lastIndexOf(byte[] match) {
        return lastIndexOf(this.buffer, match, this.length - 1, -1);
    }

    byte byteAt(int index) {
        // This reads the backing array directly, so only indices below length() hold content.
        return this.buffer[index];
    }

    byte[] toByteArray() {
        // The copy is trimmed to length, dropping the unused tail of the array.
        byte[] bytes = new byte[this.length];
        System.arraycopy(this.buffer, 0, bytes, 0, this.length);
        return bytes;
    }

    byte[] copyRange(int from, int to) {
        // to is exclusive, so copyRange(2, 5) returns 3 bytes.
        byte[] bytes = new byte[to - from];
        System.arraycopy(this.buffer, from, bytes, 0, to - from);
        return bytes;
    }

    byte[] copyFrom(int pos) {
        return this.copyRange(pos, this.length);
    }

    int length() {
        return this.length;
    }

    byte[] getBuffer() {
        // This is the backing array itself, usually longer than length(), and growth can later
        // replace it.
        return this.buffer;
    }

    static boolean contentEquals(byte[] b1, byte[] b2) {
        // Two null arrays compare as unequal.
        if (b1 != null && b2 != null && b1.length == b2.length) {
            for (int i = 0; i < b1.length; ++i) {
                if (b1[i] != b2[i]) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    static boolean regionMatches(byte[] b1, int pos1, byte[] b2, int pos2, int len) {
        if (b1 != null && b2 != null) {
            // Negative positions clamp to 0, and a range running past either array returns false
            // instead of throwing.
            if (pos1 < 0) {
                pos1 = 0;
            }

            if (pos2 < 0) {
                pos2 = 0;
            }

            if (b1.length - pos1 >= len && b2.length - pos2 >= len) {
                for (int i = 0; i < len; ++i) {
                    if (b1[pos1 + i] != b2[pos2 + i]) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Decodes without the buffer's charset, unlike decode.
        return ByteUtil.bytesToString(this.buffer, 0, this.length);
    }

    public String decodeRange(int start, int end) {
        // The exclusive end is turned into the count that ByteUtil.decodeString takes.
        return ByteUtil.decodeString(this.buffer, start, end - start, this.charset);
    }

    public String decode() throws PosException {
        return ByteUtil.decodeString(this.buffer, 0, this.length, this.charset);
    }

    GrowableByteBuffer setEncoding(String charset) {
        return this.setCharset(charset);
    }

    // Replaces the content with the text encoded in the charset.
    GrowableByteBuffer setText(String text) {
        // Despite delegating to appendString, this replaces the existing content.
        return this.appendString(text);
    }

    String getText() {
        return this.decode();
    }

    // The second argument is an end index, not a count.
    byte[] getRange(int from, int to) {
        return this.copyRange(from, to);
    }

    int getLength() {
        return this.length;
    }
}
