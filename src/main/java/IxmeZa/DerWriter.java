package IxmeZa;

/**
 * The DER buffer and cursor under the name its callers use; see {@link DerStream}.
 */
class DerWriter extends DerStream
{
	public DerWriter()
	{
	}

	public DerWriter( byte[] bytes )
	{
		super( bytes );
	}

	public DerWriter( byte[] bytes, int offset, int length )
	{
		super( bytes, offset, length );
	}
}
