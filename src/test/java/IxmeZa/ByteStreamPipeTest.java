package IxmeZa;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;

public class ByteStreamPipeTest
{
	@Test
	public void inflatesDataWrittenInPieces() throws Exception
	{
		byte[] text = "pipe data, pipe data, pipe data".getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(zipped))
		{
			out.write(text);
		}
		byte[] z = zipped.toByteArray();

		ByteStreamPipe pipe = new ByteStreamPipe();
		pipe.write(z, 0, 5);
		pipe.write(z, 5, z.length - 5);
		byte[] out = new byte[100];
		int n = pipe.read(out, 0, out.length);
		pipe.close();
		assertEquals(new String(text, StandardCharsets.UTF_8), new String(out, 0, n, StandardCharsets.UTF_8));
	}
}
