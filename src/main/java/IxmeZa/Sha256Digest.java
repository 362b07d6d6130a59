/*
 * Computes SHA-256 incrementally. update copies bytes into a 64-byte buffer and compresses each
 * full block into the eight-word hashState, while countHigh and countLow track the input length in
 * bits. digest pads the last block with that length, marks the hash finalized and emits the state
 * as 32 big-endian bytes. reset restores the start state, and clone copies every running field so
 * a partial hash can be forked.
 */
package IxmeZa;

/**
 * Implements the SHA-256 hash, which produces a 256-bit (32-byte) value.
 */
public class Sha256Digest extends HashAlgorithm {
    /**
     * The standard SHA-256 round constants, one added in each of the 64 compression rounds.
     */
    public final static int[] ROUND_CONSTANTS = {
            0x428A2F98, 0x71374491, 0xB5C0FBCF, 0xE9B5DBA5,
            0x3956C25B, 0x59F111F1, 0x923F82A4, 0xAB1C5ED5,
            0xD807AA98, 0x12835B01, 0x243185BE, 0x550C7DC3,
            0x72BE5D74, 0x80DEB1FE, 0x9BDC06A7, 0xC19BF174,
            0xE49B69C1, 0xEFBE4786, 0x0FC19DC6, 0x240CA1CC,
            0x2DE92C6F, 0x4A7484AA, 0x5CB0A9DC, 0x76F988DA,
            0x983E5152, 0xA831C66D, 0xB00327C8, 0xBF597FC7,
            0xC6E00BF3, 0xD5A79147, 0x06CA6351, 0x14292967,
            0x27B70A85, 0x2E1B2138, 0x4D2C6DFC, 0x53380D13,
            0x650A7354, 0x766A0ABB, 0x81C2C92E, 0x92722C85,
            0xA2BFE8A1, 0xA81A664B, 0xC24B8B70, 0xC76C51A3,
            0xD192E819, 0xD6990624, 0xF40E3585, 0x106AA070,
            0x19A4C116, 0x1E376C08, 0x2748774C, 0x34B0BCB5,
            0x391C0CB3, 0x4ED8AA4A, 0x5B9CCA4F, 0x682E6FF3,
            0x748F82EE, 0x78A5636F, 0x84C87814, 0x8CC70208,
            0x90BEFFFA, 0xA4506CEB, 0xBEF9A3F7, 0xC67178F2
    };

    private final static int STATE_SIZE = 8;

    /**
     * Running chaining value: reset loads the starting words, and each processed block adds its
     * result into them.
     */
    protected int[] hashState = new int[STATE_SIZE];
    private int bufferOffset = 0;

    private final static int BLOCK_SIZE = 64;
    private byte[] buffer = new byte[BLOCK_SIZE];

    /**
     * Together these hold the bit length as countHigh:countLow. countLow grows by 8 per byte and
     * carries into countHigh when it wraps to zero, which happens once every 2^29 bytes.
     */
    private int countHigh = 0;
    private int countLow = 0;

    private boolean finalized = false;
    /**
     * Set when the 64-bit count wraps, after which update accepts no further bytes.
     */
    private boolean overflowed = false;

    /**
     * Initialize the hash.
     */
    public Sha256Digest() {
        super();
        hashSize = 256; // 256 bits

        try {
            // reset is declared to throw a checked exception, so the call is wrapped even though
            // this reset throws nothing.
            reset();
        } catch (Exception e) {
        }
    }

    /**
     * Reset the hash.
     */
    @Override
    public void reset() throws InvalidKeySizeException {
        countLow = 0;
        countHigh = 0;
        bufferOffset = 0;
        hashState[0] = 0x6A09E667;
        hashState[1] = 0xBB67AE85;
        hashState[2] = 0x3C6EF372;
        hashState[3] = 0xA54FF53A;
        hashState[4] = 0x510E527F;
        hashState[5] = 0x9B05688C;
        hashState[6] = 0x1F83D9AB;
        hashState[7] = 0x5BE0CD19;
        finalized = false;
        overflowed = false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Sha256Digest dup = new Sha256Digest();
        copyTo(dup);
        return dup;
    }

    /**
     * Copies the running state of this hash, and its size, into dest.
     */
    protected void copyTo(Sha256Digest dest) {
        dest.hashSize = hashSize;
        // Copies contents into dest's own arrays, so the clone and the original never share a
        // buffer or state.
        System.arraycopy(hashState, 0, dest.hashState, 0, STATE_SIZE);
        System.arraycopy(buffer, 0, dest.buffer, 0, BLOCK_SIZE);
        dest.bufferOffset = bufferOffset;
        dest.countHigh = countHigh;
        dest.countLow = countLow;
        dest.finalized = finalized;
        dest.overflowed = overflowed;
    }

    /*
     * Rotate right a 32-bit integer value
     */
    private int rotateRight(int i, int bits) {
        // Java uses only the low five bits of a shift count; the calls here pass counts from 2 to
        // 25.
        return i >>> bits | i << (32 - bits);
    }

    /**
     * Finish the hash and get the digest value.
     *
     * @return byte[]
     */
    @Override
    protected byte[] digest() {
        if (!finalized) {
            this.pad();
            // The buffer and counts are cleared and finalized is set, so later calls skip padding
            // and, without new input, return the same bytes.
            for (int i = 0; i < this.buffer.length; i++) {
                this.buffer[i] = 0;
            }
            this.countLow = 0;
            this.countHigh = 0;
            finalized = true;
        }

        hashValue = new byte[hashSize / 8];

        for (int i = 0; i < hashValue.length; i++) {
            // Each word goes out most significant byte first: for i = 5, word 1 is shifted right
            // by (3 - 1) * 8 = 16, giving its second byte.
            hashValue[i] = (byte) (this.hashState[i >>> 2] >>> ((3 - (i & 3)) << 3));
        }

        return hashValue;
    }

    /**
     * Process data for the hash.
     *
     * @param data   Data to process.
     * @param offset The starting offset within the data.
     * @param length The maximum number of bytes to process.
     */
    @Override
    protected void update(byte[] data, int offset, int length) {
        if (data == null)
            throw new NullParameterException("data");

        // One byte per pass, and a full buffer is compressed at once, so bufferOffset stays below
        // 64 between calls.
        while ((length > 0) && !overflowed) {
            length--;
            this.buffer[bufferOffset++] = data[offset++];
            countLow += 8; // Adding 8 bits
            // countLow steps by 8 from 0, so it wraps exactly onto 0, which makes this test the
            // only carry check needed.
            if (countLow == 0) {
                countHigh++;
                if (countHigh == 0) {
                    overflowed = true; // Only accept 2^64 - 1 bits of input data
                }
            }
            if (bufferOffset == BLOCK_SIZE) processBlock();
        }
    }

    /**
     * Process a 512-bit block of data.
     */
    private void processBlock() {
        int va, vb, vc, vd, ve, vf, vg, vh, t1, t2;
        int i;
        // Holds 64 schedule words, one per round.
        int[] schedule = new int[BLOCK_SIZE];

        for (i = 0; i < 16; i++) {
            // The masks strip Java's sign extension of bytes, so each word is four buffer bytes in
            // big-endian order.
            schedule[i] = buffer[i * 4] << 24 & 0xFF000000;
            schedule[i] |= buffer[i * 4 + 1] << 16 & 0xFF0000;
            schedule[i] |= buffer[i * 4 + 2] << 8 & 0xFF00;
            schedule[i] |= buffer[i * 4 + 3] & 0xFF;
        }

        for (i = 16; i < BLOCK_SIZE; i++) {
            // Words 16 to 63 are built from earlier words with the two small sigma mixes. int
            // addition wraps modulo 2^32, as the hash requires.
            t1 = rotateRight(schedule[i - 15], 7) ^ rotateRight(schedule[i - 15], 18) ^ (schedule[i - 15] >>> 3);
            t2 = rotateRight(schedule[i - 2], 17) ^ rotateRight(schedule[i - 2], 19) ^ (schedule[i - 2] >>> 10);
            schedule[i] = schedule[i - 16] + t1 + schedule[i - 7] + t2;
        }

        va = hashState[0];
        vb = hashState[1];
        vc = hashState[2];
        vd = hashState[3];
        ve = hashState[4];
        vf = hashState[5];
        vg = hashState[6];
        vh = hashState[7];

        for (i = 0; i < BLOCK_SIZE; i++) {
            // t1 is big sigma 0 of a plus majority, and t2 is h plus big sigma 1 of e, choice,
            // round constant and schedule word. The new a takes both terms, while the new e takes
            // only t2.
            t1 = (rotateRight(va, 2) ^ rotateRight(va, 13) ^ rotateRight(va, 22)) + ((va & vb) ^ (va & vc) ^ (vb & vc));
            t2 = vh + (rotateRight(ve, 6) ^ rotateRight(ve, 11) ^ rotateRight(ve, 25)) + ((ve & vf) ^ (~ve & vg)) +
                    ROUND_CONSTANTS[i] + schedule[i];
            vh = vg;
            vg = vf;
            vf = ve;
            ve = vd + t2;
            vd = vc;
            vc = vb;
            vb = va;
            va = t1 + t2;
        }

        // Feed-forward: the round output is added to the previous state, again modulo 2^32.
        hashState[0] += va;
        hashState[1] += vb;
        hashState[2] += vc;
        hashState[3] += vd;
        hashState[4] += ve;
        hashState[5] += vf;
        hashState[6] += vg;
        hashState[7] += vh;

        // pad relies on this reset after compressing an overflow block.
        bufferOffset = 0;
    }

    /**
     * Add padding to the end of the buffer.
     */
    private void pad() {
        // The 0x80 marker and the eight length bytes must fit by offset 63. From offset 56 up they
        // do not, so the marker block is compressed first and a second block of zeros carries the
        // length. At offset 55 the marker fills byte 55 and the length follows directly.
        if (bufferOffset > 55) {
            buffer[bufferOffset++] = (byte) 128;
            while (bufferOffset < BLOCK_SIZE) {
                buffer[bufferOffset++] = (byte) 0;
            }
            processBlock();
            while (bufferOffset < 56) {
                buffer[bufferOffset++] = (byte) 0;
            }
        } else {
            buffer[bufferOffset++] = (byte) 128;
            while (bufferOffset < 56) {
                buffer[bufferOffset++] = (byte) 0;
            }
        }
        // The bit length fills the last eight bytes big-endian; for a 3-byte input countLow is 24,
        // so byte 63 is 24 and the other length bytes are zero.
        buffer[56] = (byte) (countHigh >>> 24);
        buffer[57] = (byte) (countHigh >>> 16);
        buffer[58] = (byte) (countHigh >>> 8);
        buffer[59] = (byte) (countHigh);
        buffer[60] = (byte) (countLow >>> 24);
        buffer[61] = (byte) (countLow >>> 16);
        buffer[62] = (byte) (countLow >>> 8);
        buffer[63] = (byte) (countLow);
        processBlock();
    }

}
