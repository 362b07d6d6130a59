/*
 * Encodes and decodes a DER ContentInfo SEQUENCE that holds a content-type object identifier and
 * an optional explicitly tagged content. Decoding picks the content parser from the identifier. An
 * unknown identifier is reported only after the nested body has been fully read.
 */
package IxmeZa;

class ContentInfoCodec extends DerElement
{
  ObjectIdentifier contentType = new ObjectIdentifier();
  /**
   * 160 is the context-specific constructed [0] tag that wraps the content.
   */
  TaggedContent content = new TaggedContent(160);
  boolean definiteLength = false;
  
  public static final int UNRECOGNIZED_CONTENT_TYPE = 224;
  
  public ContentInfoCodec() {
    // 48 is the DER SEQUENCE tag written around the encoded body.
    this.tag = 48;
  }
  
  public ContentInfoCodec(boolean definiteLength) {
    this.tag = 48;
    this.definiteLength = definiteLength;
  }
  
  @Override
  public void encode(DerStream out) throws ProviderException {
    DerStream body = new DerStream();
    this.contentType.encode(body);
    // When content is absent, only the identifier is written, giving a SEQUENCE with a single
    // element.
    if (this.content.isPresent()) this.content.encode(body);
    body.wrapWithTag(this.tag);
    out.append(body.getBuffer(), body.getOffset(), body.getLength(), body.getFlags());
  }
  
  @Override
  public void decode(DerStream in) throws ProviderException {
    DerStream body = in.readNested();
    readTag(body);
    this.contentType.decode(body);
    // Content counts as present exactly when bytes remain in the nested body after the identifier.
    this.content.setPresent(!body.atEnd());
    ProviderException error = null;
    if (this.content.isPresent()) {
      // pick the content decoder by the PKCS#7 / CMS content type OID
      if (this.contentType.value.equals("1.2.840.113549.1.7.3")) {
        this.content.decodeContent(body, new SequenceOfThreeWriter());
      } else if (this.contentType.value.equals("1.2.840.113549.1.7.2")) {
        this.content.decodeContent(body, new SignedDataContent());
      } else if (this.contentType.value.equals("1.2.840.113549.1.7.1")) {
        this.content.decodeContent(body, new DataContent());
      } else if (this.contentType.value.equals("1.2.840.113549.1.9.16.1.9")) {
        this.content.decodeContent(body, new CompressedDataContent());
      } else if (this.contentType.value.equals("1.2.840.113549.1.7.6")) {
        this.content.decodeContent(body, new EncryptedDataContent());
      } else {
        error = new ProviderException(UNRECOGNIZED_CONTENT_TYPE, "Unrecognized Content-Type object identifier " + this.contentType.value);
      }
    }
    // finish runs before the pending error is thrown, so the nested body is closed even when the
    // type is unrecognized.
    body.finish();
    if (error != null)
      throw error;
  }
}
