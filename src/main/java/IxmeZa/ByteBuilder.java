/*
 * Growable byte buffer in which bytes holds the data and length counts how many leading bytes are
 * valid; every read ignores bytes past length. Appends grow the array through ensureCapacity,
 * while set, remove and replace edit the contents in place. Static helpers search and compare raw
 * byte arrays, and the instance search methods reuse them, limited to the first length bytes.
 * charset is read only by append(String) and decode, so setCharset affects only calls made after
 * it.
 */
package IxmeZa;

class ByteBuilder
{
    /**
     * Starts at 256 bytes. Only the first length bytes are content, and the rest is spare
     * capacity.
     */
    private byte[] bytes = new byte[256];
    private int length;
    private String charset;
    private int defaultSize = -1;
    
    ByteBuilder()
    {
    }
    
    ByteBuilder(byte[] bytes)
    {
        this(bytes, 0, bytes.length);
    }
    
    ByteBuilder(byte[] bytes, int offset, int length)
    {
        set(bytes, offset, length);
    }
    
    ByteBuilder setCharset(String charset)
    {
        this.charset = charset;
        return this;
    }
    
    void reset()
    {
        length = 0;
        // Only length is cleared, so old bytes stay in the array outside the valid range. The
        // array is reallocated only when defaultSize is not -1 and differs from the current
        // capacity.
        if (defaultSize != -1 && bytes.length != defaultSize)
        {
            bytes = new byte[defaultSize];
        }
    }
    
    ByteBuilder set(byte[] data, int offset, int count)
    {
        // The array is reused only when it is strictly larger than count. For example, capacity
        // 256 with count 100 reuses it, while count 256 takes the other branch and replaces the
        // array.
        if (bytes.length > count)
        {
            System.arraycopy(data, offset, bytes, 0, count);
        }
        else
        {
            bytes = ByteUtil.copyOf(data, offset, count);
        }
        
        length = count;
        return this;
    }
    
    ByteBuilder set(byte[] data, int count)
    {
        return set(data, 0, count);
    }
    
    ByteBuilder set(byte[] data)
    {
        return set(data, data.length);
    }
    
    ByteBuilder append(String str) throws AuthenticationException
    {
        return append(ByteUtil.getBytes(str, charset));
    }
    
    ByteBuilder append(byte[] data)
    {
        return append(data, 0, data.length);
    }
    
    /**
     * last is an end index, not a count: append(d, 2, 5) copies d[2], d[3] and d[4] and adds 3 to
     * length. A null array is ignored and leaves the buffer unchanged.
     */
    ByteBuilder append(byte[] data, int offset, int last)
    {
        if (data != null)
        {
            int count = last - offset;
            ensureCapacity(count);
            
            System.arraycopy(data, offset, bytes, this.length, count);
            length += count;
        }
        return this;
    }
    
    ByteBuilder appendInt(int data)
    {
        // Appends the decimal digits of data as text, so 1234 adds the four bytes "1234".
        return append(ByteUtil.toBytes(String.valueOf(data)));
    }
    
    ByteBuilder append(byte data)
    {
        ensureCapacity(1);
        
        this.bytes[this.length++] = data;
        return this;
    }
    
    /**
     * 
     * 移除一段字节
     * 
     * @param offset
     * 
     * 开始位置
     * 
     * @param last
     * 
     * 结束位置
     */
    ByteBuilder remove(int offset, int last)
    {
        // Acts only when 0 <= offset < last <= length, and any other range leaves the buffer
        // untouched. The tail is shifted down: with length 10, remove(2, 5) moves bytes 5 to 9 to
        // positions 2 to 6 and leaves length 7.
        if (0 <= offset && offset < last && last <= this.length)
        {
            System.arraycopy(bytes, last, bytes, offset, this.length - last);
            this.length -= last - offset;
        }
        return this;
    }
    
    ByteBuilder removeFrom(int offset)
    {
        return remove(offset, length);
    }
    
    /**
     * 
     * 替换字段
     * 
     * @param oldPattern
     * 
     * 旧的搜索字段
     * 
     * @param newPattern
     * 
     * 新的值
     * 
     * @param offset
     * 
     * 开始位置
     * 
     * @return 自身
     */
    ByteBuilder replace(byte[] oldPattern, byte[] newPattern, int offset)
    {
        // An offset outside 0 to length - 1 changes nothing. For each match, the tail is shifted
        // by the length difference and newPattern is copied in. Replacing 2 bytes with 3 at index
        // 4 moves the tail from 6 to 7 and adds 1 to length.
        if (0 <= offset && offset < this.length)
        {
            int match;
            while ((match = indexOf(oldPattern, offset)) != -1)
            {
                int oldEnd = match + oldPattern.length;
                int newEnd = match + newPattern.length;
                int growth = newEnd - oldEnd;
                
                ensureCapacity(growth);
                System.arraycopy(this.bytes, oldEnd, bytes, newEnd, this.length - oldEnd);
                System.arraycopy(newPattern, 0, bytes, match, newPattern.length);
                // The search resumes just past the inserted bytes, so occurrences of oldPattern
                // inside newPattern are not matched again.
                offset = match + newPattern.length;
                
                this.length += growth;
            }
        }
        return this;
    }
    
    /**
     * 
     * 替换字段
     * 
     * @param oldPattern
     * 
     * 旧的搜索字段
     * 
     * @param newPattern
     * 
     * 新的值
     * 
     * @return 自身
     */
    ByteBuilder replace(byte[] oldPattern, byte[] newPattern)
    {
        return replace(oldPattern, newPattern, 0);
    }
    
    private void ensureCapacity(int count)
    {
        int newCount = this.length + count;
        if (bytes.length < newCount)
        {
            try
            {
                // Example: length 250 plus 10 needs 260, which exceeds 256, so the array grows to
                // 260 + 65 = 325. Running out of heap is rethrown as AuthenticationException.
                byte[] newdata = new byte[newCount + newCount / 4]; // 125% 容量
                System.arraycopy(bytes, 0, newdata, 0, this.length);
                bytes = newdata;
            }
            catch (OutOfMemoryError ex)
            {
                throw new AuthenticationException("Java heap space out of memory.");
            }
        }
    }
    
    static boolean startsWith(byte[] data, byte[] pattern)
    {
        if (data.length < pattern.length)
        {
            return false;
        }
        
        for (int i = 0; i < pattern.length; i++)
        {
            if (data[i] != pattern[i])
            {
                return false;
            }
        }
        return true;
    }
    
    static boolean endsWith(byte[] data, byte[] pattern)
    {
        if (data.length < pattern.length)
        {
            return false;
        }
        
        // i counts back from the end, so the last pattern.length bytes of data are compared with
        // the pattern.
        for (int i = 1; i <= pattern.length; i++)
        {
            if (data[data.length - i] != pattern[pattern.length - i])
            {
                return false;
            }
        }
        return true;
    }
    
    static int indexOf(byte[] data, byte[] pattern, int offset, int last)
    {
        // end is one past the last start position at which the pattern still fits before last.
        // With last 10 and a 3-byte pattern, end is 8, so starts from offset up to 7 are tried. An
        // empty pattern gives -1.
        int end = last - pattern.length + 1;
        
        if (pattern.length == 0 || end < 0)
        {
            return -1;
        }
        
        byte first = pattern[0];
        loop: for (int i = offset; i < end; i++)
        {
            if (data[i] != first)
            {
                continue;
            }
            
            for (int j = 1; j < pattern.length; j++)
            {
                if (data[i + j] != pattern[j])
                {
                    continue loop;
                }
            }
            return i;
        }
        return -1;
    }
    
    int indexOf(byte[] pattern, int offset)
    {
        return indexOf(bytes, pattern, offset, length);
    }
    
    int indexOf(byte[] pattern)
    {
        return indexOf(bytes, pattern, 0, length);
    }
    
    static int lastIndexOf(byte[] data, byte[] pattern, int offset, int last)
    {
        // Scanning starts at the latest index where the pattern ends at or before offset and moves
        // down while i > last. With offset 9 and a 3-byte pattern, it checks 7 down to last + 1.
        int start = offset - (pattern.length - 1);
        if (start < 0)
        {
            return -1;
        }
        
        byte first = pattern[0];
        loop: for (int i = start; i > last; i--)
        {
            if (data[i] != first)
            {
                continue;
            }
            
            for (int j = 1; j < pattern.length; j++)
            {
                if (data[i + j] != pattern[j])
                {
                    continue loop;
                }
            }
            
            return i;
        }
        return -1;
    }
    
    static int lastIndexOf(byte[] data, byte[] pattern)
    {
        // Passing last as -1 lets the scan reach index 0.
        return lastIndexOf(data, pattern, data.length - 1, -1);
    }
    
    int lastIndexOf(byte[] pattern)
    {
        return lastIndexOf(bytes, pattern, length - 1, -1);
    }
    
    byte byteAt(int index)
    {
        return bytes[index];
    }
    
    byte[] toByteArray()
    {
        // Copies only the valid length bytes, so the spare capacity never appears in the result.
        byte[] data = new byte[length];
        System.arraycopy(bytes, 0, data, 0, length);
        
        return data;
    }
    
    byte[] toByteArray(int offset, int last)
    {
        // last is exclusive here, as in append, so the result holds last - offset bytes.
        byte[] data = new byte[last - offset];
        System.arraycopy(bytes, offset, data, 0, last - offset);
        return data;
    }
    
    byte[] toByteArray(int offset)
    {
        return toByteArray(offset, length);
    }
    
    int length()
    {
        return length;
    }
    
    static boolean contentEquals(byte[] a, byte[] b)
    {
        // Null on either side gives false, even when both arguments are null.
        if (a == null || b == null || a.length != b.length)
        {
            return false;
        }
        
        for (int i = 0; i < a.length; i++)
        {
            if (a[i] != b[i])
            {
                return false;
            }
        }
        return true;
    }
    
    static boolean regionMatches(byte[] bytes, int offset, byte[] other, int ooffset, int length)
    {
        if (bytes == null || other == null)
        {
            return false;
        }
        
        // Negative offsets are clamped to 0 rather than rejected. The region must then still fit:
        // a 10-byte array with offset 8 cannot supply 3 bytes, so the result is false.
        if (offset < 0)
        {
            offset = 0;
        }
        
        if (ooffset < 0)
        {
            ooffset = 0;
        }
        
        if (bytes.length - offset < length || other.length - ooffset < length)
        {
            return false;
        }
        
        for (int i = 0; i < length; i++)
        {
            if (bytes[offset + i] != other[ooffset + i])
            {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public String toString()
    {
        // Only the valid length bytes are converted, never the spare capacity.
        return ByteUtil.asString(bytes, 0, length);
    }
    
    public String decode() throws AuthenticationException
    {
        return ByteUtil.decode(bytes, 0, length, charset);
    }
    
    /*
     * The members below carry the names the callers use. Text members encode and decode with
     * charset, as append(String) and decode do; the get/set pairs of text are one operation each.
     */
    
    ByteBuilder setEncoding(String charset)
    {
        return setCharset(charset);
    }
    
    ByteBuilder set(String text)
    {
        // A null text empties the buffer.
        return set(ByteUtil.getBytes(text == null ? "" : text, charset));
    }
    
    void setValue(String text)
    {
        set(text);
    }
    
    void setString(String text)
    {
        set(text);
    }
    
    void setText(String text)
    {
        set(text);
    }
    
    String getValue()
    {
        return decode();
    }
    
    String getString()
    {
        return getValue();
    }
    
    String getText()
    {
        return getValue();
    }
    
    String asString()
    {
        return getValue();
    }
    
    String build()
    {
        return getValue();
    }
    
    String content()
    {
        return getValue();
    }
    
    /**
     * The content read as decimal text, for example "1234" gives 1234. Anything that is not a
     * whole number in int range, binary data included, gives 0.
     */
    int getInt()
    {
        try
        {
            return Integer.parseInt(getValue().trim());
        }
        catch (NumberFormatException ex)
        {
            return 0;
        }
    }
    
    ByteBuilder setBytes(byte[] data)
    {
        return set(data);
    }
    
    ByteBuilder setBytes(byte[] data, int count)
    {
        return set(data, count);
    }
    
    ByteBuilder copyBytes(byte[] data, int count)
    {
        return set(data, count);
    }
    
    ByteBuilder reset(byte[] data)
    {
        return set(data);
    }
    
    void clear()
    {
        reset();
    }
    
    /**
     * count is a number of bytes taken from the start of data, unlike the end index of the
     * three-argument append.
     */
    ByteBuilder append(byte[] data, int count)
    {
        return append(data, 0, count);
    }
    
    /**
     * Appends c as one byte, for example a tab; unlike append(int) it adds no digits.
     */
    ByteBuilder append(char c)
    {
        return append((byte)c);
    }
    
    /**
     * Appends the decimal digits of value as text, like appendInt.
     */
    ByteBuilder append(int value)
    {
        return appendInt(value);
    }
    
    /**
     * Appends the valid bytes of other.
     */
    ByteBuilder append(ByteBuilder other)
    {
        return append(other.bytes, 0, other.length);
    }
    
    ByteBuilder appendRange(byte[] data, int offset, int last)
    {
        return append(data, offset, last);
    }
    
    ByteBuilder appendBytes(byte[] data)
    {
        return append(data);
    }
    
    ByteBuilder appendString(String str)
    {
        return append(str);
    }
    
    /**
     * Appends count copies of c, each as one byte.
     */
    ByteBuilder fill(int count, char c)
    {
        if (count > 0)
        {
            ensureCapacity(count);
            java.util.Arrays.fill(bytes, length, length + count, (byte)c);
            length += count;
        }
        return this;
    }
    
    /**
     * Inserts copies of c in front until the content is width bytes long: "34" padded to 4
     * with '0' becomes "0034". Content already width bytes or longer is left as it is.
     */
    ByteBuilder padWith(int width, char c)
    {
        int count = width - length;
        if (count > 0)
        {
            ensureCapacity(count);
            System.arraycopy(bytes, 0, bytes, count, length);
            java.util.Arrays.fill(bytes, 0, count, (byte)c);
            length += count;
        }
        return this;
    }
    
    /**
     * Drops the first count bytes and moves the rest to the front. A count of zero or less does
     * nothing, and a count past the end empties the buffer.
     */
    ByteBuilder removeFirst(int count)
    {
        return remove(0, Math.min(count, length));
    }
    
    ByteBuilder removeFront(int count)
    {
        return removeFirst(count);
    }
    
    ByteBuilder removeLeading(int count)
    {
        return removeFirst(count);
    }
    
    ByteBuilder removeStart(int count)
    {
        return removeFirst(count);
    }
    
    /**
     * Keeps the first count bytes. A count at or past the end changes nothing.
     */
    ByteBuilder truncate(int count)
    {
        return removeFrom(count);
    }
    
    /**
     * Shortens the content to count bytes, or lengthens it with zero bytes up to count.
     */
    void setLength(int count)
    {
        if (count <= length)
        {
            length = Math.max(count, 0);
        }
        else
        {
            ensureCapacity(count - length);
            java.util.Arrays.fill(bytes, length, count, (byte)0);
            length = count;
        }
    }
    
    /**
     * A copy of the valid bytes only, so writing into it leaves the buffer unchanged.
     */
    byte[] getBytes()
    {
        return toByteArray();
    }
    
    /**
     * last is an end index: getBytes(2, 5) gives the bytes at 2, 3 and 4.
     */
    byte[] getBytes(int offset, int last)
    {
        return toByteArray(offset, last);
    }
    
    byte[] bytesBetween(int offset, int last)
    {
        return toByteArray(offset, last);
    }
    
    byte[] bytesFrom(int offset)
    {
        return toByteArray(offset);
    }
    
    int indexOfFrom(byte[] pattern, int offset)
    {
        return indexOf(pattern, offset);
    }
    
    void setByteAt(int index, byte value)
    {
        if (index < 0 || index >= length)
        {
            throw new IndexOutOfBoundsException("Index " + index + " is outside the length " + length + ".");
        }
        bytes[index] = value;
    }
    
    /**
     * The byte at index as a character from 0 to 255, so a byte read as text needs no charset.
     */
    char charAt(int index)
    {
        return (char)(byteAt(index) & 0xFF);
    }
    
    /**
     * True when the content is exactly the first count bytes of data.
     */
    boolean matches(byte[] data, int count)
    {
        if (data == null || count != length || data.length < count)
        {
            return false;
        }
        return regionMatches(bytes, 0, data, 0, count);
    }
    
    /**
     * A String is compared with the decoded text, another ByteBuilder with the valid bytes.
     */
    @Override
    public boolean equals(Object other)
    {
        if (other instanceof String)
        {
            return getValue().equals(other);
        }
        if (other instanceof ByteBuilder)
        {
            ByteBuilder that = (ByteBuilder)other;
            return that.length == length && regionMatches(bytes, 0, that.bytes, 0, length);
        }
        return false;
    }
    
    /**
     * Computed over the valid bytes, so two builders with equal content hash alike.
     */
    @Override
    public int hashCode()
    {
        int hash = 1;
        for (int i = 0; i < length; i++)
        {
            hash = 31 * hash + bytes[i];
        }
        return hash;
    }
    
}
