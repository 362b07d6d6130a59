package IxmeZa;

/**
 * The class works with object identifier values, which consist from the unsigned vector and may be 
 * viewed in the dotted string form.
 */
class ObjectIdentifier extends Asn1Value  {
    /**
     * The object identifier value consists from the unsigned vector and 
     * may be viewed in the dotted string form.
     */
    String value;
    /**
     * Creates a new instance of ObjectIdentifier.
     */
    ObjectIdentifier() {
        tag = 6;
    }

    @Override
    public void encode(DerStream p_enc) throws PosException {
        p_enc.writeObjectId(value, tag);
    }

    @Override
    protected void decodeValue() {
        value = toDottedString(decodeSubIds());
    }
    /**
     * Converts the subidentifiers from the content octets 
     * into array represented integer values
     * @return array represented integer array
     * @throws PosException if there is an error during decoding
     */
    private int[] decodeSubIds() throws PosException {
        final int MaxObjID = 255;
        int cRead = 0;
        int debt = 1;
        int[] objIDs = new int[MaxObjID];
        if (this.contentLength == 0) {
            throw new PosException(446, "Error decoding.");
        }
        int remaining = this.contentLength;
        while (remaining > 0) {
            int id = 0;
            int ib;
            do {
                ib = content[cRead++] & 0xFF;
                if ((id & 0xFE000000) != 0) {    // avoid overflow
                    throw new PosException(446, "Error decoding: subidentifier too loong.");
                }
                id = (id << 7) + (ib & ~0x80);   // base 128
                remaining--;
            } while ((ib & 0x80) != 0);
            if (debt == MaxObjID) {
                throw new PosException(446, "Error decoding: MaxObjID value (" + MaxObjID + ") has been reached.");
            }
            objIDs[debt++] = id;
        }
        int[] objIds2 = new int[debt];
        System.arraycopy(objIDs, 0, objIds2, 0, debt);
        int id = objIds2[1];
        objIds2[0] = id/40;
        objIds2[1] = id%40;
        return objIds2;
    }
    /**
     * Converts the ObjectIdentifier object into the string dotted representation.
     * @param ids list of unsigned integers to convert into string dotted represantation
     * @return dotted string representation of the input integer list
     */
    private static String toDottedString(final int[] ids) {
        StringBuffer buf = new StringBuffer();
        int length = ids.length;
        for (int i = 0; i < length; i++) {
            // convert to long to get the unsigned representation
        	buf.append(0xFFFFFFFFL & ids[i]);
            if (i < length - 1) buf.append('.');
        }
        return buf.toString();
    }
}
