package IxmeZa;

/** ElGamal public key as big-endian unsigned bytes (OpenPGP public-key material). */
class ElGamalPublicKeyData
{
	byte[] p;
	byte[] g;
	byte[] y;
}
