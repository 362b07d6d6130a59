/*
 * Compresses buffered input in the Deflate style. fillWindow copies input into a 65535-byte window
 * and slides it so the last 32768 bytes before the current position stay available. hashHead and
 * hashPrev index three-byte strings by their window position. deflateFast and deflateLazy walk the
 * window from strStart, ask longestMatch for the best earlier match, and hand literals or length
 * and distance pairs to blockWriter. read drives them: it writes a block whenever addLiteral or
 * addMatch returns true or the state asks for a flush, and drains the encoded bytes from pending.
 */
package IxmeZa;

/**
 * Deflate compressor: finds repeated strings in previously seen data using
 * hash chains and passes literals and matches to the block writer.
 */
class DeflateMatcher extends CompressorBase {

    /**
     * Chain-walk budgets for levels 1 to 6, filled in the constructor; setLevel copies one of them
     * into maxChainLength.
     */
    private int[] chainLimits = new int[6];
    DeflateEncoder blockWriter;
    int maxChainLength = 80;
    /**
     * Upper bound on the bytes compared per candidate; longestMatch stops searching once a match
     * reaches it.
     */
    int niceLength;

    public static int hashSize = 16384;

    /**
     * Per hash bucket, the newest position; hashPrev holds, per window position, the previous
     * position with the same hash. -1 (0xffff unsigned) ends a chain, so values are read masked
     * with 0xffff.
     */
    short[] hashHead;
    short[] hashPrev;

    /**
     * Best match found by longestMatch. Callers reset matchLength to 0 before a new search, and a
     * search only replaces it with a strictly longer match.
     */
    int matchLength;
    int matchStart;


    public void setLevel(int level) {
        // Out-of-range levels are clamped, so 0 acts as level 1 (6 entries) and 9 acts as level 6
        // (1000 entries).
        if (level < 1) level = 1;
        if (level > 6) level = 6;
        maxChainLength = chainLimits[level - 1];
    }

    private int hash(final int b1, final int b2, final int b3) {
        // The 14-bit mask keeps results in 0..16383, the size of hashHead.
        return ((b1 << 6) ^ (b2 << 3) ^ (b3)) & 0x3fff;
    }

    private void insertString(final int b1, final int b2, final int b3, final int pos) {
        int hash = ((b1 << 6) ^ (b2 << 3) ^ (b3)) & 0x3fff;
        short head = hashHead[hash];
        hashHead[hash] = (short) pos;
        hashPrev[pos] = head;
    }

    /**
     * Rebases stored positions after the window moves down by n bytes; positions below n have left
     * the window and become -1.
     */
    private void slideWindow(final int n) {
        int i;
        for (i = 0; i < hashSize; i++) {
            int m = hashHead[i] & 0xffff;
            if (m == 0xffff) continue;
            if (m < n) hashHead[i] = -1;
            else hashHead[i] -= n;
        }
        // Only positions n..strStart-1 have chain links, and each moves down to index i-n to
        // follow the shifted data.
        for (i = n; i < strStart; i++) {
            int m = hashPrev[i] & 0xffff;
            if (m == 0xffff || m < n) hashPrev[i - n] = -1;
            else hashPrev[i - n] = (short) (m - n);
        }
    }

    public DeflateMatcher() {
        chainLimits[0] = 6;
        chainLimits[1] = 20;
        chainLimits[2] = 45;
        chainLimits[3] = 80;
        chainLimits[4] = 200;
        chainLimits[5] = 1000;
        blockWriter = new DeflateEncoder();
        pending = new BitWriter();
        state = 0;
        totalIn = 0;
        windowData = new byte[65535];
        strStart = 0;
        windowEnd = 0;
        int i;
        hashHead = new short[hashSize];
        for (i = 0; i < hashSize; i++)
            hashHead[i] = -1;
        hashPrev = new short[65535];
        for (i = 0; i < 65535; i++)
            hashPrev[i] = -1;
        reset();
    }

    @Override
    public void reset() {
        super.reset();
        blockWriter.reset();
        int i;
        for (i = 0; i < hashSize; i++)
            hashHead[i] = -1;
        for (i = 0; i < 65535; i++)
            hashPrev[i] = -1;
    }

    // Walks the hash chain starting at the given hash bucket
    private void longestMatch(final int hash, final int repStart) {
        int chainLength = maxChainLength;
        int cur = hashHead[hash] & 0xffff;
        // With repStart 1 the search is for the string one byte ahead, and the current matchLength
        // is the bar to beat.
        int scan = strStart + repStart;
        // Stops at the chain end, at candidates more than 32768 bytes behind scan, or when the
        // budget runs out.
        for (; cur != 0xffff && cur >= scan - 32768; cur = hashPrev[cur] & 0xffff) {
            if (chainLength <= 0) break;
            // Cheap filter: a candidate can only beat the current best if it also agrees at offset
            // matchLength.
            if (windowData[cur + matchLength] == windowData[scan + matchLength]) {
                int i;
                for (i = 0; i < niceLength && windowData[cur + i] == windowData[scan + i]; i++) {}
                if (i > matchLength) {
                    matchLength = i;
                    matchStart = cur;
                    if (i == niceLength) return;
                }
            }
            if (--chainLength == 0) {
                return;
            }
        }
    }

    private boolean deflateFast(final boolean flush) {
        int hash = 0;
        // Stops 259 bytes short of windowEnd, so a 258-byte match and the extra byte read for the
        // next position's hash stay inside filled data.
        int flushLimit = windowEnd - 257 - 2;
        niceLength = 258;
        for (; ; ) {
            while (strStart < flushLimit) {
                hash = hash(windowData[strStart], windowData[strStart + 1], windowData[strStart + 2]);
                matchLength = 0;
                if (hashHead[hash] != -1) longestMatch(hash, 0);
                if (matchLength > 2) {
                    // One-step lazy check. If the string at strStart+1 matches longer, strStart
                    // goes out as a literal and the longer match is used; otherwise matchLength
                    // and matchStart keep the first result.
                    int nextLength = matchLength;
                    int nextHash = hash(windowData[strStart + 1], windowData[strStart + 2], windowData[strStart + 3]);
                    if (hashHead[nextHash] != -1) {
                        longestMatch(nextHash, 1);
                        if (nextLength < matchLength) {
                            insertString(windowData[strStart], windowData[strStart + 1], windowData[strStart + 2], strStart);
                            if (blockWriter.addLiteral(windowData[strStart++] & 0xff)) return true;
                        }
                    }
                    insertString(windowData[strStart], windowData[strStart + 1], windowData[strStart + 2], strStart);
                    // Distance counts back from the current position; for example, strStart 5000
                    // and matchStart 4200 give 800.
                    boolean full = blockWriter.addMatch(matchLength, strStart - matchStart);
                    int endPos = strStart + matchLength;
                    strStart += 1;
                    // When the block fills, the rest of the match is skipped without hashing those
                    // positions, and the caller writes the block.
                    if (full) {
                        strStart = endPos;
                        return true;
                    }
                    while (strStart < endPos) {
                        int h = ((windowData[strStart] << 6) ^ (windowData[strStart + 1] << 3) ^ windowData[strStart + 2]) & 0x3fff;
                        short old = hashHead[h];
                        hashHead[h] = (short) strStart;
                        hashPrev[strStart] = old;
                        strStart++;
                    }
                    continue;
                }
                int h = ((windowData[strStart] << 6) ^ (windowData[strStart + 1] << 3) ^ windowData[strStart + 2]) & 0x3fff;
                short old = hashHead[h];
                hashHead[h] = (short) strStart;
                hashPrev[strStart] = old;
                if (blockWriter.addLiteral(windowData[strStart++] & 0xff)) return true;
            }
            // With flush set, the tail is kept for more input; otherwise deflateLazy encodes it to
            // the end.
            if (flush) return false;
            break;
        }
        deflateLazy();
        return true;
    }

    private void deflateLazy() {
        // Works only up to windowEnd-2 so each hash has three real bytes; the last two bytes go
        // out as literals below.
        int flushLimit = windowEnd - 2;
        int hash = 1;
        while (strStart < flushLimit) {
            hash = hash(windowData[strStart], windowData[strStart + 1], windowData[strStart + 2]);
            matchLength = 0;
            if (hashHead[hash] != -1) {
                // Capped by the bytes left so comparisons stay inside the window: 100 bytes left
                // give 100, and 300 give 258.
                niceLength = windowEnd - strStart < 258 ? windowEnd - strStart : 258;
                longestMatch(hash, 0);
            }
            insertString(windowData[strStart], windowData[strStart + 1], windowData[strStart + 2], strStart);
            boolean full;
            if (matchLength < 3) full = blockWriter.addLiteral(windowData[strStart++] & 0xff);
            else {
                full = blockWriter.addMatch(matchLength, strStart - matchStart);
                int endPos = strStart + matchLength;
                for (strStart++; strStart < endPos; strStart++) {
                    if (strStart < windowEnd - 2) insertString(windowData[strStart], windowData[strStart + 1], windowData[strStart + 2], strStart);
                }
            }
            // Returns early on a full block; read then sees strStart short of windowEnd and
            // continues on its next call.
            if (full) return;
        }
        while (strStart < windowEnd) {
            if (blockWriter.addLiteral(windowData[strStart++] & 0xff)) return;
        }
    }

    private void fillWindow() {
        // Slides only when the pending input would not fit. Example: strStart 40000, windowEnd
        // 60000 and 10000 input bytes give more 7232, leaving strStart 32768 and windowEnd 52768,
        // after which all 10000 bytes fit.
        if (windowEnd + inputEnd - inputPos >= 65535) {
            int more = Math.max(strStart - 32768, 0);
            System.arraycopy(windowData, more, windowData, 0, windowEnd - more);
            slideWindow(more);
            strStart -= more;
            windowEnd -= more;
        }
        // Copies as much input as fits; the rest stays for a later call.
        int more = Math.min(65535 - windowEnd, inputEnd - inputPos);
        System.arraycopy(input, inputPos, windowData, windowEnd, more);
        windowEnd += more;
        inputPos += more;
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length) throws QbException {
        if (!pending.isEmpty()) return drainOutput(buffer, offset, length);
        if (inputPos < inputEnd) fillWindow();
        // Needs 257 bytes of lookahead, and writes a non-final block only when deflateFast reports
        // a full block.
        if (strStart + 257 <= windowEnd && deflateFast(true)) {
            blockWriter.writeBlock(pending, false);
            blockWriter.reset();
            return drainOutput(buffer, offset, length);
        }
        // States 1 and 3 encode everything left. State 1 ends with a final block and
        // pending.finish() and moves to state 2; state 3 writes a non-final block and returns to
        // state 0.
        if (state == 1 || state == 3) {
            deflateFast(false);
            if (strStart != windowEnd) {
                blockWriter.writeBlock(pending, false);
                blockWriter.reset();
                return drainOutput(buffer, offset, length);
            }
            blockWriter.writeBlock(pending, state == 1);
            blockWriter.reset();
            if (state == 1) pending.finish();
            state = (state == 1) ? 2 : 0;
            return drainOutput(buffer, offset, length);
        } else if (state == 2) return drainOutput(buffer, offset, length);
        // In any other state with too little lookahead, nothing is produced until more input or a
        // state change arrives.
        return 0;
    }

}
