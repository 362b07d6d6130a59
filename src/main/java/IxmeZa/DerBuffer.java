package IxmeZa;

/**
 * The DER buffer and cursor under the name its callers use; see {@link DerStream}.
 */
class DerBuffer extends DerStream
{
	public DerBuffer()
	{
	}

	public DerBuffer( byte[] bytes )
	{
		super( bytes );
	}

	public DerBuffer( byte[] bytes, int offset, int length )
	{
		super( bytes, offset, length );
	}
}
