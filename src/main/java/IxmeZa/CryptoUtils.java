/*
 * Checks on the slots of an IndexedSlotHolder.
 */
package IxmeZa;

final class CryptoUtils
{
	private CryptoUtils()
	{
	}

	/** True when slots has a filled slot at index. */
	static boolean containsIndex(KeyBlock[] slots, int index)
	{
		return slots != null && index >= 0 && index < slots.length && slots[index] != null;
	}

	/** Rejects an index that names no filled slot, telling which indexes there are. */
	static void handleMissingIndex(KeyBlock[] slots)
	{
		int count = slots == null ? 0 : slots.length;
		throw new CryptoException(count == 0 ? "There are no slots to select."
				: "The index must name a filled slot from 0 to " + (count - 1) + ".");
	}
}
