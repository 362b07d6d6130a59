/*
 * Abstract byte store with positioned writes and chunked reads into a caller's buffer.
 */
package IxmeZa;

abstract class BinaryCodec {
	public abstract void writeAt(long position,byte[] buffer, int offset, int length);
	public abstract long readChunk(byte[] buffer, int offset, int length);
}
