package IxmeZa;

/**
 * An [n] EXPLICIT element, optional: the explicit wrapper under the name its callers use; see
 * {@link LengthPrefixedStream}.
 */
class TaggedContent extends LengthPrefixedStream
{
	public TaggedContent()
	{
	}

	public TaggedContent( int tag )
	{
		super( tag );
	}
}
