package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

/**
 * The engine behind MultipartMessage: a multipart/form-data message made of named parts
 * (NamedPart form fields, in getParts) and attachments (MimePart, in getAttachments).
 * write/read encode to and parse from a stream, save/load to and from the message bytes
 * (getData/setData), and close/open send the message to and read it from the url: an http(s)
 * URL (a POST of the body, or a GET; user and password are sent as Basic authorization) or a
 * local file. Parsing puts form-data parts without a file name into the named parts and every
 * other part into the attachments. The owner hears notifyProgress and notifyCode (the HTTP
 * status), and notifyData with each encoded or parsed message when debug mode is on.
 */
class MessageClient extends MimeMessage
{
	/** Set by the owner while it applies its defaults: the setters then skip their checks. */
	public boolean initializing = false;

	private boolean debugMode = false;
	private String url = "";
	private String user = "";
	private String password = "";
	private byte[] data = new byte[0];
	private Vector attachments = new Vector();

	MessageClient(Object parent, Object context)
	{
		super(parent, context);
		contentType = "multipart/form-data";
	}

	void setDebugMode(boolean debugMode)
	{
		this.debugMode = debugMode;
	}

	String getUrl()
	{
		return url;
	}

	void setUrl(String url)
	{
		this.url = url != null ? url : "";
	}

	String getUser()
	{
		return user;
	}

	void setUser(String user)
	{
		this.user = user != null ? user : "";
	}

	String getPassword()
	{
		return password;
	}

	void setPassword(String password)
	{
		this.password = password != null ? password : "";
	}

	/** A boundary must be 1 to 70 characters allowed by RFC 2046; "" has one made when needed. */
	@Override
	void setBoundary(String boundary)
	{
		if (!initializing && boundary != null && !boundary.matches("[0-9A-Za-z'()+_,./:=? -]{0,69}[0-9A-Za-z'()+_,./:=?-]?"))
			throw new QbException(201, "Invalid boundary: \"" + boundary + "\".");
		super.setBoundary(boundary);
	}

	byte[] getData()
	{
		return data;
	}

	void setData(byte[] data)
	{
		this.data = data != null ? data : new byte[0];
	}

	Vector getAttachments()
	{
		return attachments;
	}

	String getCharset()
	{
		return charset;
	}

	/** The value of a header field of the message read last, or "". */
	String getHeader(String name)
	{
		HeaderEntry header = MimeHeaders.findHeader(headers, name);
		return header != null ? header.getValue() : "";
	}

	/** Encodes the message into the data. */
	void save()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out);
		data = out.toByteArray();
	}

	/** Parses the data. */
	void load()
	{
		parse(data);
		attachments.clear();
		for (int i = 0; i < parts.size(); )
		{
			MimePart part = (MimePart) parts.elementAt(i);
			if (part.getDisposition().equalsIgnoreCase("form-data") && part.getFileName().length() == 0)
			{
				parts.setElementAt(new NamedPart(part.getName2(), ByteEncoder.fromCharsetBytes(part.getContent(), charset)), i++);
				continue;
			}
			attachments.addElement(part);
			parts.removeElementAt(i);
		}
		debug(1, "Message read.", data);
		progress("Read " + parts.size() + " parts and " + attachments.size() + " attachments.");
	}

	void read(InputStream in)
	{
		try
		{
			data = in.readAllBytes();
		}
		catch (IOException e)
		{
			throw new QbException(304, "Cannot read the message: " + QbException.describe(e));
		}
		load();
	}

	void write(OutputStream out)
	{
		String head = buildHeaderText() + "\r\n";
		try
		{
			out.write(ByteEncoder.getBytes(head, "ISO-8859-1"));
		}
		catch (IOException e)
		{
			throw new QbException(304, "Cannot write the message: " + QbException.describe(e));
		}
		writeBody(out, allParts());
		debug(0, "Message written.", ByteEncoder.getBytes(head, "ISO-8859-1"));
		progress("Wrote " + parts.size() + " parts and " + attachments.size() + " attachments.");
	}

	private Vector allParts()
	{
		Vector items = new Vector(parts);
		items.addAll(attachments);
		return items;
	}

	/** Reads the message from the url and parses it. */
	void open()
	{
		try
		{
			if (!isHttp())
				data = Files.readAllBytes(Paths.get(url));
			else
			{
				HttpURLConnection connection = connect();
				try (InputStream in = connection.getInputStream())
				{
					data = in.readAllBytes();
				}
				notifyCode(connection.getResponseCode());
			}
		}
		catch (IOException e)
		{
			throw new QbException(302, "Cannot read \"" + url + "\": " + QbException.describe(e));
		}
		load();
	}

	/** Sends the message to the url: a POST of its body, or the whole message written to the file. */
	void close()
	{
		save();
		try
		{
			if (!isHttp())
			{
				Files.write(Paths.get(url), data);
				return;
			}
			HttpURLConnection connection = connect();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType + "; boundary=\"" + getBoundary() + "\"");
			try (OutputStream out = connection.getOutputStream())
			{
				writeBody(out, allParts());
			}
			int code = connection.getResponseCode();
			notifyCode(code);
			if (code >= 400)
				throw new QbException(code, "HTTP " + code + " " + connection.getResponseMessage());
		}
		catch (IOException e)
		{
			throw new QbException(302, "Cannot send to \"" + url + "\": " + QbException.describe(e));
		}
	}

	private boolean isHttp()
	{
		return url.startsWith("http://") || url.startsWith("https://");
	}

	private HttpURLConnection connect() throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (user.length() > 0)
			connection.setRequestProperty("Authorization", "Basic "
					+ ByteEncoder.encode(1, user + ":" + password));
		return connection;
	}

	/** Forgets the parts, attachments, data and the message read last. */
	void reset()
	{
		parts.clear();
		attachments.clear();
		headers.clear();
		data = new byte[0];
		boundary = "";
		release();
	}

	/** Flushes and closes the streams the attachments were given. */
	void getHeaderFlush()
	{
		for (int i = 0; i < attachments.size(); i++)
		{
			MimePart part = (MimePart) attachments.elementAt(i);
			try
			{
				if (part.getOutputStream() != null)
					part.getOutputStream().close();
				if (part.getInputStream() != null)
					part.getInputStream().close();
			}
			catch (IOException e)
			{
				throw new QbException(304, "Cannot close an attachment stream: " + QbException.describe(e));
			}
		}
	}

	private void progress(String message)
	{
		if (parent instanceof MultipartMessage)
			((MultipartMessage) parent).notifyProgress(100, message);
	}

	private void notifyCode(int code)
	{
		if (parent instanceof MultipartMessage)
			((MultipartMessage) parent).notifyCode(code);
	}

	private void debug(int code, String message, byte[] bytes)
	{
		if (debugMode && parent instanceof MultipartMessage)
			((MultipartMessage) parent).notifyData(code, message, bytes);
	}
}
