package IxmeZa;

class SequenceOfThree extends DerElement {
  
  CompositeBlock compositeBlock = new CompositeBlock();
  ExtendedCompressor extendedCompressor = new ExtendedCompressor();
  TypeCodeEncoder typeCodeEncoder = new TypeCodeEncoder();
  
  public SequenceOfThree() {
    tag = 48;
  }
  
  @Override
  public void encode(DerOutputStream derOutputStream) throws InvalidDurationException {
     DerOutputStream derOutputStream2 = new DerOutputStream();
     compositeBlock.encode(derOutputStream2);
     extendedCompressor.encode(derOutputStream2);
     typeCodeEncoder.encode(derOutputStream2);
     derOutputStream2.wrap(tag);
     derOutputStream.write(derOutputStream2.toByteArray());
  }
  
  @Override
  protected int decode(byte[] data, int offset) {
     offset = compositeBlock.decodeAt(data, offset);
     if(!compositeBlock.complete) {
        return offset;
     }
     offset = extendedCompressor.decodeAt(data, offset);
     if(!extendedCompressor.complete){ 
        return offset;
     }
     offset = typeCodeEncoder.decodeAt(data, offset);
     if(!typeCodeEncoder.complete) {
        return offset;
     }
     return endDecode(data, offset);
  }
}
