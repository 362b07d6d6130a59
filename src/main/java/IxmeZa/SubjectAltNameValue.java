package IxmeZa;

class SubjectAltNameValue extends Asn1Sequence {

    public SubjectAltNameValue() {
        tag = 160; // 0xA0
    }

    /**
     * Override encodeValue().
     */
    @Override
    public void encode(DerStream derStream) throws ProviderException {
        DerStream encodedValue = new DerStream();
        encodedValue.writeTag(tag);
        derStream.writeRaw(encodedValue.getData(),
                encodedValue.getStart(), encodedValue.getCount(), encodedValue.getLimit());
    }

    /**
     * Override decodeValue().
     */
    @Override
    public void decode(DerStream derStream) throws ProviderException {
        int tag = (derStream.peekTag() & 0x0F);
        switch (tag) {
        case 0:
            DerStream st = derStream.readConstructed();
            checkTag(st);
            String typeId = st.readObjectId();
            if (typeId.equals(UPN_OBJ_ID)) {
                st.readConstructed();
                byte[] bytes = st.readOctets();
                int index = 0;
                while(index < bytes.length && bytes[index] != 0) {
                    index++;
                }
                value = ByteEncoder.decode(bytes, 0, index);
            }
            st.endConstructed();
            break;
        case 1:
            value = ByteEncoder.decodeAll(derStream.readOctets());
            break;
        case 2:
            value = ByteEncoder.decodeAll(derStream.readOctets());
            break;
        case 6:// URI,  alternative name in URI format
            value = ByteEncoder.decodeAll(derStream.readOctets());
            break;
        case 7:
            value = derStream.readText();
            break;
        }
    }

    private final static String UPN_OBJ_ID = "1.3.6.1.4.1.311.20.2.3"; //  4.1.311 is the Microsoft OID, 20.2.3 is the UPN OID

    String value = "";    
}
