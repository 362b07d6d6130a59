/*
 * Subtype of SimpleCompoundPacket with no members of its own.
 */
package IxmeZa;

class TokenStreamStub extends SimpleCompoundPacket {
}
