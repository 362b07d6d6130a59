/*
 * Encodes and decodes a constructed value built from three nodes, always in header, body, trailer
 * order.
 */
package IxmeZa;

class ThreeStageCodec extends DerConstructed {

  Asn1Node headerStage;
  Asn1Node bodyStage;
  Asn1Node trailerStage;

  public ThreeStageCodec() {
    headerStage = new Asn1Node();
    bodyStage = new Asn1Node();
    trailerStage = new Asn1Node();
    tag = 48;
  }

  @Override
  public void encode(DerStream par0) throws PosException {
    // All three stages write into one buffer, which is then wrapped with this object's tag.
    DerWriter derOut = new DerWriter();
    headerStage.encode(derOut);
    bodyStage.encode(derOut);
    trailerStage.encode(derOut);
    derOut.wrap(tag);
    par0.write(derOut.toByteArray());
  }

  @Override
  protected int decodeContent(byte buffer[], int start) {
    // Each stage decodes from the offset the previous one returned. A failed stage returns its
    // offset at once and skips the later stages.
    int lastDecode = headerStage.decode(buffer, start);
    if (!headerStage.decoded)
      return lastDecode;
    lastDecode = bodyStage.decode(buffer, lastDecode);
    if (!bodyStage.decoded)
      return lastDecode;
    lastDecode = trailerStage.decode(buffer, lastDecode);
    if (!trailerStage.decoded)
      return lastDecode;
    else
      return decodeRemainder(buffer, lastDecode);
  }
}
