package IxmeZa;

class ContentInfo extends Asn1Node
{
    // Encoded Structure -
    // SEQUENCE for the wrapper structure
    // OBJECT IDENTIFIER contentType
    // [0] CONTENT, optional
    //
    BaseHolder version = new BaseHolder();
    ContentField content = new ContentField(160);

    // Context handed to the embedded content structures.
    //
    private ByteWriter2 context = null;

    public ContentInfo()
    {
        tag = 0x30; // SEQUENCE
    }

    public ContentInfo(ByteWriter2 parent)
    {
        this.context = parent;
        tag = 0x30; // SEQUENCE
    }

    @Override
    public void encode(DerStream s) throws ValidationException
    {
        // Encode the substructures into a temporary buffer.
        //
        DerOutputStream stream = new DerOutputStream();

        version.encode(stream);

        if (content.isPresent()) content.encode(stream);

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
        int index = version.parse(content, offset);
        if (!version.decoded) return index;

        int contentOffset = version.headerLength + version.contentLength;

        // An indefinite-length structure may end right after the contentType
        // with the two zero bytes of the end-of-contents marker.
        //
        if (indefiniteLength)
        {
            if (index + 1 >= content.length) return index;
            if (byteAt(content, index) == 0 && byteAt(content, index + 1) == 0)
            {
                this.content.setPresent(false);
            }
        }
        else
        {
            if (contentOffset >= contentLength)
            {
                this.content.setPresent(false);
            }
        }

        if (this.content.isPresent())
        {
            // Decode the content based on the type.
            //
            if (version.oid.equals("1.2.840.113549.1.7.3")) // EnvelopedData
            {
                // Parse the content.
                //
                index = this.content.parseAs(content, index, new EnvelopedDataNode(context));
            }
            else if (version.oid.equals("1.2.840.113549.1.7.2")) // SignedData
            {
                // Parse the content.
                //
                index = this.content.parseAs(content, index, new RecordCodec(context));
            }
            else if (version.oid.equals("1.2.840.113549.1.7.1")) // Data
            {
                // Parse the content.
                //
                index = this.content.parseAs(content, index, new DataNode(context));
            }
            else if (version.oid.equals("1.2.840.113549.1.9.16.1.9")) // Compressed Data
            {
                // Parse the content.
                //
                index = this.content.parseAs(content, index, new CompressedDataNode(context));
            }
            else if (version.oid.equals("1.2.840.113549.1.7.6")) // Encrypted Data
            {
                // Parse the content.
                //
                index = this.content.parseAs(content, index, new EncryptedDataNode());
            }
            else
            {
                // Reject unknown content types.
                //
                throw new ValidationException(224, "Unrecognized Content-Type object identifier " + this.version.oid);
            }
        }
        if (this.content.isPresent())
        if (!this.content.decoded) return index;

        // Return the parsed node.
        //
        return finish(content, index);
    }

}
