package IxmeZa;

class RawBytesBlock extends TlvElement {

    public RawBytesBlock() {
        super();
        tag = 4;
    }

    public RawBytesBlock(byte[] bytes) {
        super();
        tag = 4;
        this.data = bytes;
    }

    @Override
    public void encode(DerWriter2 out) throws AuthenticationException {
        out.writeElement(data, tag);
    }

}
