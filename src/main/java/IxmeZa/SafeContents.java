package IxmeZa;

import java.util.Vector;

class SafeContents

  extends Asn1Sequence {

  Vector vCom = new Vector();

  public SafeContents() {

    super();

    // constructed SEQUENCE
    tag = 48;

  }

  public void addItem(SafeBag sbValue) {

    vCom.add(sbValue);
  }

  @Override
  public void encode(DerStream myas)
    throws ProviderException {

    DerStream myas1 = new DerStream();
    for (int iValue = 0; iValue < vCom.size(); iValue++) {
      if (vCom.get(iValue) instanceof SafeBag) {
        ( (SafeBag) vCom.get(iValue)).encode(myas1);
      }
      else {
        throw new ProviderException(222,
          "Type validation error in SafeContents.");
      }
    }
    myas1.setTag(tag);
    myas.writeElement(myas1.getTagClass(), myas1.
      getConstructed(), myas1.getTagNumber(), myas1.getContent());
  }

  @Override
  public void decode(DerStream myasValue)
    throws ProviderException {

    DerStream myas = myasValue.readSequence();
    readHeader(myas);
    vCom = new Vector();
    while (!myas.isAtEnd()) {
      SafeBag sbValue = new SafeBag();
      sbValue.setStrict(false);
      sbValue.decode(myas);
      vCom.add(sbValue);
    }
    myas.finish();
  }

}
