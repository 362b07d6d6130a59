package IxmeZa;

// Node object for all trees used to hold Huffman codes
class HuffmanNode {
    public int weight;
    public int value;
    public HuffmanNode left;
    public HuffmanNode right;

    public HuffmanNode(int weight, int value) {
        this.weight = weight;
        this.value = value;
        this.left = null;
        this.right = null;
    }

    public HuffmanNode(HuffmanNode left, HuffmanNode right) {
        this.left = left;
        this.right = right;

        // The weight is the total of all leaf nodes under
        // this node.
        this.weight = left.weight + right.weight;

        // The value is only relevant for leaf nodes
        this.value = -1;
    }

    // The code length of each leaf node is its depth
    // below the root.
    public void writeCodes(byte[] codes, int prefixBits) {
        if (left == null) {
            codes[value] = (byte) prefixBits;
        } else {
            left.writeCodes(codes, prefixBits + 1);
            right.writeCodes(codes, prefixBits + 1);
        }
    }
}
