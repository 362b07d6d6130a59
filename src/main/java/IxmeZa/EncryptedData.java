package IxmeZa;

/**
 * CMS EncryptedData ::= SEQUENCE { version, encryptedContentInfo, unprotectedAttrs [1] IMPLICIT
 * OPTIONAL }; the unprotected attributes are kept as a raw element.
 */
class EncryptedData extends Asn1Node
{
	VersionField version = new VersionField();

	SequenceEncoder encryptedContentInfo = new SequenceEncoder();

	Asn1Node unprotectedAttrs = new Asn1Node();

	public EncryptedData()
	{
		tag = 0x30;
		unprotectedAttrs.setTag( 0xA1 );
		unprotectedAttrs.setPresent( false );
	}

	@Override
	public void encode( DerStream out )
	{
		DerStream body = new DerStream();
		version.encode( body );
		encryptedContentInfo.encode( body );
		if ( unprotectedAttrs.isPresent() )
			unprotectedAttrs.encode( body );
		body.wrap( tag );
		out.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		offset = version.decode( buffer, offset );
		if ( !version.decoded )
			return offset;
		offset = encryptedContentInfo.decode( buffer, offset );
		if ( !encryptedContentInfo.decoded )
			return offset;
		unprotectedAttrs.setPresent( peekTag( buffer, offset ) == 0xA1
				&& ( indefiniteLength || offset < startOffset + headerLength + contentLength ) );
		if ( unprotectedAttrs.isPresent() )
		{
			offset = unprotectedAttrs.decode( buffer, offset );
			if ( !unprotectedAttrs.decoded )
				return offset;
		}
		return finishDecode( buffer, offset );
	}
}
