package IxmeZa;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Base of the ASN.1 character string types: the content octets, read and set as text in the
 * character set of the tag (BMPString UTF-16, UniversalString UTF-32, the others UTF-8).
 */
class Asn1StringBase extends Asn1Node
{
	private Charset charset()
	{
		int number = ( tag >= 0 ? tag : decodedTag ) & 0x1f;
		if ( number == 0x1e )
			return StandardCharsets.UTF_16BE;
		if ( number == 0x1c )
			return Charset.forName( "UTF-32BE" );
		return StandardCharsets.UTF_8;
	}

	public String getText()
	{
		return content == null ? null : new String( content, charset() );
	}

	public void setText( String text )
	{
		content = text.getBytes( charset() );
	}
}
