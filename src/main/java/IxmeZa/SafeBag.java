package IxmeZa;

/**
 * A PKCS#12 SafeBag: SEQUENCE { bagId OBJECT IDENTIFIER, bagValue [0] EXPLICIT ANY, bagAttributes
 * SET OF PKCS12Attribute OPTIONAL }. While strict (the default) only the six bag types of PKCS#12
 * (1.2.840.113549.1.12.10.1.1 to .6) are accepted.
 */
class SafeBag extends Asn1Node
{
	FilterBase bagId = new FilterBase();

	ContentField bagValue = new ContentField( 0xa0 );

	Pkcs12AttrSet bagAttributes = new Pkcs12AttrSet();

	private boolean strict = true;

	public SafeBag()
	{
		tag = 0x30;
		bagAttributes.setPresent( false );
	}

	public void setStrict( boolean strict )
	{
		this.strict = strict;
	}

	@Override
	public void encode( DerStream out )
	{
		DerStream body = new DerStream();
		bagId.encode( body );
		bagValue.encode( body );
		if ( bagAttributes.isPresent() )
			bagAttributes.encode( body );
		body.wrap( tag );
		out.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		offset = bagId.decode( buffer, offset );
		if ( !bagId.decoded )
			return offset;
		if ( strict && !bagId.oid.matches( "1\\.2\\.840\\.113549\\.1\\.12\\.10\\.1\\.[1-6]" ) )
			throw new CodecException( DerStream.ERROR_DECODING, "Error decoding: unknown SafeBag type " + bagId.oid + "." );
		offset = bagValue.decode( buffer, offset );
		if ( !bagValue.decoded )
			return offset;
		boolean more = indefiniteLength ? offset + 1 < buffer.length && ( buffer[offset] != 0 || buffer[offset + 1] != 0 )
				: offset < startOffset + headerLength + contentLength;
		bagAttributes.setPresent( more );
		if ( more )
		{
			offset = bagAttributes.decode( buffer, offset );
			if ( !bagAttributes.decoded )
				return offset;
		}
		return finishDecode( buffer, offset );
	}
}
