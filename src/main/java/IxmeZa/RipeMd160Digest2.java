package IxmeZa;

public class RipeMd160Digest2 extends DigestBase
{
	public RipeMd160Digest2() throws InvalidParameterException 
	{
	    this(null);
	}


	public RipeMd160Digest2(byte[] key) throws InvalidParameterException 
	{
	    super("RIPEMD160", key);
	}
}
