package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import org.junit.Test;

/** Encoded header words (RFC 2047), encoded parameters (RFC 2231) and Set-Cookie. */
public class HeaderCodecTest
{
	@Test
	public void encodesAndDecodesRfc2047Words()
	{
		String line = MimeHeaderCodec.encodeHeaderValue("Subject: ", "Gr\u00fc\u00dfe aus K\u00f6ln", 76, "");
		assertTrue(line, line.startsWith("Subject: =?UTF-8?B?"));
		assertEquals("Gr\u00fc\u00dfe aus K\u00f6ln", MimeHeaderCodec.decodeHeaderValue(line.substring("Subject: ".length())));
		assertEquals("Andr\u00e9 Pirard", MimeHeaderCodec.decodeHeaderValue("=?ISO-8859-1?Q?Andr=E9_Pirard?="));
		assertEquals("Caf\u00e9 is open", MimeHeaderCodec.decodeHeaderValue("=?UTF-8?Q?Caf=C3=A9?= is open"));
	}

	@Test
	public void decodesRfc2231Parameters()
	{
		Vector params = HeaderParameter.parseHeader(
				"attachment; filename*0*=UTF-8''%E2%82%AC%20rates; filename*1=\".txt\"; size=42");
		assertEquals("\u20ac rates.txt", HeaderParameter.getParameterValue(params, "filename"));
		assertEquals("42", HeaderParameter.getParameterValue(params, "SIZE"));
	}

	@Test
	public void parsesSetCookie()
	{
		SessionCookie cookie = SessionCookie.parse(
				"sid=abc123; Path=/app; Domain=example.com; Expires=Wed, 21 Oct 2026 07:28:00 GMT; Secure; HttpOnly");
		assertEquals("sid", cookie.getName());
		assertEquals("abc123", cookie.getValue());
		assertEquals("/app", cookie.getPath());
		assertEquals("example.com", cookie.getDomain());
		assertEquals("Wed, 21 Oct 2026 07:28:00 GMT", cookie.getExpires());
		assertTrue(cookie.isSecure());
	}

	@Test
	public void setCookieHttpOnlyFlagIsRead()
	{
		assertTrue(SessionCookie.parse("a=b; HttpOnly").isHttpOnly());
	}
}
