package IxmeZa;

/**
 * The key blob reader under the name its callers use; see {@link KeyBlobReader}.
 */
class KeyDataReader extends KeyBlobReader
{
	KeyDataReader( byte[] data )
	{
		super( data );
	}
}
