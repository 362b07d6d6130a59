package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** FormRequest posting to a loopback HTTP server that records what arrived. */
public class FormRequestTest
{
	private HttpServer server;
	private String url;
	private volatile String method, query, contentType, body;

	@Before
	public void start() throws Exception
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/form", exchange -> {
			method = exchange.getRequestMethod();
			query = exchange.getRequestURI().getRawQuery();
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] reply = "ok".getBytes();
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/form";
	}

	@After
	public void stop()
	{
		server.stop(0);
	}

	private FormRequest form(int encodingType)
	{
		FormRequest form = new FormRequest(null, null);
		form.setUrl(url);
		form.setEncodingType(encodingType);
		form.addVar("name", "Jane Doe");
		form.addVar("note", "a&b=c \u00fc");
		return form;
	}

	@Test
	public void postsUrlEncoded()
	{
		form(0).send();
		assertEquals("POST", method);
		assertEquals("application/x-www-form-urlencoded", contentType);
		assertEquals("name=Jane+Doe&note=a%26b%3Dc+%C3%BC", body);
	}

	@Test
	public void postsMultipartFormData()
	{
		form(1).send();
		assertEquals("POST", method);
		assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary=\""));
		String boundary = contentType.substring(contentType.indexOf('"') + 1, contentType.length() - 1);
		assertEquals("--" + boundary + "\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\nJane Doe\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\na&b=c \u00fc\r\n"
				+ "--" + boundary + "--\r\n", body);
	}

	@Test
	public void getsWithQueryString()
	{
		form(2).send();
		assertEquals("GET", method);
		assertEquals("name=Jane+Doe&note=a%26b%3Dc+%C3%BC", query);
	}

	@Test
	public void getsWithQueryStringTwice()
	{
		FormRequest form = form(2);
		form.send();
		form.send();
		assertEquals("GET", method);
		assertEquals("name=Jane+Doe&note=a%26b%3Dc+%C3%BC", query);
	}

	@Test
	public void postsMultipartFormDataTwice()
	{
		FormRequest form = form(1);
		form.send();
		form.send();
		String boundary = contentType.substring(contentType.indexOf('"') + 1, contentType.length() - 1);
		assertEquals("--" + boundary + "\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\nJane Doe\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\na&b=c \u00fc\r\n"
				+ "--" + boundary + "--\r\n", body);
	}
}
