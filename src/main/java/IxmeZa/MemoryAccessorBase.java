package IxmeZa;

/**
 * Reads and writes the numbers kept in the allocator's memory. copyToAddress stores a value in a
 * byte range and hashRange reads one back; putBytesAt writes to raw memory, which only an
 * accessor over raw memory (UnsafeMemoryAccessor) has.
 */
abstract class MemoryAccessorBase {

	/** Stores the low len bytes of value in data at off. */
	public abstract void copyToAddress(long value, byte[] data, int off, int len);

	/** Reads the value stored in len bytes of data at off. */
	public abstract long hashRange(byte[] data, int off, int len);

	/** Copies size bytes of value from position on to the raw memory at address. */
	public void putBytesAt(final long address, final byte[] value, final int position, final int size) {
		throw new UnsupportedOperationException("This accessor has no raw memory.");
	}

	/** Reads the value stored in size bytes of b at position. */
	public long readLongFrom(final byte[] b, final int position, final int size) {
		return hashRange(b, position, size);
	}
}
