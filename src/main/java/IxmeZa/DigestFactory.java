package IxmeZa;

/**
 * Static helpers of the asymmetric classes: hashes by name from the current crypto provider and
 * the check of a key size against the legal sizes.
 */
final class DigestFactory
{
	private DigestFactory()
	{
	}

	/** A new hash of the named algorithm ("SHA1", "SHA-256", "MD5"...) from the crypto provider. */
	public static HashAlgorithm getDigest(String name) throws CryptoException
	{
		try
		{
			return CryptoProvider.getInstance().createHash(name);
		}
		catch (SettingException e)
		{
			throw new CryptoException(e.getMessage());
		}
	}

	/** Whether size (bits) is one of the legal sizes. */
	public static boolean hasKeySize(SizeRange[] legalSizes, int size)
	{
		return SizeRange.contains(legalSizes, size);
	}

	/** Rejects a key whose size hasKeySize refused: always throws, naming the legal sizes. */
	public static void prepareParams(SizeRange[] legalSizes) throws CryptoException
	{
		throw new CryptoException("Invalid key size. Legal key sizes: " + SizeRange.describe(legalSizes) + ".");
	}
}
