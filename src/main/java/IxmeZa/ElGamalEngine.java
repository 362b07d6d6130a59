/*
 * ElGamal encryption over the multiplicative group modulo a prime p with generator g: the public
 * key is y = g^x mod p. encrypt turns a message m < p into the pair (g^k, m*y^k) mod p for a
 * random k; decrypt gives m = c2 / c1^x mod p back. New keys use the JDK's Diffie-Hellman groups
 * (precomputed safe-prime groups for the usual sizes).
 */
package IxmeZa;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;

class ElGamalEngine extends AsymmetricAlgorithm
{
	private static final SecureRandom RANDOM = new SecureRandom();

	private KeyParameters key;

	ElGamalEngine()
	{
		keyGenParams = new KeyGenParams[] { new KeyGenParams(512, 8192, 64) };
		keySize = 1024;
	}

	/** Drops the key; the key size stays. */
	public void reset()
	{
		key = null;
	}

	public void importKey(KeyParameters params)
	{
		if (params.p == null || params.g == null || params.y == null)
			throw new CryptoException("The ElGamal key is incomplete.");
		key = new KeyParameters();
		key.p = params.p;
		key.g = params.g;
		key.y = params.y;
		key.x = params.x;
		keySize = params.p.bitLength();
	}

	/**
	 * The key in use. With generate, a new key pair of the key size is made when there is none;
	 * with publicOnly the private value is left out.
	 */
	public KeyParameters exportKey(boolean generate, boolean publicOnly)
	{
		if (key == null)
		{
			if (!generate)
				throw new CryptoException("No ElGamal key is loaded.");
			generateKey();
		}
		KeyParameters params = new KeyParameters();
		params.p = key.p;
		params.g = key.g;
		params.y = key.y;
		params.x = publicOnly ? null : key.x;
		return params;
	}

	private void generateKey()
	{
		try
		{
			KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
			generator.initialize(keySize, RANDOM);
			KeyPair pair = generator.generateKeyPair();
			DHPublicKey pub = (DHPublicKey) pair.getPublic();
			key = new KeyParameters();
			key.p = pub.getParams().getP();
			key.g = pub.getParams().getG();
			key.y = pub.getY();
			key.x = ((DHPrivateKey) pair.getPrivate()).getX();
		}
		catch (Exception e)
		{
			throw new CryptoException("An ElGamal key of " + keySize + " bits could not be made: " + e.getMessage());
		}
	}

	/** Encrypts message (read as an unsigned number below p) with the public key. */
	public byte[][] encrypt(byte[] message)
	{
		if (key == null)
			throw new CryptoException("No ElGamal key is loaded.");
		BigInteger m = new BigInteger(1, message);
		if (m.compareTo(key.p) >= 0)
			throw new CryptoException("The message is too long for the key.");
		BigInteger pMinus2 = key.p.subtract(BigInteger.valueOf(2));
		BigInteger k;
		do
			k = new BigInteger(key.p.bitLength(), RANDOM);
		while (k.signum() == 0 || k.compareTo(pMinus2) > 0);
		BigInteger c1 = key.g.modPow(k, key.p);
		BigInteger c2 = m.multiply(key.y.modPow(k, key.p)).mod(key.p);
		return new byte[][] { RandomBytes.toUnsignedBytes(c1), RandomBytes.toUnsignedBytes(c2) };
	}

	/** Decrypts the pair (c1, c2) with the private key. */
	public byte[] decrypt(byte[][] cipher)
	{
		if (key == null || key.x == null)
			throw new CryptoException("No private ElGamal key is loaded.");
		BigInteger c1 = new BigInteger(1, cipher[0]);
		BigInteger c2 = new BigInteger(1, cipher[1]);
		if (c1.compareTo(key.p) >= 0 || c2.compareTo(key.p) >= 0)
			throw new CryptoException("The cipher text does not suit the key.");
		BigInteger m = c2.multiply(c1.modPow(key.x, key.p).modInverse(key.p)).mod(key.p);
		return RandomBytes.toUnsignedBytes(m);
	}
}
