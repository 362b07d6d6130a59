package IxmeZa;

// SEQUENCE for the wrapper structure
class SequenceEncoder extends Asn1Node
{
    // Encoded Structure -
    // OBJECT IDENTIFIER
    // algorithm
    // tagged payload
    //
    BaseHolder version = new BaseHolder();
    AlgorithmParameterSequence serial = new AlgorithmParameterSequence();
    DataNode payload;

    public SequenceEncoder()
    {
        tag = 0x30; // SEQUENCE
        payload = new DataNode();
        payload.setTag(128);
    }

    public SequenceEncoder(ByteWriter2 parent)
    {
        tag = 0x30; // SEQUENCE
        payload = new DataNode(parent);
        payload.setTag(160);
    }

    @Override
    public void encode(DerStream s) throws ValidationException
    {
        // Encode the substructures into a temporary buffer.
        //
        DerOutputStream stream = new DerOutputStream();

        version.encode(stream);
        serial.encode(stream);
        payload.encode(stream);

        // Now encode the wrapping.
        //
        stream.wrap(tag);
        s.write(stream.toByteArray());

    }

    @Override
    protected int decodeContent(byte[] content, int offset) // returns offset
    {
        // Parse the OBJECT IDENTIFIER
        //
        int index = version.parse(content, offset);
        if (!version.decoded) return index;

        // Parse the algorithm
        //
        index = serial.parse(content, index);
        if (!serial.decoded) return index;

        // Parse the payload
        //
        index = payload.parse(content, index);
        if (!payload.decoded) return index;

        // Return the parsed node.
        //
        return finish(content, index);
    }

}
