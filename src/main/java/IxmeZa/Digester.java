package IxmeZa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * A hash algorithm chosen by its standard name ("MD5", "SHA1", "SHA-256", "SHA3-512",
 * "RIPEMD160"...), computed by a java.security.MessageDigest: the JDK's where it offers the
 * algorithm, otherwise Bouncy Castle's (MD4, RIPEMD-160).
 */
public class Digester extends HashAlgorithm
{
	private static Provider bouncyCastle;

	private MessageDigest engine;

	/**
	 * @throws CryptoException if no provider offers the algorithm
	 */
	public Digester(String algorithm)
	{
		select(algorithm);
	}

	/** For a subclass that selects its algorithm later. */
	protected Digester()
	{
	}

	/** Switches to a fresh hash of the named algorithm. */
	protected void select(String algorithm)
	{
		try {
			engine = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			try {
				engine = MessageDigest.getInstance(algorithm, bouncyCastle());
			} catch (NoSuchAlgorithmException e2) {
				throw new CryptoException("Hash algorithm \"" + algorithm + "\" is not supported.");
			}
		}
		hashSize = engine.getDigestLength() * 8;
	}

	@Override
	public void reset()
	{
		engine.reset();
	}

	public void update(byte[] input)
	{
		update(input, 0, input.length);
	}

	@Override
	public void update(byte[] input, int offset, int length)
	{
		engine.update(input, offset, length);
	}

	@Override
	public byte[] digest()
	{
		hashValue = engine.digest();
		return hashValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		Digester copy = (Digester) super.clone();
		copyTo(copy);
		return copy;
	}

	/** Gives dest a copy of the running hash of this one. */
	protected void copyTo(Digester dest)
	{
		try {
			dest.engine = (MessageDigest) engine.clone();
		} catch (CloneNotSupportedException e) {
			throw new CryptoException("The hash state cannot be copied: " + e.getMessage());
		}
		dest.hashSize = hashSize;
	}

	/** The Bouncy Castle provider, made once. */
	static synchronized Provider bouncyCastle()
	{
		if (bouncyCastle == null)
			bouncyCastle = new org.bouncycastle.jce.provider.BouncyCastleProvider();
		return bouncyCastle;
	}
}
