package IxmeZa;

/**
 * RC2 parameters.
 */

class Rc2Parameters extends Asn1Sequence {
    public static final int errorCode = 223;

    IntegerValue keyParameters = new IntegerValue();
    RawBytesBlock ivState = new RawBytesBlock();

    /**
     * Constructs a RC2 key parameters object.
     */
    public Rc2Parameters() {
        super();
        super.tag = 48;
    }

    /**
     * Sets the key size for the parameters. This value only works for
     * 40, 64, and 128 bit keys.
     *
     * @param value Key size for the parameters.
     * @exception ProviderException Thrown on error or invalid parameters.
     */
    public void setKeySize(int value)
            throws ProviderException {
        switch (value) {
            case 40 : keyParameters.value =  0xA0; break;
            case 64 : keyParameters.value =  0x78; break;
            case 128: keyParameters.value =  0x3A; break;
            default :
                throw new ProviderException(errorCode, "Unsupported key size for RC2.");
        }
    }

    /**
     * Returns the key size for the parameters. Only valid for 40, 64, or
     * 128 bit keys.
     *
     * @return Key size for the parameters.
     * @exception ProviderException Thrown on error or invalid parameters.
     */
    public int getKeySize()
            throws ProviderException {
        switch (keyParameters.value) {
            case 0xA0: return 40;
            case 0x78: return 64;
            case 0x3A: return 128;
            default:
                throw new ProviderException(errorCode, "Unsupported key size for RC2.");
        }
    }

    /**
     * Encodes the RC2 parameters.
     *
     * @param buffer Buffer to encode value into.
     */
    @Override
    public void encode(DerStream buffer)
            throws ProviderException {
        ProtocolBuffer temp = new ProtocolBuffer();

        keyParameters.encode(temp);
        ivState.encode(temp);

        temp.setTag(tag);

        buffer.appendRaw(temp.getData(), temp.getStart(), temp.getEnd(),
            temp.getTagInfo());
    }

    /**
     * Decodes a RC2 parameters object.
     *
     * @param buffer Buffer to decode object from.
     */
    @Override
    public void decode(DerStream buffer)
            throws ProviderException {
        DerStream temp = buffer.readNested();

        readHeader(temp);

        keyParameters.decode(temp);
        ivState.decode(temp);

        temp.finish();
    }
}
