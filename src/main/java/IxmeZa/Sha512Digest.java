package IxmeZa;

public class Sha512Digest extends DigestBase
{
	public Sha512Digest() throws ClientException
	{
		this( null );
	}

	public Sha512Digest( byte[] raw ) throws ClientException
	{
		super("SHA512", raw);
	}
}
