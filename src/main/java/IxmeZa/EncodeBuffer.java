package IxmeZa;

/**
 * The DER buffer and cursor under the name its callers use; see {@link DerStream}.
 */
class EncodeBuffer extends DerStream
{
	public EncodeBuffer()
	{
	}

	public EncodeBuffer( byte[] bytes )
	{
		super( bytes );
	}

	public EncodeBuffer( byte[] bytes, int offset, int length )
	{
		super( bytes, offset, length );
	}
}
