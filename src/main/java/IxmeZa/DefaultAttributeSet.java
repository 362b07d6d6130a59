/*
 * Subclass of Asn1StringBase that adds no members, so all of its behaviour is inherited.
 */
package IxmeZa;

class DefaultAttributeSet extends Asn1StringBase
{
}
