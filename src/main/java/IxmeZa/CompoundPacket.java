/*
 * Three-part DER element: defaultPv, body and tail are encoded in that order into a scratch
 * writer, wrapped under tag 0x30 (SEQUENCE), and decoded back in the same order.
 */
package IxmeZa;

class CompoundPacket extends TlvElement
{
    FilterBase defaultPv = new FilterBase();
    Asn1Node body = new Asn1Node();
    DataNode tail;

    public CompoundPacket()
    {
        super();
        tag = 0x30;
        tail = new DataNode();
        // The tail's tag depends on the constructor: 0x80 when built empty, 0xa0 when built from a
        // ByteWriter2.
        tail.setTag(0x80);
    }

    public CompoundPacket(ByteWriter2 buff)
    {
        super();
        tag = 0x30;
        tail = new DataNode(buff);
        tail.setTag(0xa0);
    }

    @Override
    public void encode(DerStream builder) throws AuthenticationException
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
        // Each child starts at the offset the previous one returned; if one fails, that offset is
        // returned at once and finishDecode is skipped.
        if (!defaultPv.decoded)
            return ret;

        ret = body.decode(buff, ret);
        if (!body.decoded)
            return ret;

        ret = tail.decode(buff, ret);
        if (!tail.decoded)
            return ret;

        return finishDecode(buff, ret);
    }

}
