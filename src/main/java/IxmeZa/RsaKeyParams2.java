package IxmeZa;

/**
 * The numbers of an RSA key as unsigned big-endian bytes, as RsaCipher.setKey takes them:
 * modulus n, public exponent e, private exponent d, primes p and q, CRT exponents dp and dq and
 * the CRT coefficient (q^-1 mod p). Unknown values stay null.
 */
public class RsaKeyParams2 implements RsaKey
{
	public byte[] modulus;
	public byte[] publicExponent;
	public byte[] privateExponent;
	public byte[] primeP;
	public byte[] primeQ;
	public byte[] exponentP;
	public byte[] exponentQ;
	public byte[] crtCoefficient;
}
