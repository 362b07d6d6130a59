/*
 * DER element with tag 2 holding one int, written through writeInteger and decoded big-endian from
 * its content bytes.
 */
package IxmeZa;

class IntegerCodec extends DerElement {

  int value;
  
  public IntegerCodec() {
    tag = 2;
  }
  
  @Override
  public void encode(DerStream derOutputStream) throws QuickBooksException{
      derOutputStream.writeInteger(value, tag);
  }
  
  @Override
  protected void decodeValue() {
     if(contentLength > 4){
        throw new QuickBooksException(446, "Error decoding.");
     }
     // Sign-extend from the first content byte
     value = (content[0] & 0x80) == 0 ? 0 : -1;
     // Content {0xFF, 0x7F} starts at -1 and ends at -129.
     for (int i = 0; i < contentLength; i++) {
        value = (value << 8) | (content[i] & 255);
     }
   }
}
