/*
 * Adds no members; all behavior is inherited unchanged from ProtocolSection.
 */
package IxmeZa;

class DefaultBufferPool extends ProtocolSection {
}
