package IxmeZa;

/**
 * The ASN.1 element base under the name its stream-decoding callers use; see {@link Asn1Node}.
 */
class SerializableBase extends Asn1Node
{
}
