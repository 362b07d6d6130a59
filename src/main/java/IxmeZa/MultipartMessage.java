/*
 * Public facade over a MessageClient holding a URL, user, password, body data, boundary, a list of
 * named parts and a list of attachment parts, plus load, read, save, write, open, close and reset
 * operations. Each call goes straight to the client, and a checked QbException from the client is
 * rethrown inside an unchecked RuntimeWrapper. Indexed part and attachment calls reach into the
 * client's lists and cast the element to NamedPart or MimePart. Progress, data and code events
 * from the client are relayed to an optional MessageListener.
 */
package IxmeZa;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class MultipartMessage implements MultipartApi
{

	// Fields

	private MessageClient client = null;
	private MessageListener listener = null;

	// Construction

	public MultipartMessage()
	{
		// Chains with a null listener, so events are dropped until setListener is called.
		this(null);
	}

	public MultipartMessage(MessageListener listener)
	{
		this.listener = listener;
		try
		{
			// flag stays set while the defaults are applied
			client = new MessageClient(this, this);
			client.initializing = true;
			client.setDebugMode(false);
			client.setUrl("");
			client.setUser("");
			client.setPassword("");
			client.setBoundary("");
		}
		catch (QbException ex)
		{
		}
		// Cleared after the try, so it is reset even when a default setter throws; any defaults
		// after the failing one are skipped.
		client.initializing = false;
	}

	public void setListener(MessageListener listener)
	{
		this.listener = listener;
	}

	// Public Properties

	public String getUrl()
	{
		return client.getUrl();
	}

	public void setUrl(String value)
	{
		try
		{
			client.setUrl(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getUser()
	{
		return client.getUser();
	}

	public void setUser(String value)
	{
		try
		{
			client.setUser(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getPassword()
	{
		return client.getPassword();
	}

	public void setPassword(String value)
	{
		try
		{
			client.setPassword(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public byte[] getData()
	{
		return client.getData();
	}

	public void setData(byte[] data)
	{
		try
		{
			// A null array passes through as null; otherwise the client gets a clone, so later
			// edits to the caller's array don't reach the stored data.
			client.setData(data != null ? data.clone() : null);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void setDataRange(byte[] data, int index, int count)
	{
		try
		{
			// The client receives the slice that ByteUtils.copyRange builds from index and count,
			// not the caller's array itself.
			client.setData(ByteUtils.copyRange(data, index, count));
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void setDataString(String data)
	{
		try
		{
			// getBytes() with no argument uses the platform default charset, so non-ASCII text can
			// be stored as different bytes on different machines.
			client.setData(data.getBytes());
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	// Public Part Methods

	public void removePart(int Index)
	{
		// No bounds check here; the index goes to removeElementAt exactly as given.
		client.getParts().removeElementAt(Index);
	}

	public void clearParts()
	{
		client.getParts().clear();
	}

	public void addPart()
	{
		// Adds a part from NamedPart's no-argument constructor; its name and value can be filled
		// in later by index through setPartName and setPartValue.
		client.getParts().add(new NamedPart());
	}

	public void addNamedPart(String name, String value)
	{
		client.getParts().add(new NamedPart(name, value));
	}

	public int getPartCount()
	{
		return client.getParts().size();
	}

	public String getPartName(int index)
	{
		// The indexed part accessors cast every element to NamedPart, so the parts list must hold
		// only NamedPart objects, which is all that addPart and addNamedPart put there.
		return ((NamedPart) client.getParts().elementAt(index)).getName();
	}

	public void setPartName(int index, String value)
	{
		try
		{
			((NamedPart) client.getParts().elementAt(index)).setName(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getPartValue(int index)
	{
		return ((NamedPart) client.getParts().elementAt(index)).getValue();
	}

	public void setPartValue(int index, String value)
	{
		try
		{
			((NamedPart) client.getParts().elementAt(index)).setValue(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getBoundary()
	{
		return client.getBoundary();
	}

	public void setBoundary(String value)
	{
		try
		{
			client.setBoundary(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	// Public Attachment Methods

	public void removeAttachment(int Index)
	{
		client.getAttachments().removeElementAt(Index);
	}

	public void clearAttachments()
	{
		client.getAttachments().clear();
	}

	public void addAttachment()
	{
		// The attachment accessors below cast to MimePart, and each add method here adds only
		// MimePart objects, keeping those casts valid.
		client.getAttachments().add(new MimePart());
	}

	public void addAttachmentNamed(String filename)
	{
		client.getAttachments().add(new MimePart(filename));
	}

	public void addAttachmentData(byte[] data)
	{
		// As with setData, null passes through and any other array is cloned before MimePart sees
		// it.
		client.getAttachments().add(new MimePart(data != null ? data.clone() : null));
	}

	public void addAttachmentStream(InputStream is)
	{
		client.getAttachments().add(new MimePart(is));
	}

	public void addAttachmentStreamNamed(InputStream is, String filename)
	{
		client.getAttachments().add(new MimePart(is, filename));
	}

	public int getAttachmentCount()
	{
		return client.getAttachments().size();
	}

	public String getAttachmentName(int Index)
	{
		// Attachment properties map onto MimePart members under different names: the name reads
		// getDisposition, and setAttachmentName writes setDisposition; follow the pairing used by
		// each getter and setter when changing either side.
		return ((MimePart) client.getAttachments().elementAt(Index)).getDisposition();
	}

	public void setAttachmentName(int Index, String value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setDisposition(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getAttachmentType(int Index)
	{
		return ((MimePart) client.getAttachments().elementAt(Index)).getDispositionHeader();
	}

	public void setAttachmentType(int Index, String value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setDispositionParams(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getAttachmentId(int Index)
	{
		return ((MimePart) client.getAttachments().elementAt(Index)).getContentId();
	}

	public void setAttachmentId(int Index, String value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setContentId(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getAttachmentDescription(int Index)
	{
		return ((MimePart) client.getAttachments().elementAt(Index)).getContentType();
	}

	public void setAttachmentDescription(int Index, String value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setContentType(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getAttachmentLocation(int Index)
	{
		return ((MimePart) client.getAttachments().elementAt(Index)).getContentTypeHeader();
	}

	public void setAttachmentLocation(int Index, String value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setContentTypeParams(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getAttachmentEncoding(int Index)
	{
		return ((MimePart) client.getAttachments().elementAt(Index)).getFile();
	}

	public void setAttachmentEncoding(int Index, String value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setFile(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public byte[] getAttachmentData(int index)
	{
		return ((MimePart) client.getAttachments().elementAt(index)).getContent();
	}

	public String getAttachmentDataString(int index)
	{
		// Read before the try so the charset can appear in the UnsupportedEncodingException
		// message below.
		String charset = client.getCharset();
		try
		{
			byte[] bytes = ((MimePart) client.getAttachments().elementAt(index)).getContent();
			// An empty charset decodes with the platform default; any other value, such as UTF-8,
			// decodes the bytes with that charset and fails if the name is unsupported.
			return !"".equals(charset) ? new String(bytes, charset) : new String(bytes);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
		catch (UnsupportedEncodingException ex)
		{
			// The encoding failure is wrapped in a QbException and then a RuntimeWrapper, so
			// callers see the same exception type as for client failures.
			throw new RuntimeWrapper(new QbException("Cannot get Parts_DecodedString as String " + "using charset '" + charset + "'. " + ex.getMessage()));
		}

	}

	public void setAttachmentData(int Index, byte[] data)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setContent(data != null ? data.clone() : null);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	/**
	 * The content becomes the slice ByteUtils.copyRange builds from offset and length, as in
	 * setDataRange.
	 */
	public void setAttachmentDataRange(int index, byte[] data, int offset, int length)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(index)).setContent(ByteUtils.copyRange(data, offset, length));
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void setAttachmentDataString(int index, String data)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(index)).setContent(data.getBytes());
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public int getAttachmentSize(int Index)
	{
		return ((MimePart) client.getAttachments().elementAt(Index)).getEncodingIndex();
	}

	public void setAttachmentSize(int Index, int value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setEncodingIndex(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getAttachmentFileName(int Index)
	{
		return ((MimePart) client.getAttachments().elementAt(Index)).getFileName();
	}

	public void setAttachmentFileName(int Index, String value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setFileName(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getAttachmentMimeType(int Index)
	{
		return ((MimePart) client.getAttachments().elementAt(Index)).getName2();
	}

	public void setAttachmentMimeType(int Index, String value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setName(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getAttachmentCharset(int Index)
	{
		return ((MimePart) client.getAttachments().elementAt(Index)).getRawHeaders();
	}

	public void setAttachmentCharset(int Index, String value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setRawHeaders(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public InputStream getAttachmentStream(int Index)
	{
		return ((MimePart) client.getAttachments().elementAt(Index)).getInputStream();
	}

	public void setAttachmentStream(int Index, InputStream value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setInputStream(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public OutputStream getAttachmentOutputStream(int Index)
	{
		return ((MimePart) client.getAttachments().elementAt(Index)).getOutputStream();
	}

	public void setAttachmentOutputStream(int Index, OutputStream value)
	{
		try
		{
			((MimePart) client.getAttachments().elementAt(Index)).setOutputStream(value);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public int getAttachmentLength(int Index)
	{
		// Read-only here: no setter is offered, and the value comes from MimePart.getSize.
		return ((MimePart) client.getAttachments().elementAt(Index)).getSize();
	}

	// Public Header Methods

	public String getHeader(String headerName)
	{
		try
		{
			// Header lookups go to the client, whose QbException comes back wrapped like the other
			// calls.
			return client.getHeader(headerName);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	// Public Methods

	public void load()
	{
		try
		{
			client.load();
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void read(InputStream is)
	{
		try
		{
			client.read(is);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void save()
	{
		try
		{
			client.save();
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void reset()
	{
		try
		{
			client.reset();
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void write(OutputStream os)
	{
		try
		{
			client.write(os);
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void open()
	{
		try
		{
			client.open();
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void close()
	{
		try
		{
			client.close();
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void dispose()
	{
		// With no client nothing happens; otherwise only getHeaderFlush is called, and its
		// QbException is wrapped.
		try
		{
			if (client != null)
			{
				client.getHeaderFlush();
			}
		}
		catch (QbException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	// Events

	public void notifyProgress(int percentDone, String message)
	{
		// Each relay checks the listener first, so events raised while none is set are dropped
		// silently.
		if (listener != null)
		{
			listener.notifyProgress(percentDone, message);
		}
	}

	public void notifyData(int nCode, String message, byte[] xmlString)
	{
		if (listener != null)
		{
			listener.notifyData(nCode, message, xmlString);
		}
	}

	public void notifyCode(int statusCode)
	{
		if (listener != null)
		{
			listener.notifyCode(statusCode);
		}
	}

}
