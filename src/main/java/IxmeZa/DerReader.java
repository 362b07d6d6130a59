package IxmeZa;

/**
 * The key blob reader under the name its callers use; see {@link KeyBlobReader}.
 */
class DerReader extends KeyBlobReader
{
	DerReader( byte[] data )
	{
		super( data );
	}
}
