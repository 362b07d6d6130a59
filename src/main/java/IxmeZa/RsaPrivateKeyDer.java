package IxmeZa;

import java.math.BigInteger;

/**
 * The class that wraps the RSA private keys.
 *
 */
class RsaPrivateKeyDer extends RsaKeyMaterial
{
	/**
	 * Construct a key from DER-encoded bytes.
	 *
	 * @param dataBuffer DER-formatted key data.
	 * @param password String containing the password for the key.
	 */
	public RsaPrivateKeyDer (byte [] dataBuffer, String password)
	{
		DerOutputStream dos = new DerOutputStream (dataBuffer);
		byte [] modEx = null;

		// Go through the outer binary structure wrappers
		try {
			dos.readSequence ();
			dos.readInteger ();
		} catch (Exception e) {
			throw new ValidationException (280, "Error decoding key: password was incorrect.");
		}

		modEx = dos.readContents ();

		// A sequence here is the algorithm identifier of a wrapped key.
		if ((dos.getTag () & 0x10) == 16) {

			DerOutputStream algorithm = new DerOutputStream (modEx);
			algorithm.readObjectId ();
			algorithm.readParameters ();
			modEx = dos.readContents ();

			if ((dos.getTag () & 4) == 4) {

				// The key itself is held in an octet string.
				dos = new DerOutputStream (modEx);
				dos.readSequence ();
				dos.readInteger ();
				modEx = dos.readContents ();
			}
		}

		if ((dos.getTag () & 2) != 2) {
			throw new ValidationException (280, "Unknown ASN.1 format for RSA key.");
		}

		// Otherwise, get the data that was read.
		try {

			modulus = new BigInteger (1, modEx); // Read in the n.
			publicExponent = new BigInteger (1, dos.readContents ()); // Read in the e.
			privateExponent = new BigInteger (1, dos.readContents ()); // Read in the d.
			prime1 = new BigInteger (1, dos.readContents ()); // Read in the p.
			prime2 = new BigInteger (1, dos.readContents ()); // Read in the q.
			exponent1 = new BigInteger (1, dos.readContents ()); // Read in the dp.
			exponent2 = new BigInteger (1, dos.readContents ()); // Read in the dq.
			coefficient = new BigInteger (1, dos.readContents ()); // Read in the inverseQ.

		} catch (Exception e) {
			throw new ValidationException (280, "Error decoding key: password was incorrect.");
		}

		applyPassword (password);
	}
}
