/*
 * ASN.1 SEQUENCE of SafeBag entries. addItem collects bags, encode writes each bag into a
 * temporary stream and emits it under tag 48, and decode replaces the list with bags read until
 * the sequence ends.
 */
package IxmeZa;

import java.util.Vector;

class SafeContents

  extends Asn1Sequence {

  /**
   * Package-visible, so encode's type check is what catches non-SafeBag entries.
   */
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
  public void encode(DerStream out)
    throws ProviderException {

    DerStream content = new DerStream();
    for (int iValue = 0; iValue < vCom.size(); iValue++) {
      if (vCom.get(iValue) instanceof SafeBag) {
        ( (SafeBag) vCom.get(iValue)).encode(content);
      }
      else {
        throw new ProviderException(222,
          "Type validation error in SafeContents.");
      }
    }
    content.setTag(tag);
    out.writeElement(content.getTagClass(), content.
      getConstructed(), content.getTagNumber(), content.getContent());
  }

  @Override
  public void decode(DerStream in)
    throws ProviderException {

    DerStream sequence = in.readSequence();
    readHeader(sequence);
    // decode discards earlier bags rather than appending to them.
    vCom = new Vector();
    while (!sequence.isAtEnd()) {
      SafeBag sbValue = new SafeBag();
      sbValue.setStrict(false);
      sbValue.decode(sequence);
      vCom.add(sbValue);
    }
    sequence.finish();
  }

}
