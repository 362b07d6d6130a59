/*
 * Serializes one string value under tag 6; decode reads the string and then closes the element
 * with readEnd.
 */
package IxmeZa;

class StringRecord extends SerializableBase {

    String value;

    public StringRecord() {
        tag = 6;
    }

    @Override
    public void encode(DerStream stream)
            throws FirewallException {
        stream.writeString(value, tag);
    }

    @Override
    public void decode(DerStream stream)
            throws FirewallException {
        value = stream.readString();
        readEnd(stream);
    }
}
