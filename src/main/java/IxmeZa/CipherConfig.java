/*
 * Sets up a block cipher with 128-bit blocks and IV and a 256-bit default key, allowing keys of
 * 128 to 256 bits in 64-bit steps. The init methods fill the key or the IV with random bytes.
 * Encryption and decryption get separate transform objects, each built from the same key, IV, mode
 * and padding codes.
 */
package IxmeZa;

public class CipherConfig

  extends BlockCipherBase2

{

  public CipherConfig() {

    super();

    legalKeySizes = new KeySpec[] {
      new KeySpec(128, 256, 64)};

    legalBlockSizes = new KeySpec[] {
      new KeySpec(128, 128, 0)};

    blockSize = 128;
    ivSize = 128;
    keySize = 256;

    cipherMode = 1;
    paddingMode = 1;

  }

  @Override
  public void initEncryptKey() 
    throws SettingException {
    // keySize / 8 gives 32 bytes for the default 256 bits.
    setKey(RandomUtil.getBytes(keySize / 8));
  }

  @Override
  public void initDecryptKey() 
    throws SettingException {
    setIV(RandomUtil.getBytes(ivSize / 8));
  }

  @Override
  public CipherTransform createEncryptor(
    byte[] byKey, byte[] byIV)

    throws SettingException {

    return new BlockCipherWrapper(byKey, byIV, cipherMode, paddingMode);
  }

  @Override
  public CipherTransform createDecryptor(
    byte[] byKey, byte[] byIV)

    throws SettingException {

    return new TransformBlockCodec(byKey, byIV, cipherMode, paddingMode);
  }

}
