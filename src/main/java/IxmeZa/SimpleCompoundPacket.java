/*
 * DER element of two children, head then body, encoded into a scratch buffer wrapped under tag
 * 0x30 and decoded in the same order.
 */
package IxmeZa;

class SimpleCompoundPacket extends DerElement
{
    Asn1Node head = new Asn1Node();

    Asn1Node body = new Asn1Node();

    public SimpleCompoundPacket()
    {
        super();
        tag = 0x30;
    }

    @Override
    public void encode(DerStream builder) throws QbException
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
        // When a child fails, the offset reached so far is returned and finishDecode is skipped.
        if (!head.decoded)
            return ret;

        ret = body.decode(buff, ret);
        if (!body.decoded)
            return ret;

        return finishDecode(buff, ret);
    }

}
