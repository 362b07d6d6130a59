/*
 * Implements both accessor hooks through ByteConverter: one writes a long into a byte range, the
 * other reads a long back.
 */
package IxmeZa;

class MemoryAccessor extends MemoryAccessorBase {
	@Override
	public void copyToAddress(long value, byte[] data, int off, int len) {
		ByteConverter.writeLong(value, data, off, len); 
	}

	@Override
	public long hashRange(byte[] data, int off, int len) {
		return ByteConverter.readLong(data, off, len); 
	}
}
