package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP client base of FormRequest. doAction(1) gets the url, doAction(2) posts the post data
 * with the content type, doAction(4) resets the request. The exchange is reported through the
 * fire* methods, which subclasses override: fireStatus (connected, disconnected), fireText (log
 * lines), fireIndex / fireBlock / fireCount (start, progress and end of a transfer; direction 0
 * is the request body, 1 the response body), fireResult (HTTP version, status code, reason and
 * content type), fireValue (each response header), fireRecord (each Set-Cookie: name, value,
 * expires, domain, path, secure), fireFlags (a redirect, which is followed unless the handler
 * clears accept[0]) and fireError. The response body goes to the output file when one is set,
 * else it is kept (getResponseData). A status of 400 or more ends in a CodecException.
 */
class TransportRequest
{
	/** Progress of one transfer direction. */
	static class Channel
	{
		long total = -1;

		/** The percentage done after count bytes, or -1 when the size is unknown. */
		int describe(long count)
		{
			return total > 0 ? (int) Math.min(100, count * 100 / total) : -1;
		}
	}

	private static final int MAX_REDIRECTS = 10;

	protected Object parent;
	protected Object context;
	protected Object lock = new Object();
	/** File the response body is written to, or null to keep it. */
	protected String outputFile = null;
	protected Channel[] channels = { new Channel(), new Channel() };

	private String url = "";
	private String contentType = "";
	private byte[] postData = new byte[0];
	private int timeout = 60;
	private int statusCode = 0;
	private byte[] responseData = new byte[0];
	private HttpURLConnection connection;

	TransportRequest(Object parent, Object context)
	{
		this.parent = parent;
		this.context = context;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url != null ? url : "";
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType != null ? contentType : "";
	}

	/** The request body, one char per byte. */
	public void setPostData(String data)
	{
		postData = data != null ? data.getBytes(StandardCharsets.ISO_8859_1) : new byte[0];
	}

	public void setOutputFile(String outputFile)
	{
		this.outputFile = outputFile;
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public byte[] getResponseData()
	{
		return responseData;
	}

	/** Applies "Name=value" or answers the value of "Name" through accessProperty. */
	public String config(String setting)
	{
		return accessProperty(PropertyRequest.parse(setting));
	}

	/** Settings of the base: Timeout (seconds). */
	protected String accessProperty(PropertyRequest prop) throws CodecException
	{
		if (prop.hasName("Timeout"))
		{
			if (prop.isGet())
				return "" + timeout;
			timeout = prop.getIntValue();
			return "";
		}
		throw new CodecException(201, "Unknown property \"" + prop.getName() + "\".");
	}

	/** Forgets the result of the last request. */
	protected void resetState()
	{
		statusCode = 0;
		responseData = new byte[0];
		channels[0].total = channels[1].total = -1;
	}

	/** 1 GET, 2 POST, 4 reset (url, content type and post data). */
	public void doAction(int action) throws CodecException
	{
		if (action == 1 || action == 2)
			exchange(action == 2 ? "POST" : "GET");
		else if (action == 4)
		{
			url = "";
			contentType = "";
			postData = new byte[0];
			resetState();
		}
		else
			throw new CodecException(201, "Unknown action: " + action + ".");
	}

	private void exchange(String method)
	{
		try
		{
			URL target = new URL(url);
			for (int redirects = 0; ; redirects++)
			{
				connection = (HttpURLConnection) target.openConnection();
				connection.setInstanceFollowRedirects(false);
				connection.setConnectTimeout(timeout * 1000);
				connection.setReadTimeout(timeout * 1000);
				connection.setRequestMethod(method);
				if (method.equals("POST"))
				{
					connection.setDoOutput(true);
					connection.setFixedLengthStreamingMode(postData.length);
					if (contentType.length() > 0)
						connection.setRequestProperty("Content-Type", contentType);
				}
				fireText(1, method + " " + target);
				connection.connect();
				fireStatus(0, "Connected to " + target.getHost() + ".");
				if (method.equals("POST"))
					sendBody();
				statusCode = connection.getResponseCode();
				String statusLine = connection.getHeaderField(0);
				String version = statusLine != null && statusLine.indexOf(' ') > 0 ? statusLine.substring(0, statusLine.indexOf(' ')) : "HTTP/1.1";
				fireText(1, statusLine);
				fireResult(version, statusCode, connection.getResponseMessage(), connection.getContentType());
				for (int i = 1; connection.getHeaderFieldKey(i) != null; i++)
				{
					String name = connection.getHeaderFieldKey(i), value = connection.getHeaderField(i);
					fireValue(name, value);
					SessionCookie cookie = name.equalsIgnoreCase("Set-Cookie") ? SessionCookie.parse(value) : null;
					if (cookie != null)
						fireRecord(cookie.getName(), cookie.getValue(), cookie.getExpires(), cookie.getDomain(), cookie.getPath(), cookie.isSecure());
				}
				String location = connection.getHeaderField("Location");
				boolean[] accept = { true };
				if (statusCode >= 300 && statusCode < 400 && location != null && redirects < MAX_REDIRECTS)
				{
					fireFlags(location, accept);
					if (accept[0])
					{
						target = new URL(target, location);
						if (statusCode == 303 || (statusCode != 307 && statusCode != 308))
							method = "GET";
						disconnect();
						continue;
					}
				}
				receiveBody();
				if (statusCode >= 400)
				{
					fireError(statusCode, statusLine);
					throw new CodecException(statusCode, "HTTP error: " + statusLine);
				}
				return;
			}
		}
		catch (IOException e)
		{
			fireError(302, QbException.describe(e));
			throw new CodecException(e);
		}
		finally
		{
			disconnect();
		}
	}

	private void sendBody() throws IOException
	{
		channels[0].total = postData.length;
		fireIndex(0);
		try (OutputStream out = connection.getOutputStream())
		{
			for (int sent = 0; sent < postData.length; )
			{
				int n = Math.min(8192, postData.length - sent);
				out.write(postData, sent, n);
				sent += n;
				fireBlock(0, sent, ByteEncoder.copyRange(postData, sent - n, n));
			}
		}
		fireCount(0);
	}

	private void receiveBody() throws IOException
	{
		channels[1].total = connection.getContentLengthLong();
		InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
		ByteArrayOutputStream kept = new ByteArrayOutputStream();
		fireIndex(1);
		try (OutputStream out = outputFile != null ? new FileOutputStream(outputFile) : kept)
		{
			byte[] buffer = new byte[8192];
			long received = 0;
			for (int n; in != null && (n = in.read(buffer)) > 0; )
			{
				out.write(buffer, 0, n);
				received += n;
				fireBlock(1, received, ByteEncoder.copyRange(buffer, 0, n));
			}
		}
		finally
		{
			if (in != null)
				in.close();
		}
		responseData = kept.toByteArray();
		fireCount(1);
	}

	public void disconnect()
	{
		if (connection != null)
		{
			connection.disconnect();
			connection = null;
			fireStatus(0, "Disconnected.");
		}
	}

	public void close() throws CodecException
	{
		disconnect();
	}

	public void dispose(boolean async)
	{
		disconnect();
	}

	// ---- events, overridden by subclasses ----

	public void fireStatus(int code, String description)
	{
	}

	public void fireResult(String version, int statusCode, String description, String contentType)
	{
	}

	public void fireFlags(String location, boolean[] accept)
	{
	}

	public void fireError(int errorCode, String description)
	{
	}

	public void fireValue(String field, String value)
	{
	}

	public void fireRecord(String name, String value, String expires, String domain, String path, boolean secure)
	{
	}

	public void fireIndex(int direction)
	{
	}

	public void fireBlock(int direction, long count, byte[] data)
	{
	}

	public void fireCount(int direction)
	{
	}

	public void fireText(int level, String message)
	{
	}
}
