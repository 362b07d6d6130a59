package IxmeZa;

/**
 * Base of CHOICE types: an {@link Asn1Node} whose subclass picks the alternative by the tag
 * (peekTag) and decodes it in its own decode.
 */
class ChoiceBase extends Asn1Node
{
}
