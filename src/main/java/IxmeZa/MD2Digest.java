package IxmeZa;

/** The MD2 (RFC 1319) hash. */
public class MD2Digest extends Digester
{
	public MD2Digest()
	{
		super("MD2");
	}
}
