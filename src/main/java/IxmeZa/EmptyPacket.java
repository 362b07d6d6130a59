/*
 * Adds nothing to FilterBase, so it behaves exactly like its parent.
 */
package IxmeZa;

class EmptyPacket extends FilterBase
{
}
