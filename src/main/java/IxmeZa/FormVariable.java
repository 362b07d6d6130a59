package IxmeZa;

/**
 * One form field: a name and a value, sent by MimeMessage and its subclasses as one part of a
 * multipart body. Unless raw header text is given, the part has the header
 * {@code Content-Disposition: form-data; name="..."}. The encoding is an index of MimePart's
 * transfer encodings (1 quoted-printable and 2 base64 are applied to the value), or -1 for the
 * engine's default.
 */
class FormVariable extends NamedValue
{
	private int encoding = -1;
	private String headers = "";

	FormVariable()
	{
		super();
	}

	FormVariable(String name, String value)
	{
		super(name, value);
	}

	int getEncoding()
	{
		return encoding;
	}

	void setEncoding(int encoding)
	{
		this.encoding = encoding;
	}

	/** The part's header lines, each ended by CRLF, or "" for the default form-data header. */
	String getHeaders()
	{
		return headers;
	}

	void setHeaders(String headers)
	{
		this.headers = headers != null ? headers : "";
	}
}
