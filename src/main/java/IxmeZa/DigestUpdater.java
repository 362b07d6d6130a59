/*
 * Declares one method that takes a byte range: count bytes of buf, starting at offset.
 */
package IxmeZa;

interface DigestUpdater
{
	public void update(byte[] buf, int offset, int count);
}
