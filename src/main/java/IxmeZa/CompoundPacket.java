package IxmeZa;

class CompoundPacket extends TlvElement
{
    DefaultPv defaultPv = new DefaultPv();
    CompoundBody body = new CompoundBody();
    TaggedTail tail;

    public CompoundPacket()
    {
        super();
        tag = 0x30;
        tail = new TaggedTail();
        tail.setTag(0x80);
    }

    public CompoundPacket(ByteWriter2 buff)
    {
        super();
        tag = 0x30;
        tail = new TaggedTail(buff);
        tail.setTag(0xa0);
    }

    @Override
    public void encode(DerWriter2 builder) throws AuthenticationException
    {
        DerWriter2 temp = new DerWriter2();
        defaultPv.encode(temp);
        body.encode(temp);
        tail.encode(temp);
        temp.wrap(tag);
        builder.write(temp.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] buff, int offset)
    {
        int ret = 0;
        ret = defaultPv.decode(buff, offset);
        if (!defaultPv.present)
            return ret;

        ret = body.decode(buff, ret);
        if (!body.present)
            return ret;

        ret = tail.decode(buff, ret);
        if (!tail.present)
            return ret;

        return finishDecode(buff, ret);
    }

}
