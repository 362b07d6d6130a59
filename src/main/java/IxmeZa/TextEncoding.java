package IxmeZa;

import java.nio.charset.StandardCharsets;

/**
 * Text to bytes.
 */
final class TextEncoding
{
	private TextEncoding()
	{
	}

	/** UTF-8 bytes of the text. */
	static byte[] toBytes( String text )
	{
		return text.getBytes( StandardCharsets.UTF_8 );
	}
}
