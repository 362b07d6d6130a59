package IxmeZa;

/**
 * Binary min-heap of Huffman nodes ordered by weight. It starts with one leaf for every symbol
 * whose count is not zero; fewer than two such symbols is a trivial heap, refused with code 132.
 */
class NodeHeap {
	public int size;
	private HuffmanNode[] nodes;

	public NodeHeap(short[] counts, int count) throws AuthenticationException {
		nodes = new HuffmanNode[count];
		size = 0;
		for (int i = 0; i < count; i++) {
			if (counts[i] != 0)
				add(new HuffmanNode(counts[i] & 0xffff, i));
		}
		if (size < 2)
			throw new AuthenticationException(132, "Trivial heap.");
	}

	/** Removes and returns the node of the smallest weight. */
	public HuffmanNode poll() {
		HuffmanNode top = nodes[0];
		nodes[0] = nodes[--size];
		nodes[size] = null;
		int i = 0;
		while (true) {
			int child = 2 * i + 1;
			if (child >= size)
				break;
			if (child + 1 < size && lighter(nodes[child + 1], nodes[child]))
				child++;
			if (!lighter(nodes[child], nodes[i]))
				break;
			swap(i, child);
			i = child;
		}
		return top;
	}

	public void add(HuffmanNode node) {
		if (size == nodes.length) {
			HuffmanNode[] grown = new HuffmanNode[size * 2 + 2];
			System.arraycopy(nodes, 0, grown, 0, size);
			nodes = grown;
		}
		int i = size++;
		nodes[i] = node;
		while (i > 0 && lighter(nodes[i], nodes[(i - 1) / 2])) {
			swap(i, (i - 1) / 2);
			i = (i - 1) / 2;
		}
	}

	// Equal weights keep the lower symbol value first, so the tree does not depend on heap order.
	private static boolean lighter(HuffmanNode a, HuffmanNode b) {
		return a.weight < b.weight || (a.weight == b.weight && a.value < b.value);
	}

	private void swap(int i, int j) {
		HuffmanNode t = nodes[i];
		nodes[i] = nodes[j];
		nodes[j] = t;
	}
}
