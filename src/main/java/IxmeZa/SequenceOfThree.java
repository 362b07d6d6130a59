/*
 * DER SEQUENCE (tag 48) of three children in fixed order. encode writes them into a nested stream,
 * wraps it with the tag and appends the bytes, and decodeContent reads them back in that same
 * order.
 */
package IxmeZa;

class SequenceOfThree extends DerElement {
  
  CompositeBlock compositeBlock = new CompositeBlock();
  ExtendedCompressor extendedCompressor = new ExtendedCompressor();
  TypeCodeEncoder typeCodeEncoder = new TypeCodeEncoder();
  
  public SequenceOfThree() {
    tag = 48;
  }
  
  @Override
  public void encode(DerStream derOutputStream) throws QuickBooksException {
     DerOutputStream derOutputStream2 = new DerOutputStream();
     compositeBlock.encode(derOutputStream2);
     extendedCompressor.encode(derOutputStream2);
     typeCodeEncoder.encode(derOutputStream2);
     derOutputStream2.wrap(tag);
     derOutputStream.write(derOutputStream2.toByteArray());
  }
  
  @Override
  protected int decodeContent(byte[] data, int offset) {
     offset = compositeBlock.decodeAt(data, offset);
     // Decoding stops at the first child not fully decoded and returns its offset; endDecode runs
     // only after all three succeed.
     if(!compositeBlock.decoded) {
        return offset;
     }
     offset = extendedCompressor.decodeAt(data, offset);
     if(!extendedCompressor.decoded){ 
        return offset;
     }
     offset = typeCodeEncoder.decodeAt(data, offset);
     if(!typeCodeEncoder.decoded) {
        return offset;
     }
     return endDecode(data, offset);
  }
}
