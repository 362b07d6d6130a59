/*
 * Derives key and IV bytes from a password and a salt. An algorithm name containing "hmac" in any
 * case uses PbkdfParams. Any other name uses repeated hashing, where each round hashes the
 * previous round's output, the password and the salt, rehashes the result, and appends bytes until
 * the requested length is reached.
 */
package IxmeZa;

public class KeyDerivation
{
	private static byte[] EMPTY_BYTES = new byte[0];

	private String algorithm = "MD5";
	private String password = "";
	private byte[] salt = new byte[0];


	public void setAlgorithm(String value) {
		this.algorithm = value;
	}


	public void setPassword(String value) {
		this.password = value;
	}


	public void setSalt(byte[] value) {
		this.salt = value;
	}

	
	public void deriveInto(
		int iterationCount, 
		byte[] key, 
		byte[] iv, 
		boolean firstPass) throws SettingException 
	{
		// One run of bytes is derived for the key and IV lengths combined; either array may be
		// null.
		int length = 0;

		if (key != null)
			length += key.length;

		if (iv != null)
			length += iv.length;

		byte[] result = deriveBytes(
			iterationCount, 
			this.algorithm, 
			this.password, 
			this.salt, 
			length, 
			firstPass);

		// The key takes the leading bytes and the IV the bytes right after them. For example, a
		// 16-byte key and an 8-byte IV split a 24-byte result at 16.
		int start = 0;
		
		if (key != null) {
			System.arraycopy(result, start, key, 0, key.length);
			start += key.length;
		}
		
		if (iv != null) {
			System.arraycopy(result, start, iv, 0, iv.length);
			start += iv.length;
		}
	}


	public static byte[] deriveBytes(
		int iterationCount, 
		String algorithm, 
		String password, 
		byte[] salt, 
		int length, 
		boolean firstPass) throws SettingException 
	{
		if (algorithm.toLowerCase().indexOf("hmac") >= 0) 
		{
			PbkdfParams hmac = new PbkdfParams();
			hmac.setAlgorithm(algorithm);
			// The key length is given in bits, so 24 bytes becomes 192. The firstPass flag is
			// ignored on this branch.
			hmac.setKeyLength(8 * length);
			byte[] pass = ByteUtils.toBytes(password);
			hmac.setPassword(pass);
			hmac.setIterations(iterationCount);
			hmac.setSalt(salt);
			return hmac.derive();
		}
		else 
		{
			HashAlgorithm digest = RandomBytes.createParameters(algorithm);

			byte[] pbytes = EMPTY_BYTES;
			
			if (password != null && password.length() > 0)
				pbytes = ByteUtils.toBytes(password);

			if (salt == null)
				salt = EMPTY_BYTES;

			byte[] result = new byte[length];

			int bp = 0, rp = 0;
			byte[] buffer = EMPTY_BYTES;

			// Each round adds one digest's worth of bytes. With a 16-byte digest and a length of
			// 24, the second round supplies only its first 8 bytes.
			while (rp < length) 
			{
				digest.reset();

				// The firstPass flag decides whether the previous output is hashed before or after
				// the password. In the first round that output is empty, so both orders match.
				if (!firstPass)
					digest.transformBlock(buffer, 0, buffer.length, buffer, 0);
				digest.transformBlock(pbytes, 0, pbytes.length, pbytes, 0);
				if (firstPass)
					digest.transformBlock(buffer, 0, buffer.length, buffer, 0);
				digest.update(salt, 0, salt.length);
				buffer = digest.doFinal();
				
				// An iterationCount of 1 or less leaves a single hash per round.
				for (int ii = 1; ii < iterationCount; ii++) 
				{
					digest.reset();
					buffer = digest.computeHash(buffer);
				}

				for (; rp < length && bp < buffer.length; rp++, bp++)
					result[rp] = buffer[bp];

				bp = 0;
			}

			return result;
		}
	}
}
