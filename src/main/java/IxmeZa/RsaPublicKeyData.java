package IxmeZa;

/** RSA public key (n, e) as big-endian unsigned bytes (OpenPGP public-key material). */
class RsaPublicKeyData
{
	byte[] modulus;
	byte[] exponent;
}
