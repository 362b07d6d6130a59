package IxmeZa;

class SimpleCompoundPacket extends DerElement
{
    SimpleHead head = new SimpleHead();

    SimpleBody body = new SimpleBody();

    public SimpleCompoundPacket()
    {
        super();
        tag = 0x30;
    }

    @Override
    public void encode(DerReader2 builder) throws QbException
    {
        DerReader2 temp = new DerReader2();
        head.encode(temp);
        body.encode(temp);
        temp.wrap(tag);
        builder.write(temp.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] buff, int offset)
    {
        int ret = 0;
        ret = head.decode(buff, offset);
        if (!head.present)
            return ret;

        ret = body.decode(buff, ret);
        if (!body.present)
            return ret;

        return finishDecode(buff, ret);
    }

}
