package IxmeZa;

/**
 * An encryptor or decryptor made by a settings class for one key, IV, cipher mode and padding.
 * process passes whole blocks through (in the feedback modes any length); doFinal passes the
 * rest of the data, adding padding when encrypting and removing it when decrypting. Cipher modes
 * are numbered as in .NET (1 CBC, 2 ECB, 3 OFB, 4 CFB, 5 CTS) and so are paddings (1 none,
 * 2 PKCS7, 3 zeros, 4 ANSI X.923, 5 ISO 10126).
 */
public interface CryptoTransform
{
	/**
	 * Transforms inLen bytes of in from inOff into out at outOff.
	 *
	 * @return the number of bytes written
	 */
	int process(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws Exception;

	/** Transforms the last length bytes of the data and returns the result. */
	byte[] doFinal(byte[] in, int offset, int length) throws Exception;
}
