package IxmeZa;

/**
 * A character string value of any string tag; see {@link Asn1StringBase}.
 */
class Asn1StringValue extends Asn1StringBase
{
}
