package IxmeZa;

/**
 * The key blob reader under the name its callers use; see {@link KeyBlobReader}.
 */
class BlockReader extends KeyBlobReader
{
	BlockReader( byte[] data )
	{
		super( data );
	}
}
