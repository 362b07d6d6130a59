/*
 * DER SET (tag 49) whose encode writes every element into an inner writer and then adds the tag
 * and length. Any element that is not an Attribute stops encoding with 222; createElement returns
 * a new Attribute.
 */
package IxmeZa;

class SetOfAttributes extends SetOfBase {
    public SetOfAttributes() {
        this.tag = 49;
    }

    @Override
    public void encode(DerStream output) throws AuthenticationException {
        DerWriter2 innerWriter = new DerWriter2();
        for (int i = 0; i < this.elements.size(); i++) {
            if (this.elements.get(i) instanceof Attribute) {
                ((Attribute) this.elements.get(i)).encode(innerWriter);
            } else {
                throw new AuthenticationException(222, "Type validation error in SetOfAttributeValues.");
            }
        }
        innerWriter.writeTag(this.tag);
        output.writeBytes(innerWriter.toBytes());
    }

    @Override
    protected TlvElement createElement() {
        return new Attribute();
    }
}
