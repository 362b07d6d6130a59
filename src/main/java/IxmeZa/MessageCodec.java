package IxmeZa;

class MessageCodec extends TlvElement
{

    public MessageCodec()
    {
        tag = 48;
    }

    @Override
    public void encode(DerWriter2 writer)
        throws AuthenticationException
    {
        DerWriter2 inner = new DerWriter2();
        header.encode(inner);
        body.encode(inner);
        inner.finish();
        writer.write(inner.toByteArray());
    }

    @Override
    protected int decodeSection(byte tlv1[], int answer)
    {
        int i = answer;
        i = header.decode(tlv1, i);
        if(!header.complete)
            return i;
        i = body.decode(tlv1, i);
        if(!body.complete)
            return i;
        else
            return decodeTail(tlv1, i);
    }

    HeaderElement header = new HeaderElement();
    BodyElement body = new BodyElement();
}
