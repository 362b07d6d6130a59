package IxmeZa;

/**
 * The DER buffer and cursor under the name its callers use; see {@link DerStream}.
 */
class DerWriter2 extends DerStream
{
	public DerWriter2()
	{
	}

	public DerWriter2( byte[] bytes )
	{
		super( bytes );
	}

	public DerWriter2( byte[] bytes, int offset, int length )
	{
		super( bytes, offset, length );
	}
}
