package IxmeZa;

/**
 * The allocator's memory: one byte array in which nodes are addressed by offset and hold
 * 32-bit little-endian fields.
 */
class MemoryBuffer {
	private final byte[] data;
	private final MemoryAccessorBase accessor;

	MemoryBuffer(int size) {
		this(size, new MemoryAccessor());
	}

	MemoryBuffer(int size, MemoryAccessorBase accessor) {
		this.data = new byte[size];
		this.accessor = accessor;
	}

	/** Reads the 32-bit field at offset. */
	public long readValue(int offset) {
		return accessor.hashRange(data, offset, 4);
	}

	/** Writes the low 32 bits of value to the field at offset. */
	public void writeValue(int offset, long value) {
		accessor.copyToAddress(value, data, offset, 4);
	}
}
