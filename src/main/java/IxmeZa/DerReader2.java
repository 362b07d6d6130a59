package IxmeZa;

/**
 * The DER buffer and cursor under the name its callers use; see {@link DerStream}.
 */
class DerReader2 extends DerStream
{
	public DerReader2()
	{
	}

	public DerReader2( byte[] bytes )
	{
		super( bytes );
	}

	public DerReader2( byte[] bytes, int offset, int length )
	{
		super( bytes, offset, length );
	}
}
