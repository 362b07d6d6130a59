/*
 * Binary tree node for deriving code lengths. Leaves hold a weight and a symbol code, and inner
 * nodes sum their children's weights and use code -1. writeCodes walks the tree and stores each
 * leaf's depth into codes at that leaf's code index.
 */
package IxmeZa;

class HuffmanNode2
{
    public int weight;
    public int code;
    public HuffmanNode2 left;
    public HuffmanNode2 right;

    public HuffmanNode2(int weight, int code)
    {
        this.weight = weight;
        this.code = code;
        left = null;
        right = null;
    }

    public HuffmanNode2(HuffmanNode2 left, HuffmanNode2 right) {
        this.left = left;
        this.right = right;
        weight = (left.weight + right.weight);
        code = -1;
    }

    public void writeCodes(byte[] codes, int size)
    {
        if (left == null)
            codes[code] = (byte)size;
        else {
            left.writeCodes(codes, size + 1);
            right.writeCodes(codes, size + 1);
        }
    }
}
