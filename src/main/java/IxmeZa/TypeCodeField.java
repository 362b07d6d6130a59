/*
 * An Asn1Value whose constructor fixes its tag at 12 and which DER-writes its value under that
 * tag.
 */
package IxmeZa;

class TypeCodeField extends Asn1Value {
  public TypeCodeField() {
    tag = 12;
  }

  @Override
  public void encode(DerStream writer) throws PosException {
    writer.writeTagged(value, tag);
  }
}
