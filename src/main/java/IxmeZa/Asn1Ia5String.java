package IxmeZa;

/**
 * Represents an IA5String value in ASN.1.
 */

class Asn1Ia5String extends Asn1StringBase
{
    public Asn1Ia5String()
    {
        tag = 0x16; // IA5String
    }

}
