package IxmeZa;

/**
 * The ASN.1 element base under the name its callers use; see {@link Asn1Node}.
 */
class TlvElement extends Asn1Node
{
	/** Octets set by callers to be written as the content (RawBytesBlock). */
	byte[] data;
}
