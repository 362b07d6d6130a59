package IxmeZa;

import java.nio.charset.StandardCharsets;

/** ByteEncoder's codecs (encode(3, text) is URL form encoding) plus the charset step of form posts. */
class TextCodec extends ByteEncoder
{
	/**
	 * The UTF-8 bytes of the text as a string of one char per byte (ISO-8859-1), the form in
	 * which TransportRequest and MultipartEncoder carry post data.
	 */
	static String encodeCharset(String text)
	{
		return new String(toBytes(text), StandardCharsets.ISO_8859_1);
	}
}
