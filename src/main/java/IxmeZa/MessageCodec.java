/*
 * Encodes and decodes a DER element with tag 48 whose content is a header node followed by a body
 * node. Decoding stops at the first part that fails to decode.
 */
package IxmeZa;

class MessageCodec extends TlvElement
{

    public MessageCodec()
    {
        tag = 48;
    }

    @Override
    public void encode(DerStream writer)
        throws AuthenticationException
    {
        DerWriter2 inner = new DerWriter2();
        header.encode(inner);
        body.encode(inner);
        // Both parts are written to a separate buffer first so that wrap can add the tag and
        // length over their joined bytes.
        inner.wrap(tag);
        writer.write(inner.toByteArray());
    }

    @Override
    protected int decodeContent(byte data[], int offset)
    {
        int i = offset;
        i = header.decode(data, i);
        // Returns the offset reached so far, leaving the body and tail unread.
        if(!header.decoded)
            return i;
        i = body.decode(data, i);
        if(!body.decoded)
            return i;
        else
            return decodeTail(data, i);
    }

    Asn1Node header = new Asn1Node();
    Asn1Node body = new Asn1Node();
}
