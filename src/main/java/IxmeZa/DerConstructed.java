package IxmeZa;

/**
 * Base of constructed types (SEQUENCE and the like) under the name its callers use: an
 * {@link Asn1Node} whose subclasses decode their components in decodeContent, or from the stream
 * opened on the element (DerStream.openSequence, then readHeader to check the tag).
 */
class DerConstructed extends Asn1Node
{
}
