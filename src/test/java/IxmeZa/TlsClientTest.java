package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

/**
 * A TLS client connection (the Telnet client with implicit TLS) to a loopback JDK TLS server
 * whose self-signed certificate the system does not trust: a trust prompt that accepts lets the
 * session run, one that refuses fails the connection.
 */
public class TlsClientTest
{
	@Test(timeout = 60000)
	public void trustPromptAcceptsOrRefusesTheServerCertificate() throws Exception
	{
		File dir = Files.createTempDirectory("tls").toFile();
		File store = new File(dir, "server.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
			"-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=loopback test server", "-validity", "2", "-storetype", "PKCS12",
			"-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		assertEquals(0, keytool.waitFor());
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store))
		{
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		final SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0, 2, InetAddress.getLoopbackAddress());
		final BlockingQueue<String> lines = new ArrayBlockingQueue<String>(4);
		Thread peer = new Thread(() -> {
			for (int i = 0; i < 2; i++)
			{
				try (SSLSocket s = (SSLSocket) server.accept())
				{
					OutputStream out = s.getOutputStream();
					out.write("secure hello\r\n".getBytes(StandardCharsets.US_ASCII));
					out.flush();
					InputStream in = s.getInputStream();
					StringBuilder line = new StringBuilder();
					int c;
					while ((c = in.read()) >= 0 && c != '\n')
						if (c != '\r')
							line.append((char) c);
					lines.add(line.toString());
				}
				catch (Exception e)
				{
					lines.add("handshake failed");
				}
			}
		});
		peer.start();
		try
		{
			Prompt accepting = new Prompt(true);
			FramedResponseParser client = new FramedResponseParser(accepting, null);
			client.setSslStartMode(NetComponent.SSL_IMPLICIT);
			client.setRemoteHost("127.0.0.1");
			client.setPort(server.getLocalPort());
			client.connect();
			SocketClientsTest.waitFor(accepting.text, "secure hello\r\n");
			client.sendString("ping\r\n");
			assertEquals("ping", lines.poll(10, TimeUnit.SECONDS));
			client.disconnect();
			assertTrue(accepting.reason, accepting.reason.startsWith("Certificate is not trusted by the system"));
			assertTrue(accepting.subject, accepting.subject.contains("CN=loopback test server"));
			assertTrue(accepting.certificate.startsWith("-----BEGIN CERTIFICATE-----"));

			Prompt refusing = new Prompt(false);
			FramedResponseParser refused = new FramedResponseParser(refusing, null);
			refused.setSslStartMode(NetComponent.SSL_IMPLICIT);
			refused.setRemoteHost("127.0.0.1");
			refused.setPort(server.getLocalPort());
			try
			{
				refused.connect();
				fail("a refused certificate must fail the connection");
			}
			catch (CodecException e)
			{
				assertEquals(273, e.getCode());
			}
			assertTrue(refusing.subject.contains("CN=loopback test server"));
			assertEquals("handshake failed", lines.poll(10, TimeUnit.SECONDS));
		}
		finally
		{
			server.close();
		}
	}

	/** Telnet events and a trust prompt with a fixed answer. */
	static class Prompt extends SocketClientsTest.TelnetListener implements TrustPromptHandler
	{
		final boolean answer;
		final StringBuffer text = new StringBuffer();
		volatile String reason = "", subject = "", certificate = "";

		Prompt(boolean answer)
		{
			this.answer = answer;
		}

		@Override
		public void m(byte[] data)
		{
			text.append(new String(data, StandardCharsets.US_ASCII));
		}

		public void promptCertificate(byte[] cert, String host, String issuer, String why, boolean[] response)
		{
			certificate = new String(cert, StandardCharsets.US_ASCII);
			subject = host;
			reason = why;
			response[0] = answer;
		}

		public void reportError(int errorCode, String errorDescription)
		{
		}

		public void reportMessage(String message)
		{
		}

		public void reportWarning(String message)
		{
		}

		public void reportStatus(int progress, String message)
		{
		}
	}
}
