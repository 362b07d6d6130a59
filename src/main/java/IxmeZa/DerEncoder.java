package IxmeZa;

/**
 * The DER buffer and cursor under the name its callers use; see {@link DerStream}.
 */
class DerEncoder extends DerStream
{
	public DerEncoder()
	{
	}

	public DerEncoder( byte[] bytes )
	{
		super( bytes );
	}

	public DerEncoder( byte[] bytes, int offset, int length )
	{
		super( bytes, offset, length );
	}
}
