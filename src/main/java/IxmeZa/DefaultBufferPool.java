/*
 * Adds no members; all behavior is inherited unchanged from Asn1Node.
 */
package IxmeZa;

class DefaultBufferPool extends Asn1Node {
}
