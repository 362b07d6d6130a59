/*
 * Passes the SHA512 algorithm name and optional raw bytes to AbstractHmac.
 */
package IxmeZa;

public class Sha512Digest extends AbstractHmac
{
	public Sha512Digest() throws SettingException
	{
		this( null );
	}

	public Sha512Digest( byte[] raw ) throws SettingException
	{
		super("SHA512", raw);
	}
}
