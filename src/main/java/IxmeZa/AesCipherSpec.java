/*
 * Sets up a symmetric algorithm that allows only 128-bit keys and block sizes from 64 bits upward
 * in steps of 32. It builds separate encrypting and decrypting cipher objects from a key, an IV
 * and the current mode and padding.
 */
package IxmeZa;

public class AesCipherSpec extends SymmetricAlgorithm {
    public AesCipherSpec() {
        legalKeySizes = new KeySizeRange[]{new KeySizeRange(128, 128, 0)};
        legalBlockSizes = new KeySizeRange[]{new KeySizeRange(64, 2147483615, 32)};
        feedbackSize = 64;
        blockSize = 64;
        keySize = 128;
        mode = 1;
        padding = 1;
    }

    @Override
    public void generateKey() throws ClientException {
        // With the default key size of 128 bits, this asks for 16 random bytes.
        setKey(RandomUtil.getBytes(keySize / 8));
    }

    @Override
    public void generateIV() throws ClientException {
        // The IV length follows the block size, so the default of 64 bits gives 8 random bytes.
        setIV(RandomUtil.getBytes(blockSize / 8));
    }

    @Override
    public BlockCipher createEncryptor(byte[] key, byte[] iv) throws ClientException {
        return new KeyedCipherStream(key, iv, mode, padding);
    }

    @Override
    public BlockCipher createDecryptor(byte[] key, byte[] iv) throws ClientException {
        return new DecryptingBlockCipher(key, iv, mode, padding);
    }
}
