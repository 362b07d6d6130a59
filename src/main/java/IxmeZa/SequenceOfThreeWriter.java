package IxmeZa;

class SequenceOfThreeWriter extends CodecElement {
  
  OpaqueWriter opaqueWriter = new OpaqueWriter();
  IntegerWriter integerWriter = new IntegerWriter();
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
  public void encode(ProtocolBuffer obj) throws CodecException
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
  public void decode(ProtocolBuffer obj) throws CodecException
  {
    ProtocolBuffer item = obj.openNested();
    readHeader(item);
    opaqueWriter.decode(item);
    integerWriter.decode(item);
    nullWriter.decode(item);
    item.closeNested();
  }
}
