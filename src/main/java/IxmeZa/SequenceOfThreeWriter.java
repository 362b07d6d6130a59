package IxmeZa;

class SequenceOfThreeWriter extends CodecElement {
  
  Asn1Node opaqueWriter = new Asn1Node();
  IntegerValue integerWriter = new IntegerValue();
  NullWriter nullWriter = new NullWriter();
  
  public SequenceOfThreeWriter()
  {
    tag = 0x30;
  }
  
  /**
   * Encodes the three elements as one sequence.
   * 
   * @param obj the buffer to write to
   * @exception CodecException if there is an error.
   */
  @Override
  public void encode(DerStream obj) throws CodecException
  {
    ProtocolBuffer item = new ProtocolBuffer();
    opaqueWriter.encode(item);
    integerWriter.encode(item);
    nullWriter.encode(item);
    item.wrap(tag);
    obj.append(item.getData(), item.getOffset(), item.getLength(), item.getFlags());   
  }
  
  /**
   * Decodes the three elements of the sequence.
   * 
   * @param obj the buffer to read from
   * @exception CodecException if there is an error.
   */
  @Override
  public void decode(DerStream obj) throws CodecException
  {
    DerStream item = obj.openNested();
    readHeader(item);
    opaqueWriter.decode(item);
    integerWriter.decode(item);
    nullWriter.decode(item);
    item.closeNested();
  }
}
