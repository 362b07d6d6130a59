package IxmeZa;

class PayloadCodec extends Asn1Sequence
{
  HeaderStructure headerPart;
  BodyStructure bodyPart;
  
  public PayloadCodec() {
    this.headerPart = new HeaderStructure();
    this.bodyPart = new BodyStructure();
    this.tag = 48;
  }
  
  @Override
  public void write(final DerStream output) throws ProviderException {
    final DerStream content = new DerStream();
    this.headerPart.write(content);
    this.bodyPart.write(content);
    content.setTag(this.tag);
    output.appendEncoded(content.getBuffer(), content.getOffset(), content.getLength(), content.getEncodingFlags());
  }
  
  @Override
  public void read(final DerStream input) throws ProviderException {
    final DerStream content = input.openSequence();
    this.readTag(content);
    this.headerPart.read(content);
    this.bodyPart.read(content);
    content.closeSequence();
  }
}
