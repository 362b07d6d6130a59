/*
 * DER-encodes a SEQUENCE (tag 0x30) whose elements must all be ObjectIdentifier values; when
 * decoding, each element is created through createElement.
 */
package IxmeZa;

/**
 * ExtendedKeyUsage - Sequence of ObjectIdentifiers
 */
class ExtKeyUsageSequence
    extends Asn1SequenceOf
{
    public ExtKeyUsageSequence()
    {
        super();
        this.tag = 0x30;
    }

    @Override
    public void encode(DerStream p_writer)
        throws CodecException
    {
        DerWriter subWriter = new DerWriter();

        for (int i = 0; i < this.elements.size(); i++)
            {
                // Any element that is not an ObjectIdentifier aborts with CodecException 222
                // before anything reaches p_writer, because elements are first collected in
                // subWriter.
                if (!(this.elements.get(i) instanceof ObjectIdentifier))
                    {
                        throw new CodecException(222, "Type validation error in ExtKeyUsage.");
                    }

                ((ObjectIdentifier)this.elements.get(i)).encode(subWriter);
            }

        subWriter.closeWithTag(this.tag);
        p_writer.write(subWriter.toByteArray());
    }

    @Override
    protected Asn1Node createElement()
    {
        return new ObjectIdentifier();
    }
}
