package IxmeZa;

import java.nio.charset.StandardCharsets;

/**
 * The multipart/form-data builder of FormRequest: the parts are FormVariables whose values are
 * already encoded one byte per char (TextCodec.encodeCharset), and the body is handed back the
 * same way (getContent) for TransportRequest.setPostData.
 */
class MultipartEncoder extends MimeMessage
{
	/** setState: build the body from the parts. */
	static final int ENCODE = 4;
	/** setState: drop the parts and the body. */
	static final int CLEAR = 5;

	MultipartEncoder(Object parent, Object context)
	{
		super(parent, context);
		contentType = "multipart/form-data";
		charset = "ISO-8859-1";
	}

	/** The transfer encoding of parts that name none (-1: none). */
	void setEncoding(int encoding)
	{
		defaultEncoding = encoding;
	}

	void setState(int state)
	{
		if (state == ENCODE)
			encode();
		else if (state == CLEAR)
			dispose();
		else
			throw new CodecException(201, "Unknown state: " + state + ".");
	}

	/** The body built last, one char per byte. */
	String getContent()
	{
		return new String(getBodyBytes(), StandardCharsets.ISO_8859_1);
	}

	void dispose()
	{
		parts.clear();
		release();
	}
}
