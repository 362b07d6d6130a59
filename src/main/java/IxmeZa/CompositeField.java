/*
 * Holds three DER elements as one SEQUENCE (tag 48); encode writes them in order into a scratch
 * writer, wraps that content with the tag and writes the bytes, while decodeContent reads them
 * back in the same order.
 */
package IxmeZa;

/**
 * Composite field represented as a sequence of 3 fields, all of which
 * are defined as DER elements.
 */

class CompositeField extends TlvElement
{
    DerElement   first  = new DerElement();
    DerElement   second = new DerElement();
    DerElement   third  = new DerElement();

    public CompositeField()
    {
        tag   = 48;   // DER SEQUENCE
    }

    @Override
    public void encode(DerStream w) throws AuthenticationException
    {
        DerWriter2 c = new DerWriter2();
        first.encode(c);
        second.encode(c);
        third.encode(c);
        // Wrapping comes only after all three encodes, so the tag covers their combined content.
        c.wrap(tag);
        w.write(c.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] b,int pos)
    {
        pos = first.decodeFrom(b,pos);
        // A failed element ends decoding at its position; decodeEnd is reached only when all three
        // decoded.
        if( !first.decoded )
            return pos;
        pos = second.decodeFrom(b,pos);
        if( !second.decoded )
            return pos;
        pos = third.decodeFrom(b,pos);
        if( !third.decoded )
            return pos;
        return decodeEnd(b,pos);
    }
}
