package IxmeZa;

/**
 * DigestAlgorithmIdentifiers (SET OF AlgorithmIdentifier) as decoded from a byte array; see
 * {@link DigestAlgorithmIdentifiers}.
 */
class AlgorithmIdentifierSet extends DigestAlgorithmIdentifiers
{
	public void add( AlgorithmIdentifier algorithm )
	{
		algorithms.add( algorithm );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		algorithms.clear();
		int contentEnd = startOffset + headerLength + contentLength;
		while ( indefiniteLength ? offset + 1 < buffer.length && ( buffer[offset] != 0 || buffer[offset + 1] != 0 )
				: offset < contentEnd )
		{
			AlgorithmIdentifier algorithm = new AlgorithmIdentifier();
			offset = algorithm.decode( buffer, offset );
			if ( !algorithm.decoded )
				return offset;
			algorithms.add( algorithm );
		}
		return finishDecode( buffer, offset );
	}
}
