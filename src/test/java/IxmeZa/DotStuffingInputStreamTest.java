package IxmeZa;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class DotStuffingInputStreamTest
{
	private static String readAll(InputStream in, int chunk) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[chunk + 3];
		int n;
		while ((n = in.read(buf, 3, chunk)) > 0)
			out.write(buf, 3, n);
		return new String(out.toByteArray(), StandardCharsets.US_ASCII);
	}

	@Test
	public void doublesDotsThatStartALineOfTheSmtpData() throws Exception
	{
		String data = ".top\r\nmid.dle\r\n..two\r\n.\r\n";
		String expected = "..top\r\nmid.dle\r\n...two\r\n..\r\n";
		for (int chunk : new int[] {1, 4, 64})
			assertEquals(expected, readAll(new DotStuffingInputStream(
				new ByteArrayInputStream(data.getBytes(StandardCharsets.US_ASCII))), chunk));
	}
}
