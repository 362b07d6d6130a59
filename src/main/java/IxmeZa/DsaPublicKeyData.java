package IxmeZa;

/** DSA public key as big-endian unsigned bytes (OpenPGP public-key material). */
class DsaPublicKeyData
{
	byte[] p;
	byte[] q;
	byte[] g;
	byte[] y;
}
