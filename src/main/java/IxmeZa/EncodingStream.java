package IxmeZa;

class EncodingStream extends TlvElement
{
	ContentEncoder encoder = new ContentEncoder();
	
	@Override
	public void encode( DerWriter2 out ) throws AuthenticationException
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
