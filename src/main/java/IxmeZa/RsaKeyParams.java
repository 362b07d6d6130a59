/*
 * Fills the key parameters p, q, g, y and x from a KeyParams holder, reading each non-empty array
 * as an unsigned big-endian integer and skipping null or empty ones, then records the algorithm
 * name.
 */
package IxmeZa;

import java.math.BigInteger;

class RsaKeyParams extends DsaKeyBase {
	public RsaKeyParams(KeyParams pkcs8Data, String algorithm) {
		super();

		try {
			if (pkcs8Data.p != null && pkcs8Data.p.length > 0)
				p = new BigInteger(1, pkcs8Data.p);

			if (pkcs8Data.q != null && pkcs8Data.q.length > 0)
				q = new BigInteger(1, pkcs8Data.q);

			if (pkcs8Data.g != null && pkcs8Data.g.length > 0)
				g = new BigInteger(1, pkcs8Data.g);

			if (pkcs8Data.y != null && pkcs8Data.y.length > 0)
				y = new BigInteger(1, pkcs8Data.y);
			
			if (pkcs8Data.x != null && pkcs8Data.x.length > 0)
				x = new BigInteger(1, pkcs8Data.x);
			
		} catch (Exception e) {
			// Any failure during the conversion is reported as error 280.
			throw new CodecException(280, "Error decoding key: password was incorrect.");
		}
		setAlgorithm(algorithm);
	}

}
