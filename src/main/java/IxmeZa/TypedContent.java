package IxmeZa;

// SEQUENCE for the wrapper structure
class TypedContent extends Asn1Node
{
    // OBJECT IDENTIFIER contentType;
    // [0] CONTENT
    //
    EmptyAdapter contentType = new EmptyAdapter();
    ContentField content = new ContentField(160);

    public TypedContent()
    {
        tag = 0x30; // SEQUENCE
    }

    @Override
    public void encode(DerStream s) throws ValidationException
    {
        // Encode the substructures into a temporary buffer.
        //
        DerOutputStream stream = new DerOutputStream();

        contentType.encode(stream);
        content.encode(stream);

        // Now encode the wrapping.
        //
        stream.wrap(tag);
        s.write(stream.toByteArray());

    }

    @Override
    protected int decodeContent(byte[] content, int offset) // returns offset
    {
        // Parse top-level contentType OBJECT IDENTIFIER
        //
        int index = this.contentType.parse(content, offset);
        if (!this.contentType.decoded) return index;
        Object data = null;

        // Decode the content based on the type.
        //
        if (this.contentType.oid.equals("1.2.840.113549.1.9.22.1")) // certificate
        {
            // Parse the content.
            //
            index = this.content.parseAs(content, index, new RawBytesBlock());
            if (!this.content.decoded) return index;
        }
        else
        {
            // Unrecognized types are left unparsed.
            //
            new ValidationException(224, "Unrecognized Content-Type object identifier " + this.contentType.oid);
        }

        // Return the parsed node.
        //
        return finish(content, index);
    }

}
