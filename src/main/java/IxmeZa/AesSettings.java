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
    return new BlockEncryptor(key, iv, padding, mode);
    }

  @Override
  public CryptoTransform createDecryptor(byte[] key, byte[] iv) throws ClientException
    {
    return new BlockDecryptor(key, iv, padding, mode);
    }

  @Override
  public void generateKey() throws ClientException
    {
    setKey(RandomBytes.randomBytes(keySize / 8));
    }

  @Override
  public void generateIV() throws ClientException
    {
    setIV(RandomBytes.randomBytes(blockSize / 8));
    }

  @Override
  public void setKey(byte[] key) throws ClientException
    {
    super.setKey(key);
    }

  }
