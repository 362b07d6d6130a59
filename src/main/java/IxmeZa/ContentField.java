package IxmeZa;

/**
 * An [n] EXPLICIT element, optional: the explicit wrapper under the name its callers use; see
 * {@link LengthPrefixedStream}.
 */
class ContentField extends LengthPrefixedStream
{
	public ContentField()
	{
	}

	public ContentField( int tag )
	{
		super( tag );
	}

	/** Decodes the wrapper at offset with inner as the wrapped element. */
	public int parseAs( byte[] buffer, int offset, Asn1Node inner )
	{
		return readWithInner( buffer, offset, inner );
	}
}
