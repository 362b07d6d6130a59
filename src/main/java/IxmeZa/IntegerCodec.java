package IxmeZa;

class IntegerCodec extends DerElement {

  int value;
  
  public IntegerCodec() {
    tag = 2;
  }
  
  @Override
  public void encode(DerOutputStream derOutputStream) throws InvalidDurationException{
      derOutputStream.writeInteger(value, tag);
  }
  
  @Override
  protected void parse() {
     if(contentLength > 4){
        throw new InvalidDurationException(446, "Error decoding.");
     }
     // Sign-extend from the first content byte
     value = (contents[0] & 0x80) == 0 ? 0 : -1;
     for (int i = 0; i < contentLength; i++) {
        value = (value << 8) | (contents[i] & 255);
     }
   }
}
