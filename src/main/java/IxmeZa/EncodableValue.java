package IxmeZa;

/**
 * A primitive or any-type ASN.1 value under the name its callers use: an {@link Asn1Node}, whose
 * {@link Asn1Node#value} holds the content octets once decoded.
 */
class EncodableValue extends Asn1Node
{
}
