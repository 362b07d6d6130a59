package IxmeZa;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * SMTP client base of MailMessage, over a plain socket. send() (execute(3)) connects to the mail
 * server unless a session is open (setActive), says EHLO (HELO when refused), sends MAIL FROM,
 * one RCPT TO per address of SendTo and Cc (comma separated), and DATA: the header lines (From,
 * To, Cc, Subject encoded per RFC 2047, Date, then the MIME header lines a subclass sets with
 * setMimeHeaders, or a text/plain type in the charset), a blank line, the body text and the
 * message file, if any, dot-stuffed. Each reply goes to fireStatus, each line sent or received to
 * fireLog, and the DATA transfer to fireStartTransfer / fireTransfer / fireEndTransfer; a reply
 * of the wrong class ends the action with a QbException (code 118) after fireError.
 */
class MessageSender
{
	/** Progress of one transfer direction (0: the message sent). */
	static class Transfer
	{
		long total = -1;

		int progressAt(long offset)
		{
			return total > 0 ? (int) Math.min(100, offset * 100 / total) : -1;
		}
	}

	/** The charset of the message text. */
	static class TextCharset
	{
		private String name = "UTF-8";

		String getName()
		{
			return name;
		}

		byte[] encode(String text)
		{
			return ByteEncoder.getBytes(text, name);
		}
	}

	/** Temporary files for encoded messages; the caller deletes them. */
	static class TempFiles
	{
		File create()
		{
			try
			{
				return File.createTempFile("mail", ".eml");
			}
			catch (IOException e)
			{
				throw new QbException(304, "Cannot create a temporary file: " + QbException.describe(e));
			}
		}
	}

	protected Object parent;
	protected Object context;
	protected Object lock = new Object();
	protected TextCharset charset = new TextCharset();
	protected TempFiles tempFiles = new TempFiles();
	protected Transfer[] transfers = { new Transfer() };
	protected byte[] emptyText = new byte[0];

	private String mailServer = "";
	private int mailPort = 25;
	private int timeout = 60;
	private String from = "";
	private String sendTo = "";
	private String cc = "";
	private String subject = "";
	private String body = "";
	private String messageFile = "";
	private String mimeHeaders = "";
	private volatile boolean busy = false;
	private volatile boolean interrupted = false;
	private String lastReply = "";
	private Socket socket;
	private BufferedReader reader;
	private OutputStream writer;

	MessageSender(Object parent, Object context)
	{
		this.parent = parent;
		this.context = context;
	}

	public void setMailServer(String mailServer)
	{
		this.mailServer = mailServer;
	}

	public void setMailPort(int mailPort)
	{
		this.mailPort = mailPort;
	}

	public void setFrom(String from)
	{
		this.from = from;
	}

	/** Recipients, separated by commas. */
	public void setSendTo(String sendTo)
	{
		this.sendTo = sendTo;
	}

	public void setCc(String cc)
	{
		this.cc = cc;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public void setCharset(String name)
	{
		charset.name = name != null ? name : "";
	}

	public String getBody()
	{
		return body;
	}

	public void setBody(String text) throws QbException
	{
		body = text != null ? text : "";
	}

	/** The body as it is sent when no MIME header lines are set. */
	public String getMimeBody()
	{
		return body;
	}

	/** A file whose content is sent after the body text, or "". */
	public void setMessageFile(String messageFile)
	{
		this.messageFile = messageFile != null ? messageFile : "";
	}

	/** MIME header lines (each ended by CRLF) that describe the body, or "". */
	protected void setMimeHeaders(String mimeHeaders)
	{
		this.mimeHeaders = mimeHeaders != null ? mimeHeaders : "";
	}

	/** Applies "Name=value" or answers the value of "Name" (Name[i] for indexed settings) through getProperty. */
	public String config(String setting)
	{
		return getProperty(PropertyRequest.parse(setting));
	}

	/** Settings of the base: Timeout (seconds). */
	protected String getProperty(PropertyRequest field) throws QbException
	{
		if (field.matches("Timeout"))
		{
			if (field.isGet())
				return "" + timeout;
			timeout = field.getInt();
			return "";
		}
		throw new QbException(201, "Unknown property \"" + field.getName() + "\".");
	}

	public void send() throws QbException
	{
		startAction();
		execute(3);
	}

	public void cancel() throws QbException
	{
		interrupt();
	}

	public boolean isIdle()
	{
		return !busy;
	}

	/** true opens a session with the mail server (kept for the following sends), false ends it. */
	public void setActive(boolean active)
	{
		execute(active ? 1 : 2);
	}

	/** Clears the message: recipients, subject, body, message file and MIME header lines. */
	protected void reset()
	{
		sendTo = cc = subject = body = messageFile = mimeHeaders = "";
	}

	protected void startAction()
	{
		interrupted = false;
		transfers[0].total = -1;
	}

	/** Aborts the running action by closing the connection. */
	protected void interrupt()
	{
		interrupted = true;
		closeSocket();
	}

	protected void reportError(QbException error)
	{
		fireError(error.getCode(), error.getMessage());
	}

	/** 1 connect, 2 disconnect, 3 send the message (in a session of its own unless one is open). */
	protected void execute(int action) throws QbException
	{
		busy = true;
		try
		{
			if (action == 1 && socket == null)
				connect();
			else if (action == 2)
				quit();
			else if (action == 3)
			{
				boolean own = socket == null;
				if (own)
					connect();
				sendMessage();
				if (own)
					quit();
			}
		}
		catch (IOException e)
		{
			closeSocket();
			QbException error = new QbException(interrupted ? 101 : 302, interrupted ? "Interrupted." : QbException.describe(e));
			reportError(error);
			throw error;
		}
		catch (QbException e)
		{
			closeSocket();
			throw e;
		}
		finally
		{
			busy = false;
		}
	}

	private void connect() throws IOException
	{
		if (mailServer.length() == 0)
			throw new QbException(118, "MailServer is not set.");
		socket = new Socket();
		socket.connect(new InetSocketAddress(mailServer, mailPort), timeout * 1000);
		socket.setSoTimeout(timeout * 1000);
		reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
		writer = socket.getOutputStream();
		expect("", reply("", ""), 220);
		String host = ArrayUtils.getHostName();
		if (command("EHLO", "EHLO " + host) != 250)
			expect("HELO", command("HELO", "HELO " + host), 250);
	}

	private void quit() throws IOException
	{
		if (socket != null)
		{
			command("QUIT", "QUIT");
			closeSocket();
		}
	}

	private void closeSocket()
	{
		try
		{
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
		}
		socket = null;
	}

	private void sendMessage() throws IOException
	{
		expect("MAIL", command("MAIL", "MAIL FROM:<" + address(from) + ">"), 250);
		String[] recipients = (sendTo + "," + cc).split(",");
		for (int i = 0; i < recipients.length; i++)
			if (recipients[i].trim().length() > 0)
				expect("RCPT", command("RCPT", "RCPT TO:<" + address(recipients[i]) + ">"), 250);
		expect("DATA", command("DATA", "DATA"), 354);

		byte[] head = ByteEncoder.getBytes(buildHeaders(), "ISO-8859-1");
		byte[] text = mimeHeaders.length() > 0 || isAscii(body) ? charset.encode(body)
				: Base64Coder.encodeQuoted(charset.encode(body), true);
		InputStream message = new SequenceInputStream(new ByteArrayInputStream(head), new ByteArrayInputStream(text));
		transfers[0].total = head.length + text.length;
		if (messageFile.length() > 0)
		{
			message = new SequenceInputStream(message, new FileInputStream(messageFile));
			transfers[0].total += new File(messageFile).length();
		}
		fireStartTransfer(0);
		long sent = 0;
		byte[] last = { 0, 0 };
		try (InputStream in = new DotStuffingInputStream(message))
		{
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer, 0, buffer.length)) > 0; )
			{
				writer.write(buffer, 0, n);
				sent += n;
				last = n >= 2 ? new byte[] { buffer[n - 2], buffer[n - 1] } : new byte[] { last[1], buffer[0] };
				fireTransfer(0, sent, ByteEncoder.copyRange(buffer, 0, n));
			}
		}
		boolean lineEnded = last[0] == '\r' && last[1] == '\n';
		writer.write(ByteEncoder.toAsciiBytes(lineEnded ? ".\r\n" : "\r\n.\r\n"));
		writer.flush();
		fireEndTransfer(0);
		expect("DATA", reply("DATA", "."), 250);
	}

	private String buildHeaders()
	{
		StringBuilder h = new StringBuilder();
		h.append("From: ").append(from).append("\r\n");
		h.append("To: ").append(sendTo).append("\r\n");
		if (cc.trim().length() > 0)
			h.append("Cc: ").append(cc).append("\r\n");
		h.append(MimeHeaderCodec.encodeHeaderValue("Subject: ", subject, 76, "")).append("\r\n");
		h.append("Date: ").append(DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now())).append("\r\n");
		if (mimeHeaders.length() > 0)
			h.append(mimeHeaders);
		else
		{
			h.append("MIME-Version: 1.0\r\nContent-Type: text/plain; charset=\"").append(charset.getName()).append("\"\r\n");
			if (!isAscii(body))
				h.append("Content-Transfer-Encoding: quoted-printable\r\n");
		}
		return h.append("\r\n").toString();
	}

	private static boolean isAscii(String text)
	{
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) > 0x7e)
				return false;
		return true;
	}

	/** The mailbox of "Name <box@host>", or the text itself. */
	private static String address(String text)
	{
		int open = text.lastIndexOf('<'), close = text.lastIndexOf('>');
		return (open >= 0 && close > open ? text.substring(open + 1, close) : text).trim();
	}

	private int command(String name, String line) throws IOException
	{
		fireLog(2, "> " + line);
		writer.write(ByteEncoder.getBytes(line + "\r\n", "ISO-8859-1"));
		writer.flush();
		return reply(name, line);
	}

	/** Reads a reply (all lines of a multi-line one) and answers its code. */
	private int reply(String name, String request) throws IOException
	{
		String line;
		do
		{
			line = reader.readLine();
			if (line == null)
				throw new IOException("Connection closed by the mail server.");
			fireLog(2, "< " + line);
		}
		while (line.length() > 3 && line.charAt(3) == '-');
		lastReply = line;
		int code;
		try
		{
			code = Integer.parseInt(line.substring(0, Math.min(3, line.length())));
		}
		catch (NumberFormatException e)
		{
			throw new IOException("Not an SMTP reply: " + line);
		}
		fireStatus(name, code, line, request);
		return code;
	}

	private void expect(String name, int code, int wanted)
	{
		if (code / 100 != wanted / 100)
		{
			QbException error = new QbException(118, "SMTP " + (name.length() > 0 ? name : "greeting") + " failed: " + lastReply);
			reportError(error);
			throw error;
		}
	}

	// ---- events, overridden by subclasses ----

	public void fireStatus(String name, int statusCode, String statusLine, String requestLine)
	{
	}

	public void fireError(int errorCode, String description)
	{
	}

	public void fireStartTransfer(int direction)
	{
	}

	public void fireTransfer(int direction, long offset, byte[] buffer)
	{
	}

	public void fireEndTransfer(int direction)
	{
	}

	public void fireLog(int level, String message)
	{
	}
}
