package IxmeZa;

import java.io.File;
import java.util.Vector;

/**
 * Represents a mail message.
 */
public class MailMessage extends MessageSender 
{
	private MailEventListener listener;
	/**
	 * Current action state; 0 when idle, 1 while sending.
	 */
	private int state      = 0;

	/**
	 * Mime message object.
	 */
	private MimeMessage mimeMessage;

	/**
	 * Encoded mime text.
	 */
	private String mimeText   = "";

	/**
	 * Whether the message has been encoded for the current action.
	 */
	private boolean busy         = false;

	/**
	 * Temp file name.
	 */
	private File tempFile = null;

	/**
	 * Message attachments.
	 */
	private Vector attachments = new Vector();

	/**
	 * Default value for the message's text MIME encoding.
	 */
	private int textEncoding = 1;

	/**
	 * OverrideFilename.
	 */
	private boolean overrideFilename = false;

	/**
	 * Default constructor.
	 */
	public MailMessage(Object parent,Object context)
	{
		super(parent,context);
		if(parent instanceof MailEventListener){this.listener = (MailEventListener)parent;}

		mimeMessage = new MimeMessage(null,context);
		mimeMessage.setMaxLineLength(1000);
		try{mimeMessage.getParts().add(new MimePart());}catch(QbException e){}
	}

	@Override
	public void setActive(boolean active)
	{
		if (mimeMessage != null) 
			mimeMessage.release();
		super.setActive(active);
	}

	/**
	 * Gets or sets the property value.
	 */
	@Override
	protected String getProperty(PropertyRequest field) throws QbException
	{
		if (field.matches("MessageTextEncoding"))
		{
			if (field.isGet())
			{
				return ""+textEncoding;
			}
			else
			{
				textEncoding = field.getInt();
			}
		}
		else if (field.matches("OverrideFilename"))
		{
			if (field.isGet())
			{
				return ""+isOverrideFilename();
			}
			else
			{
				setOverrideFilename(field.getBoolean());
			}
		}
		else if (field.matches("AttachmentType"))
		{
			int index = field.getIndex();
			if (field.isGet())
			{
				return ((MimeAttachment)attachments.get(index)).getContentType();
			}
			else
			{
				((MimeAttachment)attachments.get(index)).setContentType(field.getValue());
			}
		}
		else if (field.matches("AttachmentEncoding"))
		{
			int index = field.getIndex();
			if (field.isGet())
			{
				return ""+((MimeAttachment)attachments.get(index)).getEncoding();
			}
			else
			{
				((MimeAttachment)attachments.get(index)).setEncoding(field.getInt());
			}
		}
		else
		{
			return super.getProperty(field);
		}
		return "";
	}

	/**
	 * Adds an attachment to the message with the specified filename.
	 *
	 * @param filename the filename of the file to attach.
	 * @throws QbException if the object is busy.
	 */
	public void addAttachment(String filename) throws QbException
	{
		if (busy)
		{
			throw new QbException(166, "Busy performing current action.");
		}
		attach(new MimeAttachment(filename, "", null, ""));
	}

	/**
	 * Sends the MailMessage.
	 * 
	 * @throws QbException if the object is still busy performing
	 * a send operation
	 */
	@Override
	public void send() throws QbException
	{
		performAction(1);
	}

	/**
	 * cancels the current send operation
	 * 
	 * @throws QbException on error
	 */
	@Override
	public void cancel() throws QbException
	{
		performAction(0);
	}

	/**
	 * Check if the current object is idle or busy
	 * 
	 * @return {@code true} if the object is idle and not
	 * busy performing a send operation
	 */
	@Override
	public boolean isIdle()
	{
		return (state==0);
	}

	/**
	 * Resets the current message.
	 */
	@Override
	protected void reset()
	{
		if (attachments != null)
		{
			attachments.clear();
		}
		super.reset();
	}

	/**
	 * Gets a value indicating whether the encoded message with attachments
	 * is written to a temporary file rather than kept in memory.
	 * 
	 * @return
	 * - true to write the encoded message to a temporary file. 
	 */
	protected boolean useAttachments() { return true; }

	/**
	 * Builds the message body.
	 * 
	 * @throws QbException
	 */
	protected void buildMessage() throws QbException
	{
		if (!busy)
		{
			encodeMessage(useAttachments());
		}
	}

	/**
	 * Encodes the message in MIME format optionally writing the attachments to
	 * a file or keeping them in memory.
	 * 
	 */
	private void encodeMessage(boolean deferAttachments) throws QbException
	{
		if (busy)
		{
			throw new QbException(166, "Busy performing current action.");
		}
		mimeMessage.setPartCount(1);
		Vector parts = mimeMessage.getParts();

		for (int i = 0; i < getAttachmentCount(); i++)
		{
			MimeAttachment attachment = (MimeAttachment)attachments.get(i);
			if (overrideFilename)
			attachment.setFileName(attachment.getName());
			parts.add(attachment);
		}

		if (getAttachmentCount() > 0)
		{
			if (deferAttachments)
			{
				tempFile = tempFiles.create();
				mimeMessage.setOutputFile(ByteUtils.encodePath(tempFile.getAbsolutePath()));
				mimeMessage.encodeToFile(3);
				mimeText = mimeMessage.getHeaderText();
				super.setBody("\r\nThis is a message encoded in MIME format.\r\n\r\n");
				setMessageFile(tempFile.getAbsolutePath());
			}
			else
			{
				mimeMessage.encode();
				mimeText = mimeMessage.getHeaderText();
				super.setBody("\r\nThis is a message encoded in MIME format.\r\n\r\n" + ByteUtils.decode(mimeMessage.getBodyBytes(), charset.getName()));
			}
		}
		else
		{
			mimeText = "";
			super.setBody(getMimeBody());
			super.setMessageFile("");
		}

		setMimeHeaders(mimeText);	// the MIME header lines go with the message headers
		busy = true;
	}

	/**
	 * Sets the current action state.
	 * 
	 * @param action The new action state.
	 * @throws QbException if we're busy performing an action.
	 */
	private void performAction(int action) throws QbException
	{
		switch (action)
		{
		case 0:
			interrupt();
			return;
		case 1:
			synchronized (lock)
			{
				if (state != 0)
				{
					throw new QbException(166, "Busy performing current action.");
				}
				startAction();
				state = action;
			}
			break;
		default:
			return;
		}

		try
		{
			buildMessage();
			super.execute(3);
			
		}
		finally
		{
			this.busy = false;

			if (tempFile != null)
			{
				try
				{
					if (!tempFile.delete())
					{
						reportError(new QbException(304, "Could not delete temporary file " +
						"\"" + this.tempFile.getName() + "\"."));
					}
				}
				catch (Exception e)
				{
					reportError(new QbException(304, "Could not delete temporary file " +
					"\"" + this.tempFile.getName() + "\"."));
				}
				tempFile = null;
			}

			synchronized (lock)
			{
				state = 0;
			}
		}
	}

	/**
	 * Gets the message body including both the non-MIME and MIME-encoded
	 * body text.
	 * 
	 * @return A text containing the message body.
	 */
	@Override
	public String getBody()
	{
		return super.getBody()	+ mimeText;
	}

	/**
	 * Returns the list of attachments.
	 * @return  the list of all attachments
	 */
	public Vector getAttachments()
	{
		return attachments;
	}

	/**
	 * Returns the number of attachments.
	 * @return  the number of attachments.
	 */
	public int getAttachmentCount()
	{
		return attachments.size();
	}

	public boolean isOverrideFilename()
	{
		return overrideFilename;
	}

	public void setOverrideFilename(boolean value)
	{
		overrideFilename = value;
	}

	/**
	 * Adds an attachment to the message.
	 * @param attachment the object to be inserted.
	 */
	public void attach(MimeAttachment attachment)
	{
		attachments.add(attachment);
	}

	/**
	 * Returns the mime encoded body as a string.
	 * 
	 * @return A string with the MIME encoded body.
	 */
	@Override
	public String getMimeBody()
	{
		try
		{
			return ByteUtils.decode(mimeMessage.getPartData(0), charset.getName());
		}
		catch (QbException e)
		{
			return "";
		}
	}

	/**
	 * Sets the text in message body. Properly encodes the text.
	 * 
	 * @param text The text in the message body
	 */
	@Override
	public void setBody(String text)throws QbException
	{
		if (busy)
		{
			throw new QbException(166, "Busy performing current action.");
		}
		if ("ISO-2022-JP".equalsIgnoreCase(charset.getName()))
		{
			mimeMessage.setPartEncoding(0,0);
			mimeMessage.setPartContentTypeParams(0,"charset=\"" + charset.getName() + "\"");
		}
		else
		{
			if (charset.getName().length() > 0)
			{
				mimeMessage.setPartContentTypeParams(0,"charset=\"" + charset.getName() + "\"");
			}
			mimeMessage.setPartEncoding(0,textEncoding);
		}
		mimeMessage.setPartContentType(0,"text/plain");
		mimeMessage.setPartData(0,text == null ? emptyText : charset.encode(text));
	}

	// override event methods to fire the listener's respective events

	@Override
	public void fireStatus(String name, int statusCode, String statusLine, String requestLine)
	{
		if(listener != null) 
			listener.onStatus(name, statusCode, statusLine);
	}

	@Override
	public void fireError(int severity, String errorText)
	{
		if(listener != null) 
			listener.onError(severity, errorText);
	}

	@Override
	public void fireEndTransfer(int length)
	{
		if(listener != null) 
			listener.onEndTransfer(length);
	}

	@Override
	public void fireTransfer(int length, long offset, byte[] buffer)
	{
		if(listener != null) 
			listener.onTransfer(length, offset, transfers[length].progressAt(offset));
	}

	@Override
	public void fireStartTransfer(int length)
	{
		if(listener != null) 
			listener.onStartTransfer(length);
	}

	@Override
	public void fireLog(int length, String status)
	{
		if(listener != null) 
			listener.onLog(length, status);
	}

}
