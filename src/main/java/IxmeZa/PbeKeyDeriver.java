/*
 * Derives key and IV bytes from a password, salt, hash name and iteration count. deriveKeys asks
 * for one output sized to the combined key and IV lengths and splits it, key first. derive uses
 * PbkdfParams for names containing "hmac"; otherwise it runs an iterated digest chain in which
 * each round hashes the previous round's output with the password and salt.
 */
package IxmeZa;

public class PbeKeyDeriver
{
	// Static Fields /////////////////////////////////////////////////////////////
	private static byte[] EMPTY_BYTES = new byte[0];
	
	
	
	// Fields ////////////////////////////////////////////////////////////////////
	
	private String algorithm = "MD5";
	private String password = "";
	private byte[] salt = new byte[0];
	
	
	
	// Public Methods ////////////////////////////////////////////////////////////
	
	public void setAlgorithm(String algorithm)
	{
		this.algorithm = algorithm;
	}
	
	
	
	public void setPassword(String password)
	{
		this.password = password;
	}
	
	
	
	public void setSalt(byte[] salt)
	{
		this.salt = salt;
	}
	
	
	
	public void deriveKeys(int iterationCount, byte key[], byte iv[], boolean hashPasswordFirst) throws SettingException
	{
		// Derive the keys based on the current algorithm, password, salt, iteration count, and key length.
		int keyLen = 0;
		if (key != null)
			keyLen += key.length;
		if (iv != null)
			keyLen += iv.length;
		// One derivation covers both buffers; e.g. a 16-byte key and an 8-byte iv request 24
		// bytes, with bytes 0–15 filling key and 16–23 filling iv, and a null buffer takes no
		// bytes.
		byte derivedKey[] = derive(iterationCount, algorithm, password, salt, keyLen, hashPasswordFirst);
		
		// Initialize the keys.
		int pos = 0;
		if (key != null)
		{
			System.arraycopy(derivedKey, pos, key, 0, key.length);
			pos += key.length;
		}
		if (iv != null)
		{
			System.arraycopy(derivedKey, pos, iv, 0, iv.length);
			pos += iv.length;
		}
	}
	
	
	
	public static byte[] derive(int iterations, String hashName, String password, byte[] salt, int keyLength, boolean hashPasswordFirst) throws SettingException
	{
		// The match ignores case, so "HmacSHA256" takes this branch; keyLength is given in bytes
		// and passed on in bits.
		if (hashName.toLowerCase().indexOf("hmac") >= 0)
		{
			PbkdfParams params = new PbkdfParams();
			params.setAlgorithm(hashName);
			params.setKeyLength(keyLength * 8);
			params.setPassword(ByteUtil.getBytes(password));
			params.setIterations(iterations);
			params.setSalt(salt);
			return params.derive();
		}
		else
		{
			// Get the hash function to use.
			HashAlgorithm hash = RandomBytes.createParameters(hashName);
			
			// Get the password and salt.
			byte byteSalt[] = EMPTY_BYTES;
			if (password != null && password.length() > 0)
				byteSalt = ByteUtil.getBytes(password);
			byte byteKey[] = EMPTY_BYTES;
			if (salt != null)
				byteKey = salt;

			// Allocate enough space for the key.
			byte[] key = new byte[keyLength];
			
			// Derive the keys.
			int keyPos = 0;
			int buffPos = 0;
			byte buff[] = EMPTY_BYTES;
			// Each round hashes the previous output (empty at first) before or after the password
			// bytes, as hashPasswordFirst says, then the salt, then rehashes iterations - 1 more
			// times; with a 16-byte digest and keyLength 24, round one fills bytes 0–15 and round
			// two 16–23.
			while (keyPos < keyLength)
			{
				// Reset the hash.
				hash.reset();
				
				// Add the buffer.
				if (!hashPasswordFirst)
					hash.transformBlock(buff, 0, buff.length, buff, 0);
				
				// Add the password.
				hash.transformBlock(byteSalt, 0, byteSalt.length, byteSalt, 0);
				
				// Add the buffer if it should be hashed after the password.
				if (hashPasswordFirst)
					hash.transformBlock(buff, 0, buff.length, buff, 0);
				
				// Add the byteKey.
				hash.transformFinalBlock(byteKey, 0, byteKey.length);
				
				// Finalize the initial calculation.
				buff = RandomBytes.getParamBytes(hash);
				
				// Hash the buffer the specified number of times.
				for (int i = 1; i < iterations; i++)
				{
					hash.reset();
					buff = hash.computeHash(buff);
				}
				
				// Copy the bytes to the key
				while (keyPos < keyLength && buffPos < buff.length)
					key[keyPos++] = buff[buffPos++];
				
				// Every new round copies from the start of its own digest.
				buffPos = 0;
			}
			
			return key;
		}
	}
}
