/*
 * Passes encoding and decoding straight to one Asn1Node and copies its decoded flag; once that
 * flag is true, later decode calls return the offset unchanged.
 */
package IxmeZa;

class EncodingStream extends TlvElement
{
	Asn1Node encoder = new Asn1Node();
	
	@Override
	public void encode( DerStream out ) throws AuthenticationException
	{
		encoder.encode( out );
	}
	
	@Override
	public int decode( byte[] buffer, int offset )
			throws AuthenticationException
	{
		if ( decoded )
			return offset;
		
		offset = encoder.decode( buffer, offset );
		
		decoded = encoder.decoded;
		
		return offset;
	}
}
