package IxmeZa;

/**
 * An OPTIONAL element of any type: the decoding parent sets {@link #present} from the tag it
 * peeks, and encodes it only when present; see {@link Asn1Node}.
 */
class OptionalBlock extends Asn1Node
{
}
