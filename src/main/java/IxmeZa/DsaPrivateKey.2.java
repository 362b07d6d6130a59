package IxmeZa;

import java.math.BigInteger;

/**
 * The class that wraps the DSA private keys.
 */
class DsaPrivateKey extends DsaPrivateKeyBase
{
	/**
	 * Construct a key from DER-encoded bytes.
	 *
	 * @param dataBuffer DER-formatted key data.
	 * @param password String containing the password for the key.
	 */
	DsaPrivateKey (byte [] dataBuffer, String password)
	{
		try {
			DerWriter2 dos = new DerWriter2 (dataBuffer);
			DerWriter2 paramStream = dos;
			byte [] tempKey;

			// Go through the outer binary structure wrappers
			try {
				dos.readSequence ();
				tempKey = dos.readContents ();
			} catch (Exception e) {
				throw new AuthenticationException (280, "Error decoding key: password was incorrect.");
			}

			// A sequence here is the algorithm identifier holding the parameters.
			if ((dos.getTag () & 0x10) == 16) {

				DerWriter2 algorithm = new DerWriter2 (tempKey);
				algorithm.readObjectId ();
				paramStream = new DerWriter2 (algorithm.readContents ());

				tempKey = paramStream.readContents ();
			}

			if ((paramStream.getTag () & 2) != 2) {
				throw new AuthenticationException (280, "Unknown ASN.1 format for DSA key.");
			}

			// Otherwise, get the data that was read.
			p = new BigInteger (1, tempKey); // Read in the p.
			q = new BigInteger (1, paramStream.readContents ()); // Read in the q.
			g = new BigInteger (1, paramStream.readContents ()); // Read in the g.

			byte [] public_x = dos.readContents ();
			// A bit string starts with the count of unused bits and wraps the integer.
			if ((dos.getTag () & 3) == 3) {

				byte bitsUnused = public_x [0];
				dos = new DerWriter2 (ByteUtil.slice (public_x, 1, public_x.length - 1));

				public_x = dos.readContents ();
			}
			if ((dos.getTag () & 2) != 2) {
				throw new AuthenticationException (280, "Unknown ASN.1 format for DSA key.");
			}

			x = new BigInteger (1, public_x); // Read in the x.
		} catch (Exception e) {
			throw new AuthenticationException (280, "Error decoding key: password was incorrect.");
		}

		applyPassword (password);
	}
}
