/*
 * Builds a length-limited Huffman code for one alphabet and writes symbols with it. encodeAll
 * turns symbolCounts into codeLengths through a tree, clamps any length above maxCodeLength and
 * rebalances the per-length counts, then assigns canonical codes stored bit-reversed in codes.
 * writeSymbol needs a BitWriter set first. countLengths and writeLengths run-length encode this
 * table's lengths against a second HuffmanTable that codes those lengths. The three arrays share
 * one index, the symbol value.
 */
package IxmeZa;

class HuffmanTable {

    public byte maxCodeLength = 15;//standard maximum bit length
    
    /**
     * The number of occurrences of the char i
     */
    public short[] symbolCounts;

    /**
     * The code of char i
     */
    public short[] codes;

    /**
     * The number of bits in the code of char i
     */
    public byte[] codeLengths;

    private BitWriter bitWriter = null;
    
    //table for reversing nibbles
    private static byte[] reverseNibble = null;

    static {
        // Entry n holds n with its four bits mirrored: entries 0-3 are set directly and each later
        // quarter adds the mirrored high bits, so entry 5 (0101) is 0x8+0x2 = 0xA (1010).
        reverseNibble = new byte[16];
        reverseNibble[0] = 0x0;
        reverseNibble[1] = 0x8;
        reverseNibble[2] = 0x4;
        reverseNibble[3] = 0xc;
        for (int i=0; i<4; i++) {
            reverseNibble[4+i]  = (byte) ((reverseNibble[i]+0x2)&0xf);
            reverseNibble[8+i]  = (byte) ((reverseNibble[i]+0x1)&0xf);
            reverseNibble[12+i] = (byte) ((reverseNibble[i]+0x3)&0xf);
        } 
    }

    /**
     * This is a fast 16 bit integer bit reverse, by using lookup tables.
     */
    public static short reverseBits16(int p_value) throws RuntimeException {
        // Each nibble is mirrored and moved to the opposite nibble position; p_value must lie in
        // 0..65535 or the last index leaves the table. Example: 0xC000 puts reverseNibble[12] = 3
        // in the low nibble, giving 0x0003.
        return (short) (
            reverseNibble[p_value&0xf] << 12 |
            reverseNibble[(p_value>>4)&0xf] << 8 |
            reverseNibble[(p_value>>8)&0xf] << 4 |
            reverseNibble[p_value>>12]&0xf);
    }

    /**
     * Constructor for the HuffmanTable object.
     */
    public HuffmanTable(int p_numTables, int p_maxCodeLength) {
        maxCodeLength = (byte) p_maxCodeLength;
        symbolCounts = new short[p_numTables];
        codes = new short[p_numTables];
        codeLengths = new byte[p_numTables];

        for (int i = 0; i < p_numTables; i++) {
            symbolCounts[i] = 0;
            codes[i] = 0;
            codeLengths[i] = 0;
        }
    }

    /**
     * Builds the code lengths and the codes from the symbol counts.
     * (This is two step operation, since the counts are needed to create the codes.)
     */
    public void encodeAll() throws AuthenticationException {
        try {
            // The order matters: the tree gives raw lengths, computeLengths clamps them and counts
            // symbols per length, and assignCodes needs those per-length counts to place canonical
            // codes.
            final HuffmanNode huffmanTree = buildTree(symbolCounts);
            huffmanTree.writeCodes(codeLengths, 0);
            final short[] subMaxLengths = computeLengths(codeLengths);
            assignCodes(codeLengths, subMaxLengths);  
        }
        catch (AuthenticationException ishe) {
            // Code 132 is treated as a table with a single used symbol, which then gets a one-bit
            // length; any other code propagates.
            if (ishe.getCode() == 132) {
                //The huffman table only contains one symbol. We need to fix it.
                fixSingleSymbol();
            }
            else {
                throw ishe; //Unexpected error!
            }
        }
    }

    public void setBitWriter(BitWriter p_bitWriter) {
        bitWriter = p_bitWriter;
    }

    public void writeSymbol(int p_char) {
        // Requires setBitWriter or writeCodeLengths first. Because codes are bit-reversed, the
        // code's first bit sits in bit 0, so the low codeLengths[p_char] bits carry the whole
        // code.
        bitWriter.writeBits(codes[p_char], codeLengths[p_char]);
    }

    /**
     * Adds the run-length symbols (0-18) of this table's used code lengths to the counts of the
     * code length table.
     */
    public void countLengths(HuffmanTable p_lengthTable) {
        runLengths().countFrequencies(p_lengthTable);
    }

    /**
     * Writes this table's used code lengths as run-length symbols coded by the code length table.
     */
    public void writeLengths(BitWriter p_bitWriter, HuffmanTable p_lengthTable) {
        runLengths().writeSymbols(p_bitWriter, p_lengthTable);
    }

    /**
     * Routes this code length table's codes to the writer that receives the code lengths.
     */
    public void writeCodeLengths(BitWriter p_bitWriter) {
        setBitWriter(p_bitWriter);
    }

    private RunLengthEncoder runLengths() {
        // A new encoder is built on each call from only the first usedLength() lengths, so
        // trailing zero-length symbols are not emitted.
        final RunLengthEncoder encoder = new RunLengthEncoder(usedLength(), maxCodeLength);
        System.arraycopy(codeLengths, 0, encoder.codeLengths, 0, encoder.codeLengths.length);
        encoder.buildSymbols();
        return encoder;
    }

    public int usedLength() {
        // Scans back past trailing zero lengths; the result is never below 1, even when all
        // lengths are zero. Lengths {2,0,3,0,0} give 3.
        int lastNull = codeLengths.length-1;
        while (codeLengths[lastNull] == 0 && lastNull > 0) {
            lastNull--;
        }
        return lastNull+1;
    }

    private HuffmanNode buildTree(short[] p_charCounts) throws AuthenticationException {
        // Every symbol goes into the heap; two nodes are polled and joined under a new parent
        // until one root is left.
        final NodeHeap heap = new NodeHeap(p_charCounts, p_charCounts.length);
        while (heap.size > 1) {
            final HuffmanNode node = heap.poll();
            final HuffmanNode right = heap.poll();
            heap.add(new HuffmanNode(node, right));
        }
        return heap.poll();
    }

    private void limitLengths(byte[] p_codeLengths, short[] p_maxLengths, int p_wrongLengths) throws AuthenticationException {
        // Starting below maxCodeLength, finds the nearest length that has codes and pushes codes
        // one level deeper, each move removing 1 << (maxCodeLength - i) of excess. Example with
        // maxCodeLength 15 and excess 2: one code moves from 14 to 15, 2 - 2 = 0, and the loop
        // stops.
        int i = maxCodeLength;
        while (true)  {
            i--;
            if (p_maxLengths[i] == 0) {
                continue;
            }
            do {
                p_maxLengths[i]--;
                p_maxLengths[i + 1]++;
                p_wrongLengths -= 1 << (maxCodeLength-i);
                i++;
            } while (p_wrongLengths > 0 && i<maxCodeLength);

            if (p_wrongLengths <= 0) {
                if (p_wrongLengths < 0)  {
                    // A negative excess is an overshoot; half of it moves codes from the longest
                    // length back to the next shorter one.
                    p_maxLengths[maxCodeLength] += p_wrongLengths/2;
                    p_maxLengths[maxCodeLength-1] -= p_wrongLengths/2;
                }

                try {
                    final NodeHeap heap = new NodeHeap(symbolCounts, symbolCounts.length);
                    // Lengths are reassigned in heap order: the first symbols polled get the
                    // longest lengths, filling each length's count from maxCodeLength down to 1.
                    for (int j = maxCodeLength;j >= 1; j--) {
                        for (int k = 0; k < p_maxLengths[j]; k++)  {
                            p_codeLengths[heap.poll().value] = (byte) j;
                        }
                    }
                    return;
                }
                catch (AuthenticationException ishe) {
                    if (ishe.getCode() == 132) {
                        throw new AuthenticationException(199, "Unexpected trivial heap.");
                    }
                    else {
                        throw ishe;
                    }
                }
            }
        }
    }

    private int overflowSum(byte[] p_maxOverflows) throws AuthenticationException {
        int wrongLengths=0;
        int mustBeZeros=0;
        // Walks overflow lengths from maxCodeLength+99 up to maxCodeLength+1, halving the carried
        // count per level so that two codes one level deeper pair into one above; an odd carry
        // throws code 199. Example: two symbols at length 16 with limit 15 give an excess of 2.
        for (int i = maxCodeLength+100-1;i >= maxCodeLength+1; i--)  {
            if (mustBeZeros%2 != 0) {
                throw new AuthenticationException(199, "Uneven overflow.");
            }
            mustBeZeros /= 2;
            wrongLengths += p_maxOverflows[i] + mustBeZeros;
            mustBeZeros += p_maxOverflows[i];
        }
        return wrongLengths;
    }

    private short[] computeLengths(byte[] p_codeLengths) throws AuthenticationException {
        final byte[] maxOverflows = new byte[maxCodeLength+100];
        for (int i = 0; i < maxCodeLength+100; i++) {
            maxOverflows[i] = 0;
        }
        boolean wrongLengths = false;
        final short[] maxLengths = new short[maxCodeLength + 1];
        for (int i = 0; i <= maxCodeLength; i++) {
            maxLengths[i] = 0;
        }
        // Lengths above the limit are recorded by their original length in maxOverflows, then
        // clamped; maxLengths[0] ends up counting unused symbols, which assignCodes clears.
        for (int i = 0; i < p_codeLengths.length; i++) {
            if (p_codeLengths[i] > maxCodeLength) {
                maxOverflows[p_codeLengths[i]]++;
                p_codeLengths[i]= maxCodeLength;
                wrongLengths = true;
            }
            maxLengths[p_codeLengths[i]]++;
        }
        if (wrongLengths) {
            limitLengths(p_codeLengths, maxLengths, overflowSum(maxOverflows));
        }
        return maxLengths;
    }

    private void assignCodes(byte[] p_codeLengths, short[] p_maxLengths) throws AuthenticationException {
        int sum = 0;
        p_maxLengths[0] = 0;
        final int[] adds = new int[maxCodeLength + 1];
        // adds[i] is the first left-aligned 16-bit code of length i, and sum must reach 65536 for
        // a complete code. Example lengths {1,2,2}: adds[1]=0, adds[2]=32768, sum = 32768 +
        // 2*16384 = 65536.
        for (int i = 1; i <= maxCodeLength; i++) {
            adds[i] = sum;
            sum += p_maxLengths[i] << (16 - i);
        }
        if (sum != 65536) {
            throw new AuthenticationException(199, "Codes do not add up");
        }

        //Assign the codes to each character
        for (int i = 0; i < p_codeLengths.length; i++) {
            if (p_codeLengths[i] != 0)  {
                // Continuing that example, the length-1 symbol gets 0 and the two length-2 symbols
                // get reverseBits16(0x8000)=1 and reverseBits16(0xC000)=3.
                codes[i] = reverseBits16(adds[(p_codeLengths[i])]);
                adds[p_codeLengths[i]] += (1 << (16 - p_codeLengths[i]));
            }
        }
    }

    private void fixSingleSymbol() {
        //Find symbol with usage
        int i;
        // The first symbol with a nonzero count gets length 1; if every count is zero, symbol 0
        // does.
        for (i=0; i<symbolCounts.length && symbolCounts[i] == 0; i++) {
        }
        //Fix it
        if (i != symbolCounts.length) {
            codeLengths[i] = 1;
        }
        else {
            codeLengths[0] = 1;
        }
    }
}
