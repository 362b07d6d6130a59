package IxmeZa;

/** The RIPEMD-160 hash. */
public class RipeMd160Hash extends Digester
{
	public RipeMd160Hash()
	{
		super("RIPEMD160");
	}
}
