/*
 * Growable byte buffer in which bytes holds the data and length counts how many leading bytes are
 * valid; every read ignores bytes past length. Appends grow the array through ensureCapacity,
 * while set, remove and replace edit the contents in place. Static helpers search and compare raw
 * byte arrays, and the instance search methods reuse them, limited to the first length bytes.
 * charset is read only by append(String) and decode, so setCharset affects only calls made after
 * it.
 */
package IxmeZa;

class ByteBuilder2
{
    /**
     * Starts at 256 bytes. Only the first length bytes are content, and the rest is spare
     * capacity.
     */
    private byte[] bytes = new byte[256];
    private int length;
    private String charset;
    private int defaultSize = -1;
    
    ByteBuilder2()
    {
    }
    
    ByteBuilder2(byte[] bytes)
    {
        this(bytes, 0, bytes.length);
    }
    
    ByteBuilder2(byte[] bytes, int offset, int length)
    {
        set(bytes, offset, length);
    }
    
    ByteBuilder2 setCharset(String charset)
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
    
    ByteBuilder2 set(byte[] data, int offset, int count)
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
    
    ByteBuilder2 set(byte[] data, int count)
    {
        return set(data, 0, count);
    }
    
    ByteBuilder2 set(byte[] data)
    {
        return set(data, data.length);
    }
    
    ByteBuilder2 append(String str) throws AuthenticationException
    {
        return append(ByteUtil.getBytes(str, charset));
    }
    
    ByteBuilder2 append(byte[] data)
    {
        return append(data, 0, data.length);
    }
    
    /**
     * last is an end index, not a count: append(d, 2, 5) copies d[2], d[3] and d[4] and adds 3 to
     * length. A null array is ignored and leaves the buffer unchanged.
     */
    ByteBuilder2 append(byte[] data, int offset, int last)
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
    
    ByteBuilder2 appendInt(int data)
    {
        return append(ByteUtil.toBytes(data));
    }
    
    ByteBuilder2 append(byte data)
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
    ByteBuilder2 remove(int offset, int last)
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
    
    ByteBuilder2 removeFrom(int offset)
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
    ByteBuilder2 replace(byte[] oldPattern, byte[] newPattern, int offset)
    {
        // An offset outside 0 to length - 1 changes nothing. For each match, the tail is shifted
        // by the length difference and newPattern is copied in. Replacing 2 bytes with 3 at index
        // 4 moves the tail from 6 to 7 and adds 1 to length.
        if (0 <= offset && offset < this.length)
        {
            int last;
            while ((last = indexOf(oldPattern, offset)) != -1)
            {
                int end2 = last + oldPattern.length;
                int end3 = last + newPattern.length;
                int count3 = end3 - end2;
                
                ensureCapacity(count3);
                System.arraycopy(this.bytes, end2, bytes, end3, this.length - end2);
                System.arraycopy(newPattern, 0, bytes, last, newPattern.length);
                // The search resumes just past the inserted bytes, so occurrences of oldPattern
                // inside newPattern are not matched again.
                offset = last + newPattern.length;
                
                this.length += count3;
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
    ByteBuilder2 replace(byte[] oldPattern, byte[] newPattern)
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
    
}
