package IxmeZa;

/**
 * The DER buffer and cursor under the name its callers use; see {@link DerStream}.
 */
class ProtocolBuffer extends DerStream
{
	public ProtocolBuffer()
	{
	}

	public ProtocolBuffer( byte[] bytes )
	{
		super( bytes );
	}

	public ProtocolBuffer( byte[] bytes, int offset, int length )
	{
		super( bytes, offset, length );
	}
}
