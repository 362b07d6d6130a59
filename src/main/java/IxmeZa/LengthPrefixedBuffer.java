package IxmeZa;

/**
 * Byte buffer that starts with a header of four integers.
 */
class LengthPrefixedBuffer
    extends ByteBufferBase
{
    public LengthPrefixedBuffer()
    {
        // Fill buffer with zeros for a header
        writeInt(0);
        writeInt(0);
        writeInt(0);
        writeInt(0);
    }

    public LengthPrefixedBuffer(byte[] p_buffer)
    {
        super(p_buffer);

        // Skip past the header bytes. We don't care about header for reading
        readInt();
        readInt();
        readInt();
        readInt();
    }

    @Override
    public int getPayloadCapacity()
    {
        return size - 4-4-4-4;
    }

    public boolean hasRemaining()
    {
        return position < size;
    }


    @Override
    public void writeBytes(byte[] p_value)
    {
        // The length prefix is a single byte.
        int length = 0x000000FF & p_value.length;

        writeByte(length);
        writeRaw(p_value, 0, length);
    }

    @Override
    public byte[] readBytes()
    {
        int length = 0x000000FF & readByte();
        return readRaw(length);
    }


    public void writeTaggedBytes(int p_id, byte[] p_value)
    {
        writeValue(p_id);
        writeValue(p_value.length);
        writeRaw(p_value, 0, p_value.length);
    }

    public void skipBytes(int num)
    {
        ensureCapacity(num);
        position+=num;
    }


}
