/*
 * Encodes and decodes a DER SEQUENCE of nine mandatory nodes followed by an optional trailer
 * tagged 0xA0. Both directions walk the fields in the same fixed order, so the order here defines
 * the wire layout. The trailer's presence flag decides whether encode writes it, and decode sets
 * that flag by peeking at the next tag.
 */
package IxmeZa;

class CompositeRecord extends Asn1Sequence
{
	public CompositeRecord()
	{
		tag = 48;
	}

	@Override
	public void encode( DerStream output ) throws ProviderException
	{
		DerStream buffer = new DerStream();

		headerField.encode( buffer );
		field1.encode( buffer );
		field2.encode( buffer );
		field3.encode( buffer );
		field4.encode( buffer );
		field5.encode( buffer );
		field6.encode( buffer );
		field7.encode( buffer );
		field8.encode( buffer );

		if( trailerField.isPresent() )
		{
			// The tag is forced to 0xA0 before encoding so that decode's peekTag check recognises
			// the trailer on the way back in.
			trailerField.setTag( 0xA0 );
			trailerField.encode( buffer );
		}
		buffer.wrap( tag );
		output.append( buffer.getBuffer(), buffer.getStart(),
			buffer.getLength(), buffer.getPosition() );
	}

	@Override
	public void decode( DerStream input ) throws ProviderException
	{
		DerStream stream = input.openSequence();

		readHeader( stream );

		headerField.decode( stream );
		field1.decode( stream );
		field2.decode( stream );
		field3.decode( stream );
		field4.decode( stream );
		field5.decode( stream );
		field6.decode( stream );
		field7.decode( stream );
		field8.decode( stream );

		if( stream.peekTag() == 0xA0 )
		{
			trailerField.setPresent( true );
			trailerField.setTag( 0xA0 );
			trailerField.decode( stream );
		}
		else
		{
			trailerField.setPresent( false );
		}

		stream.closeSequence();
	}
	Asn1Node headerField = new Asn1Node();
	Asn1Node field1 = new Asn1Node();
	Asn1Node field2 = new Asn1Node();
	Asn1Node field3 = new Asn1Node();
	Asn1Node field4 = new Asn1Node();
	Asn1Node field5 = new Asn1Node();
	Asn1Node field6 = new Asn1Node();
	Asn1Node field7 = new Asn1Node();
	Asn1Node field8 = new Asn1Node();
	Asn1Node trailerField = new Asn1Node();
}
