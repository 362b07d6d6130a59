package IxmeZa;

/**
 * The key blob reader under the name its callers use; see {@link KeyBlobReader}.
 */
class BinaryReader extends KeyBlobReader
{
	BinaryReader( byte[] data )
	{
		super( data );
	}
}
