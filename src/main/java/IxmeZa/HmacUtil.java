/*
 * Computes an HMAC with a caller-supplied MessageDigest and a fixed 64-byte block; normalizeKey
 * turns any key into the 64-byte form that computeHmac indexes.
 */
package IxmeZa;

import java.security.MessageDigest;

class HmacUtil {
    /**
     * The key must be at least 64 bytes long, as normalizeKey returns it. The same digest object
     * serves both passes, because each digest() call resets it.
     */
    static byte[] computeHmac(MessageDigest digest, byte[] key, byte[] data) {
        int blockSize = 64;

        byte[] i_key_pad = new byte[blockSize];
        for (int i = 0; i < blockSize; i++) {
            i_key_pad[i] = (byte)(0x36 ^ key[i]);
        }

        byte[] o_key_pad = new byte[blockSize];
        for (int i = 0; i < blockSize; i++) {
            o_key_pad[i] = (byte)(0x5c ^ key[i]);
        }

        byte[] temp = new byte[blockSize + data.length];
        System.arraycopy(i_key_pad, 0, temp, 0, blockSize);
        System.arraycopy(data, 0, temp, blockSize, data.length);
        byte[] inner = digest.digest(temp);
        temp = new byte[blockSize + inner.length];
        System.arraycopy(o_key_pad, 0, temp, 0, blockSize);
        System.arraycopy(inner, 0, temp, blockSize, inner.length);

        return digest.digest(temp);
    }

    static byte[] normalizeKey(MessageDigest digest, byte[] key) throws QbException {
        // A key longer than the block is hashed first; a shorter one is padded with zero bytes to
        // 64 by copying it into the new array.
        if (key.length > 64) {
            key = digest.digest(key);
        }

        byte[] k = new byte[64];
        System.arraycopy(key, 0, k, 0, Math.min(k.length, key.length));
        return k;
    }
}
