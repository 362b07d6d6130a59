package IxmeZa;

//////////////////////////////////////////
///// The BitReader Class
//////////////////////////////////////////
public class BitReader {
    private byte[] buffer;
    private int position = 0;
    private int end = 0;

    // We use a bit buffer to read data from the input as integers.
    // "bitBuffer" stores the stuff we have
    // "bitCount" stores the number of bits we have.
    // First element of the buffer is the bit with the lowest index.
    // (see "peekBits")
    private int bitBuffer = 0;
    private int bitCount = 0;

    /**
     * Get the next <code>n</code> bits but don't skip over them. Returns -1 if there are less than <code>n</code> bits
     * available.
     *
     * @param n
     *            the number of bits.
     * @return the next <code>n</code> bits.
     */
    public int peekBits(int n) {
        if (bitCount < n) {
            if (position == end)
                return -1;

            if (position == end - 1) {
                if (bitCount + 8 < n)
                    return -1;

                bitBuffer |= (buffer[position++] & 0xff) << bitCount;
                bitCount += 8;
            } else {
                bitBuffer |= ((buffer[position++] & 0xff) | (buffer[position++] & 0xff) << 8) << bitCount;
                bitCount += 16;
            }
        }

        return (bitBuffer & ((1 << n) - 1));
    }

    /**
     * Skips a certain number of bits.
     *
     * @param n
     *            the number of bits.
     */
    public void skipBits(int n) {
        bitBuffer >>= n;
        bitCount -= n;
    }

    /**
     * Reads <code>n</code> bits and return the bits. It will return the next <code>n</code> bits when they are
     * available, else -1.
     *
     * @param n
     *            the number of bits.
     * @return the next <code>n</code> bits.
     */
    public int readBits(int n) throws AuthenticationException {
        int bits = peekBits(n);
        if (bits != -1)
            skipBits(n);
        return bits;
    }

    /**
     * Reads <code>n</code> bits and return the bits. It will return the next <code>n</code> bits when they are
     * available, else -1.
     *
     * @param n
     *            the number of bits.
     * @return the next <code>n</code> bits.
     */
    public int tryReadBits(int n) {
        int bits = peekBits(n);
        if (bits != -1)
            skipBits(n);
        return bits;
    }

    /**
     * Retuns the number of bits currently in this BitReader.
     */
    public int getBufferedBitCount() {
        return bitCount;
    }

    /**
     * Retuns the number of bytes available in this BitReader.
     */
    public int remainingBytes() {
        return end - position + (bitCount >> 3);
    }

    /**
     * Drops the bits up to the next byte boundary.
     */
    public void alignToByte() {
        bitBuffer >>= (bitCount & 7);
        bitCount &= 0xfff8;
    }

    /**
     * Tells if the current position is at the end of the buffer.
     *
     * @return true iff end of buffer is reached.
     */
    public boolean isEmpty() {
        return position == end;
    }

    /**
     * Reads the next n bytes from this BitReader and puts it at offset off into buffer. This requires, that this
     * BitReader is aligned to byte boundary.
     *
     * @param buf
     *            the destination buffer.
     * @param off
     *            the destination offset.
     * @param len
     *            the number of of bytes.
     * @return the number of bytes read.
     */
    public int readBytes(byte[] buf, int off, int len) {
        int bitBufferBytes = 0;

        // First take the whole bytes left in the bit buffer.
        while (bitCount > 0 && len > 0) {
            buf[off++] = (byte) bitBuffer;
            bitBuffer >>= 8;
            bitCount -= 8;
            len--;
            bitBufferBytes++;
        }

        if (len == 0)
            return bitBufferBytes;

        // Copy the remaining bytes.
        int bytesAvailable = end - position;

        if (len > bytesAvailable)
            len = bytesAvailable;

        System.arraycopy(buffer, position, buf, off, len);

        position += len;

        // Keep reading in byte pairs: move an odd leftover byte into the bit buffer.
        if (((position - end) & 1) != 0) {
            bitBuffer = buffer[position++] & 0xff;
            bitCount = 8;
        }

        return bitBufferBytes + len;
    }

    /**
     * Feeds more data into the input buffer. Unread bytes of the previous input are kept in front of the new data.
     *
     * @param buf
     *            the new buffer.
     * @param off
     *            the offset of the data in the new buffer.
     * @param len
     *            the number of bytes.
     */
    public void setInput(byte[] buf, int off, int len) throws AuthenticationException {
        if (position < end) {
            byte[] newBuf = new byte[len + end - position];
            System.arraycopy(buffer, position, newBuf, 0, end - position);
            System.arraycopy(buf, off, newBuf, end - position, len);
            buf = newBuf;
            off = 0;
            len = buf.length;
        }

        int newEnd = off + len;

        if (off < 0 || newEnd > buf.length || off > newEnd)
            throw new AuthenticationException(199, "Argument out of range");

        // Maintain proper bit buffering.
        if ((len & 1) != 0) {
            bitBuffer |= (buf[off++] & 0xFF) << bitCount;
            bitCount += 8;
        }

        buffer = buf;
        position = off;
        end = newEnd;
    }
}
