package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.Vector;

/**
 * MIME multipart engine. Encoding writes the parts (MimePart, or FormVariable for a form field)
 * between boundary lines, applying each part's transfer encoding (MimePart's table: 0 7bit,
 * 1 quoted-printable, 2 base64, 3 8bit, 4 binary); a part without one gets base64 for binary,
 * file and stream content, quoted-printable for text with 8-bit bytes or lines longer than
 * maxLineLength, else 7bit. getHeaderText then holds the message's MIME header lines and
 * getBodyBytes (or the output file) the body. Parsing (parse) reads a message's headers and
 * parts; the parts it makes decode their content from the message when first asked (this class
 * is their MimePartSource).
 */
class MimeMessage implements MimePartSource
{
	static final byte[] CRLF = { '\r', '\n' };

	protected Object parent;
	protected Object lock;
	protected Vector parts = new Vector();
	protected String boundary = "";
	protected String contentType = "multipart/mixed";
	/** Charset of form field values and default charset of parsed parts ("" is UTF-8). */
	protected String charset = "";
	protected int defaultEncoding = -1;
	protected int maxLineLength = 76;
	protected String outputFile = "";
	/** The header fields (HeaderEntry) of the message parsed last. */
	protected Vector headers = new Vector();
	private String headerText = "";
	private byte[] body = new byte[0];
	private byte[] source = new byte[0];

	MimeMessage(Object parent, Object lock)
	{
		this.parent = parent;
		this.lock = lock != null ? lock : this;
	}

	Vector getParts()
	{
		return parts;
	}

	/** Longest line kept in a 7bit or 8bit part; a part with longer lines is sent quoted-printable. */
	void setMaxLineLength(int maxLineLength)
	{
		this.maxLineLength = maxLineLength;
	}

	String getBoundary()
	{
		if (boundary.length() == 0)
			boundary = "=_Part_" + UUID.randomUUID().toString().replace("-", "");
		return boundary;
	}

	void setBoundary(String boundary)
	{
		this.boundary = boundary != null ? boundary : "";
	}

	/** Drops the encoded output and the message parsed last. */
	void release()
	{
		headerText = "";
		body = new byte[0];
		source = new byte[0];
	}

	/** Adds empty parts or removes the last ones until there are count. */
	void setPartCount(int count)
	{
		while (parts.size() < count)
			parts.addElement(new MimePart());
		parts.setSize(count);
	}

	void setOutputFile(String outputFile)
	{
		this.outputFile = outputFile != null ? outputFile : "";
	}

	/** Encodes the header text and the body in memory. */
	void encode()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeBody(out, parts);
		body = out.toByteArray();
		headerText = buildHeaderText();
	}

	/** flags: 1 encodes the header text, 2 writes the body to the output file. */
	void encodeToFile(int flags)
	{
		if ((flags & 2) != 0)
		{
			try (OutputStream out = new FileOutputStream(outputFile))
			{
				writeBody(out, parts);
			}
			catch (IOException e)
			{
				throw new QbException(304, "Cannot write to file \"" + outputFile + "\": " + QbException.describe(e));
			}
		}
		if ((flags & 1) != 0)
			headerText = buildHeaderText();
	}

	String getHeaderText()
	{
		return headerText;
	}

	byte[] getBodyBytes()
	{
		return body;
	}

	protected String buildHeaderText()
	{
		return "MIME-Version: 1.0\r\nContent-Type: " + contentType + "; boundary=\"" + getBoundary() + "\"\r\n";
	}

	private MimePart part(int index)
	{
		if (index < 0 || index >= parts.size())
			throw new QbException(221, "Part index out of range: " + index + ".");
		return (MimePart) parts.elementAt(index);
	}

	byte[] getPartData(int index)
	{
		return part(index).getContent();
	}

	void setPartData(int index, byte[] data)
	{
		part(index).setContent(data);
	}

	void setPartEncoding(int index, int encoding)
	{
		part(index).setEncodingIndex(encoding);
	}

	void setPartContentType(int index, String contentType)
	{
		part(index).setContentType(contentType);
	}

	void setPartContentTypeParams(int index, String params)
	{
		part(index).setContentTypeParams(params);
	}

	// ---- writing ----

	/** Writes the items (MimePart or FormVariable) as a multipart body. */
	protected void writeBody(OutputStream out, Vector items)
	{
		try
		{
			byte[] delimiter = ascii("--" + getBoundary());
			for (int i = 0; i < items.size(); i++)
			{
				out.write(delimiter);
				out.write(CRLF);
				writePart(out, items.elementAt(i));
				out.write(CRLF);
			}
			out.write(delimiter);
			out.write(ascii("--\r\n"));
		}
		catch (IOException e)
		{
			throw new QbException(304, "Cannot write the message: " + QbException.describe(e));
		}
	}

	private void writePart(OutputStream out, Object item) throws IOException
	{
		if (item instanceof FormVariable)
		{
			FormVariable field = (FormVariable) item;
			String head = field.getHeaders().length() > 0 ? field.getHeaders()
					: "Content-Disposition: form-data; name=\"" + field.getName() + "\"\r\n";
			int encoding = field.getEncoding() >= 0 ? field.getEncoding() : defaultEncoding;
			if (encoding == 1 || encoding == 2)
				head += "Content-Transfer-Encoding: " + (encoding == 1 ? "quoted-printable" : "base64") + "\r\n";
			out.write(ByteEncoder.getBytes(head, "ISO-8859-1"));
			out.write(CRLF);
			out.write(encodeTransfer(ByteEncoder.getBytes(field.getValue(), charset), encoding));
			return;
		}
		MimePart part = (MimePart) item;
		InputStream stream = part.getInputStream();
		String file = part.getFile();
		byte[] content = stream == null && file.length() == 0 ? part.getContent() : null;
		if (part.getEncodingIndex() < 0)
			part.setEncodingIndex(content == null || isBinary(content) ? 2 : needsQuoting(content) ? 1 : 0);
		else if ((part.getEncodingIndex() == 0 || part.getEncodingIndex() == 3) && content != null && needsQuoting(content))
			part.setEncodingIndex(1);
		Vector partHeaders = part.getHeaders();
		HeaderEntry encodingHeader = MimeHeaders.findHeader(partHeaders, "Content-Transfer-Encoding");
		if (encodingHeader == null)
			partHeaders.addElement(encodingHeader = new HeaderEntry("Content-Transfer-Encoding", ""));
		encodingHeader.setValue(part.getEncoding());
		out.write(ByteEncoder.getBytes(MimeHeaders.format(partHeaders), "ISO-8859-1"));
		out.write(CRLF);
		if (content != null)
		{
			out.write(encodeTransfer(content, part.getEncodingIndex()));
			return;
		}
		try (InputStream in = stream != null ? stream : new FileInputStream(file))
		{
			if (part.getEncodingIndex() == 2)
				new Base64InputStream(in).transferTo(out);
			else
				out.write(encodeTransfer(in.readAllBytes(), part.getEncodingIndex()));
		}
	}

	private static byte[] encodeTransfer(byte[] data, int encoding)
	{
		if (encoding == 2)
			return ByteEncoder.encodeBase64(data, 0, data.length, true);
		if (encoding == 1)
			return Base64Coder.encodeQuoted(data, true);
		return data;
	}

	private static byte[] decodeTransfer(byte[] data, int encoding)
	{
		if (encoding == 2)
			return ByteEncoder.decodeBase64(data);
		if (encoding == 1)
			return Base64Coder.decodeQuoted(data);
		return data;
	}

	private static boolean isBinary(byte[] data)
	{
		for (int i = 0; i < data.length; i++)
			if (data[i] >= 0 && data[i] < 0x20 && data[i] != '\t' && data[i] != '\r' && data[i] != '\n')
				return true;
		return false;
	}

	/** Whether the text has 8-bit bytes or a line longer than maxLineLength. */
	private boolean needsQuoting(byte[] data)
	{
		int column = 0;
		for (int i = 0; i < data.length; i++)
		{
			if (data[i] < 0 || ++column > maxLineLength)
				return true;
			if (data[i] == '\n')
				column = 0;
		}
		return false;
	}

	private static byte[] ascii(String text)
	{
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}

	// ---- reading ----

	/**
	 * Reads a message: its header fields into headers and its parts (MimePart) into parts, which
	 * is cleared first. A message that is not multipart becomes one part.
	 */
	protected void parse(byte[] message)
	{
		source = message;
		parts.clear();
		int bodyStart = headerEnd(message, 0);
		MimeHeaders.parseInto(headers, headerText(message, 0, bodyStart));
		HeaderEntry type = MimeHeaders.findHeader(headers, "Content-Type");
		String value = type != null ? type.getValue() : "text/plain";
		int semicolon = value.indexOf(';');
		String found = semicolon < 0 ? "" : HeaderParam.findValue(HeaderParam.parse(value.substring(semicolon + 1)), "boundary");
		if (found.length() == 0)
		{
			addPart(headerText(message, 0, bodyStart), bodyStart, message.length);
			return;
		}
		contentType = value.substring(0, semicolon).trim();
		boundary = found;
		byte[] delimiter = ascii("--" + found);
		int at = lineStart(message, delimiter, bodyStart);
		while (at >= 0)
		{
			int partStart = at + delimiter.length;
			if (partStart + 1 < message.length && message[partStart] == '-' && message[partStart + 1] == '-')
				break;
			partStart = nextLine(message, partStart);
			int next = lineStart(message, delimiter, partStart);
			int partEnd = next < 0 ? message.length : next;
			// the line break before a delimiter belongs to the delimiter
			if (partEnd > partStart && message[partEnd - 1] == '\n')
				partEnd -= partEnd - 2 >= partStart && message[partEnd - 2] == '\r' ? 2 : 1;
			int contentStart = Math.min(headerEnd(message, partStart), partEnd);
			addPart(headerText(message, partStart, contentStart), contentStart, partEnd);
			at = next;
		}
	}

	private void addPart(String rawHeaders, int start, int end)
	{
		MimePart part = new MimePart(false, this);
		part.setRawHeaders(rawHeaders);
		part.offset = start;
		part.size = end - start;
		parts.addElement(part);
	}

	/** The header text from start to the blank line ending it, without that line. */
	private static String headerText(byte[] message, int start, int end)
	{
		String text = new String(message, start, end - start, StandardCharsets.ISO_8859_1);
		return text.replaceAll("(\r?\n)+$", "").replaceAll("\r?\n", "\r\n");
	}

	/** The offset after the blank line that ends the headers starting at start (the end when none). */
	private static int headerEnd(byte[] message, int start)
	{
		int i = start;
		while (i < message.length)
		{
			if (message[i] == '\n' || (message[i] == '\r' && i + 1 < message.length && message[i + 1] == '\n'))
				return nextLine(message, i);
			i = nextLine(message, i);
		}
		return message.length;
	}

	private static int nextLine(byte[] message, int i)
	{
		while (i < message.length && message[i] != '\n')
			i++;
		return Math.min(i + 1, message.length);
	}

	/** The offset of the next line from 'from' on that starts with the delimiter, or -1. */
	private static int lineStart(byte[] message, byte[] delimiter, int from)
	{
		for (int i = from; i < message.length; i = nextLine(message, i))
			if (ByteBuilder.regionMatches(message, i, delimiter, 0, delimiter.length))
				return i;
		return -1;
	}

	// ---- MimePartSource ----

	public String getDefaultCharset()
	{
		return charset;
	}

	public int getDefaultEncodingIndex()
	{
		return defaultEncoding;
	}

	public void resolve(MimePart part, boolean all)
	{
		byte[] raw = new byte[(int) part.size];
		System.arraycopy(source, (int) part.offset, raw, 0, raw.length);
		part.content = decodeTransfer(raw, part.getEncodingIndex());
	}

	public boolean sanitizesFileNames()
	{
		return true;
	}

	public boolean usesUnquotedBoundary()
	{
		return false;
	}
}
