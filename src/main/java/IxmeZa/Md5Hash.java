package IxmeZa;

/** The MD5 (RFC 1321) hash. */
public class Md5Hash extends Digester
{
	public Md5Hash()
	{
		super("MD5");
	}
}
