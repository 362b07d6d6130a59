/*
 * Declares a package-private subclass of Asn1StringBase that adds no members of its own.
 */
package IxmeZa;

class ListenerDefaults extends Asn1StringBase
{
}
