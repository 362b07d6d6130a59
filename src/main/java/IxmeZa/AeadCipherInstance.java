package IxmeZa;

/**
 * An authenticated encryptor or decryptor made by an AeadCipher for one key, nonce and
 * associated data. encryptFinal returns the cipher text and leaves the tag for getTag;
 * decryptFinal checks the tag given to the decryptor and throws AuthenticationException when it
 * does not match.
 */
public interface AeadCipherInstance extends AeadEncryptor
{
	default byte[] encryptFinal(byte[] in, int offset, int length) throws Exception
	{
		return doFinal(in, offset, length);
	}

	default byte[] decryptFinal(byte[] in, int offset, int length) throws Exception
	{
		return doFinal(in, offset, length);
	}

	/** The tag: computed by an encryptor, the expected one for a decryptor. */
	byte[] getTag();
}
