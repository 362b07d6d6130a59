/*
 * Encodes and decodes a DER SEQUENCE (tag 48, 0x30) holding two child nodes in a fixed order,
 * header then body. encode writes both children into a temporary stream, sets the tag, and appends
 * the result to the output. decode opens the sequence, checks the tag, and reads the parts in the
 * same order.
 */
package IxmeZa;

class PayloadCodec extends Asn1Sequence
{
  Asn1Node headerPart;
  Asn1Node bodyPart;
  
  public PayloadCodec() {
    this.headerPart = new Asn1Node();
    this.bodyPart = new Asn1Node();
    this.tag = 48;
  }
  
  @Override
  public void encode(final DerStream output) throws ProviderException {
    final DerStream content = new DerStream();
    this.headerPart.write(content);
    this.bodyPart.write(content);
    content.setTag(this.tag);
    output.appendEncoded(content.getBuffer(), content.getOffset(), content.getLength(), content.getEncodingFlags());
  }
  
  @Override
  public void decode(final DerStream input) throws ProviderException {
    final DerStream content = input.openSequence();
    this.readTag(content);
    this.headerPart.read(content);
    this.bodyPart.read(content);
    content.closeSequence();
  }
}
