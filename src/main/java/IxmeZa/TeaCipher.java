/*
 * Implements TEA encryption and decryption on 8-byte blocks read as two big-endian ints, with a
 * 16-byte key loaded as four big-endian ints; the three key loaders behave the same, and transform
 * passes encryption to TeaCore.
 */
package IxmeZa;

public class TeaCipher extends CipherBase {
    private static int readInt(byte[] arr, int idx) {
        // The masks strip sign extension from each byte; bytes 01 02 03 04 give 0x01020304.
        return arr[idx++] << 24 & 0xff000000 | arr[idx++] << 16 & 0x00ff0000 |
                arr[idx++] << 8 & 0x0000ff00 | arr[idx] & 0x000000ff;
    }

    private static void writeInt(int val, byte[] arr, int idx) {
        arr[idx++] = (byte) (val >>> 24);
        arr[idx++] = (byte) (val >>> 16);
        arr[idx++] = (byte) (val >>> 8);
        arr[idx] = (byte) val;
    }

    static void loadKey(byte[] key, int[] output) {
        for (int i = 0; i < 4; i++) output[i] = readInt(key, i * 4);
    }

    static void encryptBlock(byte[] buffer, int[] key, int rounds) {
        int delta = 0x9e3779b9, sum = 0;
        int a = readInt(buffer, 0), b = readInt(buffer, 4);
        for (int i = 0; i < rounds; i++) {
            sum += delta;
            // Addition binds tighter than XOR, so each line XORs three sums, as the TEA round
            // requires.
            a += (b << 4) + key[0] ^ b + sum ^ (b >>> 5) + key[1];
            b += (a << 4) + key[2] ^ a + sum ^ (a >>> 5) + key[3];
        }
        writeInt(a, buffer, 0);
        writeInt(b, buffer, 4);
    }

    static void decryptBlock(byte[] buffer, int[] key, int rounds) {
        int delta = 0x9e3779b9;
        // Decryption starts sum at delta times rounds and undoes the encryption steps in reverse;
        // for 32 rounds the literal equals delta * 32 wrapped to 32 bits.
        int sum = rounds == 32 ? -957401312 : delta * rounds;
        int a = readInt(buffer, 0), b = readInt(buffer, 4);
        for (int i = 0; i < rounds; i++) {
            b -= (a << 4) + key[2] ^ a + sum ^ (a >>> 5) + key[3];
            a -= (b << 4) + key[0] ^ b + sum ^ (b >>> 5) + key[1];
            sum -= delta;
        }
        writeInt(a, buffer, 0);
        writeInt(b, buffer, 4);
    }

    /** Same as loadKey. */
    static void toKeyWords(byte[] key, int[] output) {
        loadKey(key, output);
    }

    /** Same as loadKey. */
    static void expandKey(byte[] key, int[] output) {
        loadKey(key, output);
    }

    /** Encrypts the block with TEA (variant 0) or XTEA (any other variant); see TeaCore. */
    static void transform(byte[] buffer, int[] key, int rounds, int variant) {
        TeaCore.encryptBlock(buffer, key, rounds, variant);
    }
}
