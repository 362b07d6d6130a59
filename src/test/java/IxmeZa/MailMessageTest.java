package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** MailMessage sends a mail with an attachment to a test SMTP server on a loopback socket. */
public class MailMessageTest
{
	@Test(timeout = 20000)
	public void sendsMailWithAttachment() throws Exception
	{
		File file = File.createTempFile("report", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "line one\r\n.line two\r\n".getBytes());
		List<String> commands = new ArrayList<>();
		StringBuilder data = new StringBuilder();
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			Thread server = new Thread(() -> serve(listener, commands, data));
			server.start();

			MailMessage mail = new MailMessage(null, null);
			mail.setMailServer("127.0.0.1");
			mail.setMailPort(listener.getLocalPort());
			mail.setFrom("Sender <from@example.com>");
			mail.setSendTo("to@example.com");
			mail.setSubject("Monthly report");
			mail.setBody("See the attached file.\r\n");
			mail.addAttachment(file.getPath());
			mail.send();
			server.join(10000);
		}
		assertEquals("MAIL FROM:<from@example.com>", commands.get(1));
		assertEquals("RCPT TO:<to@example.com>", commands.get(2));
		String message = data.toString();
		assertTrue(message, message.contains("Subject: Monthly report\r\n"));
		assertTrue(message, message.contains("Content-Type: multipart/mixed; boundary="));

		// read the message as the receiver would
		MultipartMessage received = new MultipartMessage();
		received.read(new ByteArrayInputStream(message.getBytes(StandardCharsets.ISO_8859_1)));
		assertEquals(2, received.getAttachmentCount());
		assertEquals("See the attached file.\r\n", new String(received.getAttachmentData(0)));
		assertEquals(file.getName(), received.getAttachmentFileName(1));
		assertEquals("line one\r\n.line two\r\n", new String(received.getAttachmentData(1)));
	}

	/** An attachment stream that hands out two bytes a read is encoded as one base64 text. */
	@Test
	public void base64OfAStreamReadInSmallPieces() throws Exception
	{
		byte[] data = new byte[100];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte)(i * 7);
		java.io.InputStream twoAtATime = new java.io.FilterInputStream(new ByteArrayInputStream(data))
		{
			@Override
			public int read(byte[] b, int off, int len) throws java.io.IOException
			{
				return super.read(b, off, Math.min(len, 2));
			}
		};
		String encoded = new String(new Base64InputStream(twoAtATime).readAllBytes(), StandardCharsets.ISO_8859_1);
		assertEquals(java.util.Base64.getMimeEncoder().encodeToString(data), encoded);
	}

	// A minimal SMTP server: one session, replies by command, DATA collected with dots unstuffed.
	private static void serve(ServerSocket listener, List<String> commands, StringBuilder data)
	{
		try (Socket socket = listener.accept())
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			OutputStream out = socket.getOutputStream();
			out.write("220 test ESMTP\r\n".getBytes());
			for (String line; (line = in.readLine()) != null; )
			{
				commands.add(line);
				String reply = "250 OK\r\n";
				if (line.startsWith("EHLO"))
					reply = "250-test\r\n250 8BITMIME\r\n";
				else if (line.equals("DATA"))
				{
					out.write("354 go ahead\r\n".getBytes());
					for (String text; !(text = in.readLine()).equals("."); )
						data.append(text.startsWith("..") ? text.substring(1) : text).append("\r\n");
				}
				else if (line.equals("QUIT"))
					reply = "221 bye\r\n";
				out.write(reply.getBytes());
				if (line.equals("QUIT"))
					break;
			}
		}
		catch (Exception e)
		{
			data.append("SERVER ERROR ").append(e);
		}
	}
}
