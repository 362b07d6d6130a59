package IxmeZa;

/**
 * The ASN.1 element base under the name its callers use; see {@link Asn1Node}.
 */
class Asn1Value extends TlvElement
{
}
