package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** WebDAV multistatus, XMPP stream framing, DNS records and refused malformed headers. */
public class ProtocolParsingTest
{
	private static final String MULTISTATUS = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
			+ "<D:multistatus xmlns:D=\"DAV:\">\n"
			+ " <D:response><D:href>/files/</D:href>\n"
			+ "  <D:propstat><D:prop><D:displayname>files</D:displayname></D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat>\n"
			+ " </D:response>\n"
			+ " <D:response><D:href>/files/a%20b.txt</D:href>\n"
			+ "  <D:propstat><D:prop><D:displayname>a &amp; b.txt</D:displayname><D:getcontentlength>42</D:getcontentlength>"
			+ "<D:getcontenttype>text/plain</D:getcontenttype></D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat>\n"
			+ " </D:response>\n"
			+ "</D:multistatus>\n";

	@Test
	public void parsesWebDavMultiStatus()
	{
		WebDavClient dav = new WebDavClient();
		dav.listDirectory = true;
		dav.parseMultiStatus(MULTISTATUS);
		assertEquals(2, dav.getDirectoryEntries().size());
		assertArrayEquals(new String[] { "/files/a%20b.txt", "a & b.txt", "", "42", "text/plain", "" },
				(String[]) dav.getDirectoryEntries().elementAt(1));

		dav.listDirectory = false;
		dav.parseMultiStatus(MULTISTATUS);
		Object[] second = (Object[]) dav.getResponses().elementAt(1);
		assertEquals("/files/a%20b.txt", second[0]);
		String xml = (String) second[1];
		assertEquals("<D:response xmlns:D=\"DAV:\"><D:href>/files/a%20b.txt</D:href>", xml.substring(0, xml.indexOf('\n')));
		DavProperty length = (DavProperty) ((java.util.Vector) second[2]).elementAt(1);
		assertEquals("getcontentlength", length.getName());
		assertEquals("DAV:", length.getNamespace());
		assertEquals("42", length.getValue());
		assertEquals("OK", length.getStatus());
	}

	@Test
	public void framesXmppStream()
	{
		List<String> events = new ArrayList<>();
		XmppStreamHandler stream = new XmppStreamHandler(new StreamListener()
		{
			public void onStreamOpen(String text) { events.add("open " + text); }
			public void onElement(String text) { events.add("element " + text); }
			public void onStreamClose(String text) { events.add("close " + text); }
		}, null);
		String open = "<?xml version='1.0'?><stream:stream xmlns='jabber:client'"
				+ " xmlns:stream='http://etherx.jabber.org/streams' to='example.com' version='1.0'>";
		stream.input(open);
		stream.input("<message to='juliet@example.com'><body>Art thou &lt;there&gt;?</body></message><presence/>");
		stream.input("</stream:stream>");
		assertEquals(Arrays.asList("open " + open,
				"element <message to='juliet@example.com'><body>Art thou &lt;there&gt;?</body></message>",
				"element <presence/>", "close </stream:stream>"), events);
	}

	@Test
	public void readsDnsAnswerRecords()
	{
		// response to example.com: header, question, then A, MX and SRV answers naming example.com by pointer
		ByteArrayOutputStream m = new ByteArrayOutputStream();
		bytes(m, 0x12, 0x34, 0x81, 0x80, 0, 1, 0, 3, 0, 0, 0, 0);
		bytes(m, 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 3, 'c', 'o', 'm', 0, 0, 1, 0, 1);
		int a = answer(m, 1, 192, 0, 2, 10);
		int mx = answer(m, 15, 0, 10, 4, 'm', 'a', 'i', 'l', 0xc0, 12);
		int srv = answer(m, 33, 0, 10, 0, 60, 0x13, 0xc4, 3, 's', 'i', 'p', 0xc0, 12);
		byte[] raw = m.toByteArray();

		assertEquals("192.0.2.10", field(new DnsRecord(raw, a, 4, "example.com", 3600, 1), 0));
		DnsRecord mail = new DnsRecord(raw, mx, 9, "example.com", 3600, 15);
		assertEquals("MX", mail.getTypeName());
		assertEquals("10", field(mail, 0));
		assertEquals("mail.example.com", field(mail, 1));
		DnsRecord service = new DnsRecord(raw, srv, 12, "example.com", 3600, 33);
		assertEquals("PORT", fieldName(service, 2));
		assertEquals("60", field(service, 1));
		assertEquals("5060", field(service, 2));
		assertEquals("sip.example.com", field(service, 3));
	}

	@Test
	public void readsDnsAaaaWithTwoRunsOfZeros()
	{
		// 2001:db8:0:0:1:0:0:1 has two runs of zero groups; only one of them may become "::"
		byte[] v6 = { 0x20, 0x01, 0x0d, (byte) 0xb8, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1 };
		assertEquals("2001:db8::1:0:0:1", field(new DnsRecord(v6, 0, 16, "example.com", 3600, 28), 0));
	}

	@Test
	public void readsDnsFieldByNameWhileAnotherFieldIsCurrent()
	{
		byte[] mx = { 0, 10, 4, 'm', 'a', 'i', 'l', 0 };
		DnsRecord mail = new DnsRecord(mx, 0, mx.length, "example.com", 3600, 15);
		assertEquals("10", field(mail, 0));
		assertEquals("mail", ByteEncoder.toText(mail.getFieldByName("EXCHANGE")));
		assertEquals("10", mail.getFieldText());
	}

	private static void bytes(ByteArrayOutputStream out, int... values)
	{
		for (int v : values)
			out.write(v);
	}

	/** Appends an answer (name pointer to the question, class IN, TTL 3600) and answers the offset of its data. */
	private static int answer(ByteArrayOutputStream out, int type, int... data)
	{
		bytes(out, 0xc0, 12, 0, type, 0, 1, 0, 0, 0x0e, 0x10, 0, data.length);
		int offset = out.size();
		bytes(out, data);
		return offset;
	}

	private static String field(DnsRecord record, int index)
	{
		record.setFieldIndex(index);
		return record.getFieldText();
	}

	private static String fieldName(DnsRecord record, int index)
	{
		record.setFieldIndex(index);
		return record.getFieldName();
	}

	@Test
	public void refusesMalformedHeaders()
	{
		try
		{
			new XmppStreamHandler(new StreamListener()
			{
				public void onStreamOpen(String text) { fail("opened on " + text); }
				public void onElement(String text) { }
				public void onStreamClose(String text) { }
			}, null).input("<html><body/></html>");
			fail("a stream not opened by <stream:stream> was accepted");
		}
		catch (PosException e)
		{
			assertEquals(603, e.getCode());
		}

		byte[] packet = PacketHeader.buildPacket((byte) 8, (short) 1, 100, 12345, new byte[10], 10);
		PacketInfo header = PacketHeader.parseHeader(packet);
		assertEquals(26, header.totalLength);
		try
		{
			PacketHeader.readExtension(header, Arrays.copyOf(packet, 20));
			fail("a packet shorter than its header says was accepted");
		}
		catch (PacketException e)
		{
			assertEquals(1, e.getCode());
		}
		packet[0] = 0;
		assertNull(PacketHeader.parseHeader(packet));
	}
}
