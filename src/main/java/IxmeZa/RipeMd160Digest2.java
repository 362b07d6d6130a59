/*
 * An HMAC over RIPEMD160; the no-argument constructor passes a null key.
 */
package IxmeZa;

public class RipeMd160Digest2 extends AbstractHmac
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
