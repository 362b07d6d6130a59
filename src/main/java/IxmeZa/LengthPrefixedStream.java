/*
 * Encodes an inner Asn1Node into a fresh DerWriter2, applies DerWriter2.wrap with this object's
 * tag, and writes the resulting bytes out. Decoding runs the base TlvElement decode first, then
 * decodes the inner node from the offset that call returns. finishDecode runs only after the inner
 * node reports itself decoded. When no inner node was set, decode falls back to a plain
 * TlvElement.
 */
package IxmeZa;

class LengthPrefixedStream extends TlvElement
{
	Asn1Node innerStream = null;
	
	public LengthPrefixedStream()
	{
		tag = 0xa0;
	}
	
	public LengthPrefixedStream( int type )
	{
		tag = type;
	}
	
	@Override
	public void encode( DerStream out ) throws AuthenticationException
	{
		DerWriter2 sub = new DerWriter2();
		
		innerStream.encode( sub );
		
		sub.wrap( tag );
		
		out.write( sub.toByteArray() );
	}
	
	@Override
	public int decode( byte[] buffer, int offset )
			throws AuthenticationException
	{
		if ( decoded )
			return offset;
		
		offset = super.decode( buffer, offset );
		
		if ( innerStream == null )
			innerStream = new TlvElement();
		
		offset = innerStream.decode( buffer, offset );
		
		if ( innerStream.decoded )
			offset = finishDecode( buffer, offset );
		
		return offset;
	}
	
	/**
	 * Unlike decode, this has no decoded guard, and ele is used only when no inner node is set
	 * yet; the decodeContent overloads assign ele first, so with them ele always wins.
	 */
	public int readWithInner( byte[] buffer, int offset,
			Asn1Node ele ) throws AuthenticationException
	{
		offset = super.decode( buffer, offset );
		
		if ( innerStream == null )
			innerStream = ele;
		
		offset = innerStream.decode( buffer, offset );
		
		if ( innerStream.decoded )
			offset = finishDecode( buffer, offset );
		
		return offset;
	}
	
	public int decodeContent( byte[] buffer, int offset, Asn1Node ele )
	{
		innerStream = ele;
		return readWithInner( buffer, offset, ele );
	}
	
	public void decodeContent( DerStream in, Asn1Node ele )
	{
		innerStream = ele;
		decode( in );
	}
	
	@Override
	protected int decodeContent( byte[] bytes, int offset )
	{
		return offset;
	}
}
