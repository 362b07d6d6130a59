/*
 * Turns the inherited codeLengths array into a run-length symbol stream, with an extra-bit value
 * and width stored beside each symbol. buildSymbols must run first, because it allocates the
 * arrays that writeSymbols and countFrequencies read. The arrays are as long as codeLengths, which
 * bounds how many symbols one build can produce. writeSymbols emits through a second table, and
 * countFrequencies tallies into that table's counts.
 */
package IxmeZa;

class RunLengthEncoder extends HuffmanTable {
    /**
     * Holds an entry only at slots whose symbol is 16, 17 or 18.
     */
    int[] extraBits;
    int[] extraValues;
    byte[] symbols;
    int symbolCount;

    public RunLengthEncoder(int count, int bits) {
        super(count, bits);
        this.symbolCount = 0;
    }

    // Counts entries equal to value from start on, at most limit of them.
    private int countRun(int value, int start, int limit) {
        int count = 0;
        // The walk stops at the array end, at the limit, or at the first different entry.
        while (start < codeLengths.length && count < limit && codeLengths[start] == value) {
            count++;
            start++;
        }
        return count;
    }

    // Symbol 16 repeats the previous length, 17 and 18 encode runs of zeros; trailing zeros are dropped.
    public void buildSymbols() {
        int pos = 0;
        this.symbols = new byte[codeLengths.length];
        this.extraValues = new int[codeLengths.length];
        this.extraBits = new int[codeLengths.length];
        while (pos < codeLengths.length) {
            if (codeLengths[pos] == 0) {
                // Counts this zero plus up to 137 more, so a run is capped at 138, which is the 11
                // + 127 that symbol 18 can express in 7 bits.
                int runLength = countRun(0, pos + 1, 137) + 1;
                if (pos + runLength == codeLengths.length) {
                    // A table of all zeros still yields one literal 0, so the symbol stream is
                    // never empty.
                    if (this.symbolCount == 0) {
                        byte[] out = this.symbols;
                        int slot = this.symbolCount;
                        this.symbolCount = slot + 1;
                        out[slot] = 0;
                        return;
                    }
                    return;
                } else if (runLength >= 11) {
                    // For example, a run of 20 zeros becomes symbol 18 with extra value 9.
                    this.extraBits[this.symbolCount] = 7;
                    this.extraValues[this.symbolCount] = runLength - 11;
                    byte[] out = this.symbols;
                    int slot = this.symbolCount;
                    this.symbolCount = slot + 1;
                    out[slot] = 18;
                    pos += runLength;
                } else if (runLength >= 3) {
                    // For example, a run of 5 zeros becomes symbol 17 with extra value 2.
                    this.extraBits[this.symbolCount] = 3;
                    this.extraValues[this.symbolCount] = runLength - 3;
                    byte[] out = this.symbols;
                    int slot = this.symbolCount;
                    this.symbolCount = slot + 1;
                    out[slot] = 17;
                    pos += runLength;
                } else {
                    // One or two zeros are each sent as a literal 0; a pair takes two passes
                    // through the loop.
                    byte[] out = this.symbols;
                    int slot = this.symbolCount;
                    this.symbolCount = slot + 1;
                    out[slot] = 0;
                    pos++;
                }
            } else {
                // Counts the length plus up to six repeats, the most that one 16 covers.
                int runLength = countRun(codeLengths[pos], pos + 1, 6) + 1;
                byte[] out = this.symbols;
                int slot = this.symbolCount;
                this.symbolCount = slot + 1;
                out[slot] = codeLengths[pos];
                pos++;
                // For example, five 5s give runLength 5: a literal 5, then 16 with extra value 1
                // (four repeats), and pos moves past all five; two or three equal lengths stay as
                // literals.
                if (runLength >= 4) {
                    int[] values = this.extraValues;
                    int extraSlot = this.symbolCount;
                    values[extraSlot] = (byte) (runLength - 4);
                    this.extraBits[extraSlot] = 2;
                    byte[] repeatOut = this.symbols;
                    int repeatSlot = this.symbolCount;
                    this.symbolCount = repeatSlot + 1;
                    repeatOut[repeatSlot] = 16;
                    pos += runLength - 1;
                }
            }
        }
    }

    public void writeSymbols(BitWriter writer, HuffmanTable tree) {
        // The tree's own code lengths are written before any symbol, so a reader can rebuild that
        // tree first.
        tree.writeCodeLengths(writer);
        for (int i = 0; i < this.symbolCount; i++) {
            tree.writeSymbol(this.symbols[i]);
            // Only 16, 17 and 18 carry extra bits after their code.
            if (this.symbols[i] > 15) {
                writer.writeBits(this.extraValues[i], this.extraBits[i]);
            }
        }
    }

    public void countFrequencies(HuffmanTable tree) {
        for (int i = 0; i < this.symbolCount; i++) {
            // Symbol values index the count array directly, so it must have an entry for every
            // symbol produced.
            tree.symbolCounts[this.symbols[i]]++;
        }
    }
}
