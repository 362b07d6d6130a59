/*
 * Encodes a byte string under tag 4, an OCTET STRING, writing data when it is non-null and value
 * otherwise.
 */
package IxmeZa;

class RawBytesBlock extends TlvElement {

    public RawBytesBlock() {
        super();
        tag = 4;
    }

    public RawBytesBlock(byte[] bytes) {
        super();
        tag = 4;
        this.value = bytes;
    }

    @Override
    public void encode(DerStream out) throws AuthenticationException {
        out.writeElement(data != null ? data : value, tag);
    }

}
