package IxmeZa;

/**
 * A free block on a free list: the node fields (stamp at +0, next at +4) followed by the
 * index of its size class at +8.
 */
class MemoryEntry extends MemoryNode {

	MemoryEntry(MemoryBuffer owner, int offset) {
		super(owner, offset);
	}

	/** Records the size class of the block. */
	public void setIndex(int index) {
		owner.writeValue(offset + 8, index);
	}
}
