package IxmeZa;

/** CMS SignedData under the name the ContentInfo parser uses; see {@link RecordCodec}. */
class SignedData extends RecordCodec
{
	public SignedData()
	{
	}

	/** The encapsulated content octets, when present, are written to context as they decode. */
	public SignedData( ByteWriter2 context )
	{
		super( context );
	}
}
