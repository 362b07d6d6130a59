package IxmeZa;

/**
 * A constructed SEQUENCE of seven components. Two of them are optional
 * and carry the context tags [0] (0xA0) and [1] (0xA1); they are only
 * encoded if present.
 */
class CertificateSequence extends Asn1Object
{
    CertVersion                        versionField = new CertVersion();
    CertSerialNumber                serialField = new CertSerialNumber();
    CertSignatureAlgorithm                signatureField = new CertSignatureAlgorithm();
    SetOfAttributeValues    optionalFirst = new SetOfAttributeValues();    // tagged [0]
    CertIssuer                    issuerField = new CertIssuer();
    ListenerDefaults                    validityField = new ListenerDefaults();
    CertExtensions                        optionalSecond = new CertExtensions();                    // tagged [1]
    private        boolean                    firstTagSeen = false;
    private        boolean                    secondTagSeen = false;

    public CertificateSequence()
    {
        super();

        // Constructed sequence Tag
        this.tag = 0x30;

        // Optional components will only get included if explicitely set
        this.optionalFirst.setPresent(false);
        this.optionalSecond.setPresent(false);

        this.optionalFirst.tag = 0xA0;
        this.optionalSecond.tag = 0xA1;
    }


    @Override
    public void encode(DerStream p_writer)
        throws CodecException
    {
        DerWriter        subWriter = new DerWriter();

        this.versionField.encode(subWriter);
        this.serialField.encode(subWriter);
        this.signatureField.encode(subWriter);

        // First optional component goes here
        if (this.optionalFirst.isPresent())
            {
                this.optionalFirst.setTag(0xA0);
                this.optionalFirst.encode(subWriter);
            }

        this.issuerField.encode(subWriter);
        this.validityField.encode(subWriter);

        // Second optional component. Write out only, if present
        if (this.optionalSecond.isPresent())
            {
                this.optionalSecond.setTag(0xA1);
                this.optionalSecond.encode(subWriter);
            }

        subWriter.closeWithTag(this.tag); // variable Tag
        p_writer.write(subWriter.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] p_byte, int p_pointer)
    {
        p_pointer = this.versionField.parse(p_byte, p_pointer);
        if (!this.versionField.decoded)
            {
                return p_pointer;
            }

        // serial field follows
        p_pointer = this.serialField.parse(p_byte, p_pointer);
        if (!this.serialField.decoded)
            {
                return p_pointer;
            }

        // SignatureField follows immediately after serial field.
        p_pointer = this.signatureField.parse(p_byte, p_pointer);
        if (!this.signatureField.decoded)
            {
                return p_pointer;
            }

        /*
         * Check if first optional component is alive.
         * Read out the tag if the first optional
         * component was not tested for yet and only if we have
         * sufficient number of bytes left.
         */
        if (!this.firstTagSeen)
            {
                if (p_pointer >= p_byte.length)
                    {
                        // Field is not present and tagSeen stays false
                        return p_pointer;
                    }

                this.detectFirstOptional(p_byte, p_pointer);
            }

        if (this.optionalFirst.isPresent())
            {
                p_pointer = this.optionalFirst.parse(p_byte, p_pointer);
            }

        p_pointer = this.issuerField.parse(p_byte, p_pointer);
        if (!this.issuerField.decoded)
            {
                return p_pointer;
            }

        p_pointer = this.validityField.parse(p_byte, p_pointer);
        if (!this.validityField.decoded)
            {
                return p_pointer;
            }

        // Second optional field.
        if (p_pointer < p_byte.length) // If thats not already end of ByteBuffer
            {
                if (!this.secondTagSeen)
                    {
                        this.detectSecondOptional(p_byte, p_pointer);
                    }

                if (this.optionalSecond.isPresent())
                    {
                        p_pointer = this.optionalSecond.parse(p_byte, p_pointer);
                    }
            }

        return this.finishDecode(p_byte, p_pointer);
    }


    /**
     * Determine if first optional component is present.
     * This will be called, if not already tested
     * for AND enough byte left.
     */
    protected void detectFirstOptional(byte[] p_buffer, int p_pointer)
    {

        // Context tag [0] marks the first optional component.
        if (this.peekTag(p_buffer, p_pointer) == 0xA0)
            {
                this.optionalFirst.setPresent(true);
            }
        else
            {
                this.optionalFirst.setPresent(false);
            }

        this.firstTagSeen = true; // no retesting for future coding layers.
    }


    /**
     * Determine if second optional component is present.
     * This will be called, if not already tested
     * for AND enough byte left.
     */
    protected void detectSecondOptional(byte[] p_buffer, int p_pointer)
    {

        // Context tag [1] marks the second optional component.
        if (this.peekTag(p_buffer, p_pointer) == 0xA1)
            {
                this.optionalSecond.setPresent(true);
            }
        else
            {
                this.optionalSecond.setPresent(false);
            }

        this.secondTagSeen = true; // no retesting for future coding layers.
    }

}
