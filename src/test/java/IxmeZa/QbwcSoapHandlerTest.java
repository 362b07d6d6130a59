package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Web Connector's SOAP calls posted over HTTP to QbwcSoapHandler hosted in Jetty, and the .qwc file. */
public class QbwcSoapHandlerTest
{
	private Server server;
	private QbwcTestServer.DemoDelegate delegate;
	private String url;

	@Before
	public void start() throws Exception
	{
		delegate = new QbwcTestServer.DemoDelegate("qbwc", "s3cret&1");
		server = QbwcTestServer.start(0, delegate);
		url = "http://127.0.0.1:" + QbwcTestServer.portOf(server) + "/qbwc";
	}

	@After
	public void stop() throws Exception
	{
		server.stop();
	}

	/** Posts one SOAP call (the body element given) and returns the SOAP answer. */
	private String call(String bodyXml) throws Exception
	{
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
			+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
			+ bodyXml + "</soap:Body></soap:Envelope>";
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(envelope.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		assertTrue(c.getContentType().startsWith("text/xml"));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String between(String text, String open, String close)
	{
		Matcher m = Pattern.compile(Pattern.quote(open) + "(.*?)" + Pattern.quote(close), Pattern.DOTALL).matcher(text);
		assertTrue(text, m.find());
		return m.group(1);
	}

	@Test
	public void webConnectorCallSequence() throws Exception
	{
		assertEquals("1.0", between(call("<serverVersion />"), "<serverVersionResult>", "</serverVersionResult>"));
		assertEquals("", between(call("<clientVersion><strVersion>2.3.0.36</strVersion></clientVersion>"),
			"<clientVersionResult>", "</clientVersionResult>"));
		assertEquals("E:Web Connector 1.1.0.0 is too old.", between(call("<clientVersion><strVersion>1.1.0.0</strVersion></clientVersion>"),
			"<clientVersionResult>", "</clientVersionResult>"));

		String auth = call("<authenticate><strUserName>qbwc</strUserName><strPassword>s3cret&amp;1</strPassword></authenticate>");
		String ticket = between(auth, "<authenticateResult><string>", "</string>");
		assertTrue(ticket, ticket.matches("[0-9a-f-]{36}"));
		assertTrue(auth, auth.contains("<string>" + ticket + "</string><string></string><string /><string /></authenticateResult>"));

		String send = "<sendRequestXML><ticket>" + ticket + "</ticket><strHCPResponse /><strCompanyFileName>C:\\co.qbw</strCompanyFileName>"
			+ "<qbXMLCountry>US</qbXMLCountry><qbXMLMajorVers>13</qbXMLMajorVers><qbXMLMinorVers>0</qbXMLMinorVers></sendRequestXML>";
		String request = between(call(send), "<sendRequestXMLResult>", "</sendRequestXMLResult>");
		assertEquals(XmlEscaper.escapeXml(QbwcTestServer.QBXML_REQUEST), request);
		assertEquals("", between(call(send), "<sendRequestXMLResult>", "</sendRequestXMLResult>"));

		String qbxml = "<QBXML><QBXMLMsgsRs><CustomerQueryRs requestID=\"1\" statusCode=\"0\" /></QBXMLMsgsRs></QBXML>";
		String receive = call("<receiveResponseXML><ticket>" + ticket + "</ticket><response>" + XmlEscaper.escapeXml(qbxml)
			+ "</response><hresult /><message /></receiveResponseXML>");
		assertEquals("100", between(receive, "<receiveResponseXMLResult>", "</receiveResponseXMLResult>"));
		assertEquals(1, delegate.responses.size());
		assertEquals(qbxml, delegate.responses.get(0));

		assertEquals("OK", between(call("<closeConnection><ticket>" + ticket + "</ticket></closeConnection>"),
			"<closeConnectionResult>", "</closeConnectionResult>"));
		assertTrue(delegate.openTickets.isEmpty());
	}

	@Test
	public void badPasswordIsRefused() throws Exception
	{
		String auth = call("<authenticate><strUserName>qbwc</strUserName><strPassword>wrong</strPassword></authenticate>");
		assertTrue(auth, auth.contains("</string><string>nvu</string>"));
		String ticket = between(auth, "<authenticateResult><string>", "</string>");
		assertFalse(delegate.openTickets.contains(ticket));
		String send = "<sendRequestXML><ticket>" + ticket + "</ticket></sendRequestXML>";
		assertEquals("", between(call(send), "<sendRequestXMLResult>", "</sendRequestXMLResult>"));

		// without a delegate to accept them no user name and password pass
		QbwcSoapHandler alone = new QbwcSoapHandler(null, null);
		alone.setRequestData("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
			+ "<authenticate><strUserName>qbwc</strUserName><strPassword>any</strPassword></authenticate></soap:Body></soap:Envelope>");
		alone.processRequest();
		assertTrue(alone.getResponseData(), alone.getResponseData().contains("</string><string>nvu</string>"));
	}

	@Test
	public void writesQwcFileWithConfiguredValues() throws Exception
	{
		QbwcSoapHandler handler = new QbwcSoapHandler(null, null);
		QwcFileInfo info = handler.getAppInfo();
		info.setAppName("Sync Demo");
		info.setAppUrl("https://localhost:8443/qbwc");
		info.setAppDescription("Sends customer queries");
		info.setAppSupport("https://localhost:8443/support");
		info.setOwnerId("{57F3B9B1-86F1-4fcc-B1EE-566DE1813D20}");
		info.setFileId("{90A44FB5-33D9-4815-AC85-BC87A7E7D1EB}");
		info.setUserName("qbwc");
		info.setRunEveryNSeconds(600);
		handler.config("Style=DocWrapped");
		File file = File.createTempFile("qbwc", ".qwc");
		try {
			handler.setOverwrite(true);
			handler.writeQwcFile(file.getPath());
			String qwc = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			assertEquals("<?xml version=\"1.0\"?>\r\n<QBWCXML>\r\n<AppName>Sync Demo</AppName>\r\n<AppID></AppID>\r\n"
				+ "<AppURL>https://localhost:8443/qbwc</AppURL>\r\n<AppDescription>Sends customer queries</AppDescription>\r\n"
				+ "<AppSupport>https://localhost:8443/support</AppSupport>\r\n"
				+ "<OwnerID>{57F3B9B1-86F1-4fcc-B1EE-566DE1813D20}</OwnerID>\r\n<FileID>{90A44FB5-33D9-4815-AC85-BC87A7E7D1EB}</FileID>\r\n"
				+ "<UserName>qbwc</UserName>\r\n<QBType>QBFS</QBType>\r\n<Style>DocWrapped</Style>\r\n"
				+ "<IsReadOnly>false</IsReadOnly>\r\n<Notify>false</Notify>\r\n<PersonalDataPref>pdpNotNeeded</PersonalDataPref>\r\n"
				+ "<Scheduler><RunEveryNSeconds>600</RunEveryNSeconds></Scheduler>\r\n"
				+ "<UnattendedModePref>umpOptional</UnattendedModePref>\r\n</QBWCXML>", qwc);
			handler.config("QBType=1");
			assertEquals("1", handler.config("QBType"));

			handler.setOverwrite(false);
			try {
				handler.writeQwcFile(file.getPath());
				assertTrue("an existing file is kept without Overwrite", false);
			} catch (ValidationException expected) {
				assertEquals(825, expected.getCode());
			}
		} finally {
			file.delete();
		}
	}
}
