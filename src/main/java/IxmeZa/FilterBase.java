package IxmeZa;

/**
 * An OBJECT IDENTIFIER element whose callers read and set the dotted value as {@link #oid}.
 */
class FilterBase extends ObjectIdentifier
{
	/** The identifier in dotted form. */
	String oid;

	@Override
	protected void decodeValue()
	{
		super.decodeValue();
		oid = value;
	}

	@Override
	public void encode( DerStream out )
	{
		if ( oid != null )
			value = oid;
		super.encode( out );
	}
}
