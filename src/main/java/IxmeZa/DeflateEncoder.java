package IxmeZa;

/**
 * This class compresses data using the DEFLATE algorithm.  It may be used with
 * blocks of between 1 and 16384 characters. It is not an LZ77 compressor, but
 * rather it takes in matches that you find wherever, and compresses them.
 */
public class DeflateEncoder
{
    public static final int WINDOW_SIZE = 16384;

    byte[] CODE_LENGTH_ORDER = new byte[19];

    HuffmanTable literalTree;
    HuffmanTable distanceTree;
    HuffmanTable codeLengthTree;

    byte[] symbols;
    short[] distances;
    int symbolCount;

    public DeflateEncoder()
    {
        CODE_LENGTH_ORDER[0] = 16; CODE_LENGTH_ORDER[1] = 17; CODE_LENGTH_ORDER[2] = 18; CODE_LENGTH_ORDER[3] = 0;
        CODE_LENGTH_ORDER[4] = 8; CODE_LENGTH_ORDER[5] = 7; CODE_LENGTH_ORDER[6] = 9; CODE_LENGTH_ORDER[7] = 6; CODE_LENGTH_ORDER[8] = 10;
        CODE_LENGTH_ORDER[9] = 5; CODE_LENGTH_ORDER[10] = 11; CODE_LENGTH_ORDER[11] = 4; CODE_LENGTH_ORDER[12] = 12; CODE_LENGTH_ORDER[13] = 3;
        CODE_LENGTH_ORDER[14] = 13; CODE_LENGTH_ORDER[15] = 2; CODE_LENGTH_ORDER[16] = 14; CODE_LENGTH_ORDER[17] = 1; CODE_LENGTH_ORDER[18] = 15;

        literalTree = new HuffmanTable(286, 15);
        distanceTree = new HuffmanTable(30, 15);
        codeLengthTree = new HuffmanTable(19, 7);

        symbols = new byte[WINDOW_SIZE];
        distances = new short[WINDOW_SIZE];
        symbolCount = 0;
    }

    public void reset()
    {
        literalTree = new HuffmanTable(286, 15);
        distanceTree = new HuffmanTable(30, 15);
        codeLengthTree = new HuffmanTable(19, 7);
        for (int i = 0; i < WINDOW_SIZE; ++ i) { symbols[i] = 0; distances[i] = 0; }
        symbolCount = 0;
    }

    private int getLengthCode(int length)
    {
        // handle the special case
        //
        if (length == 255) return 285;

        //increment the symbol based on the length
        //
        int i = 257;
        while (length >= 8) { i += 4; length >>= 1; }
        i += length;
        return i;
    }

    private int getDistanceCode(int distance)
    {
        // get rid of the zero-translation
        //
        distance -= 1;

        // increment the symbol based on the distance
        //
        int i = 0;
        if (distance > 511) { i += 16; distance >>= 8; }
        if (distance > 31) { i += 8; distance >>= 4; }
        if (distance > 7) { i += 4; distance >>= 2; }
        if (distance > 3) { i += 2; distance >>= 1; }
        i += distance;
        return i;
    }

    /**
     * Adds a symbol to the list of symbols to compress.  It returns true if
     * the window is full.
     */
    public boolean addLiteral(int symbol)
    {
        symbols[symbolCount] = (byte)(symbol);
        distances[symbolCount] = 0;
        ++ symbolCount;
        ++ literalTree.symbolCounts[symbol];
        return symbolCount == WINDOW_SIZE;
    }

    /**
     * Adds a match to the list of symbols to compress.  It returns true if
     * the window is full.
     */
    public boolean addMatch(int length, int distance)
    {
        symbols[symbolCount] = (byte)(length - 3);
        distances[symbolCount] = (short) distance;
        ++ symbolCount;
        ++ literalTree.symbolCounts[getLengthCode(length - 3)];
        ++ distanceTree.symbolCounts[getDistanceCode(distance)];
        return symbolCount == WINDOW_SIZE;
    }

    /**
     * Writes the block assembled so far out to the stream.
     */
    public void writeBlock(BitWriter stream, boolean lastBlock) throws ProviderException
    {
        // increment 256 (the end-of-data symbol)
        //
        ++ literalTree.symbolCounts[256];

        // build trees
        //
        literalTree.encodeAll();
        distanceTree.encodeAll();

        // generate code length codes
        //
        literalTree.countLengths(codeLengthTree);
        distanceTree.countLengths(codeLengthTree);

        // build the code length tree
        //
        codeLengthTree.encodeAll();

        // write out a block header
        //
        int codeLengthCodes = 4;
        for (int i = 18; i > codeLengthCodes; -- i) if (codeLengthTree.codeLengths[CODE_LENGTH_ORDER[i]] != 0) codeLengthCodes = i + 1;

        // is this a final block?
        //
        stream.writeBits(lastBlock ? 1 : 0, 1);

        // stream type is always dynamic-huffman
        //
        stream.writeBits(2, 2);

        // how many literal length codes?
        //
        stream.writeBits(literalTree.usedLength() - 257, 5);

        // how many distance codes?
        //
        stream.writeBits(distanceTree.usedLength() - 1, 5);

        // how many code length codes?
        //
        stream.writeBits(codeLengthCodes - 4, 4);

        // write out code lengths for the code length tree
        //
        for (int i = 0; i < codeLengthCodes; ++ i) stream.writeBits(codeLengthTree.codeLengths[CODE_LENGTH_ORDER[i]], 3);

        // write out the code lengths of both trees
        //
        literalTree.writeLengths(stream, codeLengthTree);

        distanceTree.writeLengths(stream, codeLengthTree);

        // route symbol output of both trees to the stream
        //
        literalTree.setBitWriter(stream);

        distanceTree.setBitWriter(stream);

        // write all the symbols out
        //
        for (int i = 0; i < symbolCount; ++ i)
        {
            if (distances[i] == 0)
            {
                // not a distance, so just buffer it
                //
                literalTree.writeSymbol(symbols[i] & 0xFF);
            }
            else
            {
                // buffer the pointer
                //
                int symbol = symbols[i] & 0xFF;
                int distance = distances[i] & 0xFFFF;

                // output the length
                //
                int lengthCode = getLengthCode(symbol);
                int distanceCode = getDistanceCode(distance);

                literalTree.writeSymbol(lengthCode);

                if (lengthCode >= 261 && lengthCode <= 284)
                {
                    int bits = (lengthCode - 261) / 4;
                    stream.writeBits(symbol & ((1 << bits) - 1), bits);
                }

                // output the output distance
                //
                distanceTree.writeSymbol(distanceCode);

                if (distanceCode >= 4)
                {
                    int bits = (distanceCode - 2) / 2;
                    stream.writeBits((distance - 1) & ((1 << bits) - 1), bits);
                }
            }
        }

        // write out an end-of-data symbol
        //
        literalTree.writeSymbol(256);

    }

}
