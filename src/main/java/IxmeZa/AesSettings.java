/*
 * Symmetric-algorithm settings with a 64-bit block and feedback size and a default 128-bit key.
 * The constructor fills the inherited fields, the create methods hand key, IV, mode and padding to
 * cipher transforms, and the generate methods fill key and IV with random bytes.
 */
package IxmeZa;

public class AesSettings extends SymmetricAlgorithm
  {
  public AesSettings()
    {
    legalKeySizes = new SizeRange[] { new SizeRange(1, 448, 1) };

    legalBlockSizes = new SizeRange[] { new SizeRange(64, 64, 0) };

    feedbackSize = 64;
    blockSize = 64;
    keySize = 128; // KeySize
    padding = 1;
    mode = 1;
    }

  @Override
  public CryptoTransform createEncryptor(byte[] key, byte[] iv) throws ClientException
    {
    return new DesCbcCipher(key, iv, mode, padding);
    }

  @Override
  public CryptoTransform createDecryptor(byte[] key, byte[] iv) throws ClientException
    {
    return new BlowfishCbcCipher(key, iv, mode, padding);
    }

  @Override
  public void generateKey() throws ClientException
    {
    // keySize is in bits, so the default 128 gives a 16-byte key.
    setKey(RandomUtil.getBytes(keySize / 8));
    }

  @Override
  public void generateIV() throws ClientException
    {
    // The 64-bit block gives an 8-byte IV.
    setIV(RandomUtil.getBytes(blockSize / 8));
    }

  @Override
  public void setKey(byte[] key) throws ClientException
    {
    super.setKey(key);
    }

  }
