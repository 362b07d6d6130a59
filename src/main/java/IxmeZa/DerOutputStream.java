package IxmeZa;

/**
 * The DER buffer and cursor under the name its callers use; see {@link DerStream}.
 */
class DerOutputStream extends DerStream
{
	public DerOutputStream()
	{
	}

	public DerOutputStream( byte[] bytes )
	{
		super( bytes );
	}

	public DerOutputStream( byte[] bytes, int offset, int length )
	{
		super( bytes, offset, length );
	}
}
