package IxmeZa;

/** The MD4 (RFC 1320) hash. */
public class MD4Digest extends Digester
{
	public MD4Digest()
	{
		super("MD4");
	}
}
