package IxmeZa;

/**
 * Refers to a block of the allocator's memory by its offset.
 */
class MemoryHandle {
	final MemoryBuffer owner;
	final int offset;

	MemoryHandle(MemoryBuffer owner, int offset) {
		this.owner = owner;
		this.offset = offset;
	}

	/** Views the block as a free-list entry. */
	public static MemoryEntry toEntry(MemoryHandle handle) {
		return new MemoryEntry(handle.owner, handle.offset);
	}
}
