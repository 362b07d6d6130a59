/*
 * Sets up a block cipher with a 128-bit key, a 64-bit block and a 64-bit IV, with mode and padding
 * set to 1. It hands out encrypt and decrypt transforms built from the key and IV passed in.
 * Random keys and IVs are stored through setKey and setIv.
 */
package IxmeZa;

public class BlockCipherDefaults extends BlockCipherBase2 {

	public BlockCipherDefaults() {
		legalKeySizes = new KeySpec[] { new KeySpec(16 * 8, 16 * 8, 0) };
		legalBlockSizes = new KeySpec[] { new KeySpec(8 * 8, 8 * 8, 0) };
		blockSize = 8 * 8;
		ivSize = 8 * 8;
		keySize = 16 * 8;
		mode = 1;
		padding = 1;
	}

	@Override
	public CryptoTransform createEncryptor(byte[] key, byte[] iv)
			throws SettingException {
		return new CipherEncryptor(key, iv, mode, padding);
	}

	@Override
	public CryptoTransform createDecryptor(byte[] key, byte[] iv)
			throws SettingException {
		return new AesCipher2(key, iv, mode, padding);
	}

	@Override
	public void generateKey() throws SettingException {
		// Sizes are kept in bits, so 128 / 8 asks for 16 random bytes, and 64 / 8 for an 8-byte IV
		// below.
		setKey(RandomUtil.getBytes(keySize / 8));
	}

	@Override
	public void generateIv() throws SettingException {
		setIv(RandomUtil.getBytes(ivSize / 8));
	}

	@Override
	public void setKey(byte[] value) throws SettingException {
		super.setKey(value);
	}
}
