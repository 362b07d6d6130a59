package IxmeZa;

class ThreeStageCodec extends DerConstructed {

  HeaderElement headerStage;
  BodyElement bodyStage;
  TrailerElement trailerStage;

  public ThreeStageCodec() {
    headerStage = new HeaderElement();
    bodyStage = new BodyElement();
    trailerStage = new TrailerElement();
    tag = 48;
  }

  @Override
  public void encode(DerWriter par0) throws PosException {
    DerWriter derOut = new DerWriter();
    headerStage.encode(derOut);
    bodyStage.encode(derOut);
    trailerStage.encode(derOut);
    derOut.wrap(tag);
    par0.write(derOut.toByteArray());
  }

  @Override
  protected int decodeContent(byte buffer[], int start) {
    int lastDecode = headerStage.decode(buffer, start);
    if (!headerStage.complete)
      return lastDecode;
    lastDecode = bodyStage.decode(buffer, lastDecode);
    if (!bodyStage.complete)
      return lastDecode;
    lastDecode = trailerStage.decode(buffer, lastDecode);
    if (!trailerStage.complete)
      return lastDecode;
    else
      return decodeRemainder(buffer, lastDecode);
  }
}
