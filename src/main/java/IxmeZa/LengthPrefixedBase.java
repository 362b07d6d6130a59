package IxmeZa;

/**
 * A tag-length-value element of any type under the name its callers use; see {@link Asn1Node}.
 */
class LengthPrefixedBase extends Asn1Node
{
}
