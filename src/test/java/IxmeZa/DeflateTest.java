package IxmeZa;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import org.junit.Test;

public class DeflateTest
{
	// Text with repeats (matches) and some random bytes (literals).
	private static byte[] sample()
	{
		Random random = new Random(20);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String[] words = {"invoice ", "customer ", "amount ", "total\n"};
		while (out.size() < 100000)
		{
			byte[] word = words[random.nextInt(words.length)].getBytes();
			out.write(word, 0, word.length);
			out.write(random.nextInt(256));
		}
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1000];
		int n;
		while ((n = in.read(buf, 0, buf.length)) != -1)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}

	@Test
	public void zlibOutputIsInflatedByJavaAndByDecompressInputStream() throws Exception
	{
		byte[] data = sample();
		ByteArrayOutputStream zlib = new ByteArrayOutputStream();
		ZlibOutputStream out = new ZlibOutputStream(zlib);
		out.write(data, 0, 30000);
		out.write(data, 30000, data.length - 30000);
		out.close();
		byte[] stream = zlib.toByteArray();
		assertArrayEquals(data, readAll(new InflaterInputStream(new ByteArrayInputStream(stream))));
		byte[] raw = Arrays.copyOfRange(stream, 2, stream.length - 4);
		assertArrayEquals(data, readAll(new DecompressInputStream(new ByteArrayInputStream(raw))));
	}

	@Test
	public void deflateMatcherTakesMoreThanOneWindowOfInputAtOnce() throws Exception
	{
		byte[] data = sample();
		DeflateMatcher matcher = new DeflateMatcher();
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		matcher.setInput(data, 0, data.length);
		while (!matcher.needsInput())
			raw.write(buf, 0, matcher.deflate(buf, 0, buf.length));
		matcher.finish();
		while (!matcher.finished())
			raw.write(buf, 0, matcher.deflate(buf, 0, buf.length));
		assertArrayEquals(data, readAll(new InflaterInputStream(new ByteArrayInputStream(raw.toByteArray()), new Inflater(true))));
	}

	@Test
	public void decompressInputStreamInflatesWhatJavaDeflaterMade() throws Exception
	{
		byte[] data = sample();
		for (int level : new int[] {0, 1, 9})
		{
			Deflater deflater = new Deflater(level, true);
			deflater.setInput(data);
			deflater.finish();
			byte[] buf = new byte[200000];
			int length = deflater.deflate(buf);
			byte[] raw = Arrays.copyOf(buf, length);
			assertArrayEquals(data, readAll(new DecompressInputStream(new ByteArrayInputStream(raw))));
		}
	}
}
