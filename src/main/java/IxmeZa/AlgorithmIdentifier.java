package IxmeZa;

/**
 * AlgorithmIdentifier ::= SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }.
 * The parameters are kept as the raw element; they are absent until set or decoded.
 */
class AlgorithmIdentifier extends Asn1Node
{
	FilterBase algorithm = new FilterBase();

	/** The algorithm identifier under the name some callers use; encode writes this one. */
	FilterBase oid = algorithm;

	Asn1Node parameters = new Asn1Node();

	public AlgorithmIdentifier()
	{
		tag = 0x30;
		parameters.setPresent( false );
	}

	@Override
	public void encode( DerStream out )
	{
		DerStream body = new DerStream();
		oid.encode( body );
		if ( parameters.isPresent() )
			parameters.encode( body );
		body.wrap( tag );
		out.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		oid = algorithm;
		offset = algorithm.decode( buffer, offset );
		if ( !algorithm.decoded )
			return offset;
		boolean more = indefiniteLength ? offset + 1 < buffer.length && ( buffer[offset] != 0 || buffer[offset + 1] != 0 )
				: offset < startOffset + headerLength + contentLength;
		parameters.setPresent( more );
		if ( more )
		{
			offset = parameters.decode( buffer, offset );
			if ( !parameters.decoded )
				return offset;
		}
		return finishDecode( buffer, offset );
	}
}
