package IxmeZa;

class StringRecord extends SerializableBase {

    String value;

    public StringRecord() {
        recordType = 6;
    }

    @Override
    public void write(ProtocolBuffer stream)
            throws FirewallException {
        stream.writeString(value, recordType);
    }

    @Override
    public void read(ProtocolBuffer stream)
            throws FirewallException {
        value = stream.readString();
        readEnd(stream);
    }
}
