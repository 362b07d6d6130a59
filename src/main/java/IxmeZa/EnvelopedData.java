package IxmeZa;

/**
 * CMS EnvelopedData ::= SEQUENCE { version, originatorInfo [0] IMPLICIT OPTIONAL, recipientInfos
 * SET, encryptedContentInfo, unprotectedAttrs [1] IMPLICIT OPTIONAL }. The originator and
 * recipient structures are kept as raw elements; the encrypted content octets go to the context.
 */
class EnvelopedData extends Asn1Node
{
	VersionField version = new VersionField();

	Asn1Node originatorInfo = new Asn1Node();

	Asn1Node recipientInfos = new Asn1Node();

	SequenceEncoder encryptedContentInfo;

	Asn1Node unprotectedAttrs = new Asn1Node();

	public EnvelopedData( ByteWriter2 context )
	{
		tag = 0x30;
		encryptedContentInfo = context != null ? new SequenceEncoder( context ) : new SequenceEncoder();
		originatorInfo.setTag( 0xA0 );
		originatorInfo.setPresent( false );
		recipientInfos.setTag( 0x31 );
		unprotectedAttrs.setTag( 0xA1 );
		unprotectedAttrs.setPresent( false );
	}

	@Override
	public void encode( DerStream out )
	{
		DerStream body = new DerStream();
		version.encode( body );
		if ( originatorInfo.isPresent() )
			originatorInfo.encode( body );
		recipientInfos.encode( body );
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
		originatorInfo.setPresent( peekTag( buffer, offset ) == 0xA0 );
		if ( originatorInfo.isPresent() )
		{
			offset = originatorInfo.decode( buffer, offset );
			if ( !originatorInfo.decoded )
				return offset;
		}
		offset = recipientInfos.decode( buffer, offset );
		if ( !recipientInfos.decoded )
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
