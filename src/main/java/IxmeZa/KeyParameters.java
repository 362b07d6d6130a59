/*
 * ElGamal key material passed between an ElGamalEngine and a CipherKey: the prime p, the
 * generator g, the public value y = g^x mod p and, for a private key, x (null otherwise).
 */
package IxmeZa;

import java.math.BigInteger;

class KeyParameters
{
	BigInteger p;
	BigInteger g;
	BigInteger y;
	BigInteger x;
}
