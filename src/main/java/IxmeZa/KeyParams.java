package IxmeZa;

/**
 * The raw numbers of a DSA key as unsigned big-endian bytes: domain parameters p, q, g, public
 * value y and private value x. Any of them may be null or empty when the key does not carry it.
 */
class KeyParams
{
	public byte[] p;
	public byte[] q;
	public byte[] g;
	public byte[] y;
	public byte[] x;
}
