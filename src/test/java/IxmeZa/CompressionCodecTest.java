package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;
import org.junit.Assume;
import org.junit.Test;

public class CompressionCodecTest
{
	private static final byte[] DATA = "a zlib stream with its checksum; a zlib stream with its checksum\n".repeat(50).getBytes();

	@Test
	public void deflateModeRoundTripsAndRefusesACorruptedChecksum() throws Exception
	{
		CompressionCodec codec = new CompressionCodec(null, null);
		codec.setMode(CompressionCodec.MODE_DEFLATE);
		byte[] zlib = codec.compress(DATA);
		assertEquals(0x78, zlib[0] & 0xff);
		assertArrayEquals(DATA, codec.decompress(zlib));
		zlib[zlib.length - 1] ^= 1; // last byte of the Adler-32 trailer
		try
		{
			codec.decompress(zlib);
			fail("a corrupted checksum was accepted");
		}
		catch (CodecException e)
		{
			assertEquals(127, e.getCode());
		}
	}

	@Test
	public void gzipModeIsReadByJavaAndByDebianGzip() throws Exception
	{
		CompressionCodec codec = new CompressionCodec(null, null);
		codec.setMode(CompressionCodec.MODE_GZIP);
		byte[] gz = codec.compress(DATA);
		assertArrayEquals(DATA, new GZIPInputStream(new ByteArrayInputStream(gz)).readAllBytes());
		assertArrayEquals(DATA, codec.decompress(gz));
		Assume.assumeTrue(new File("/usr/bin/gzip").canExecute() || new File("/bin/gzip").canExecute());
		File file = File.createTempFile("codec", ".gz");
		try
		{
			Files.write(file.toPath(), gz);
			Process gzip = new ProcessBuilder("gzip", "-dc", file.getPath()).start();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			gzip.getInputStream().transferTo(out);
			assertEquals(0, gzip.waitFor());
			assertArrayEquals(DATA, out.toByteArray());
		}
		finally
		{
			file.delete();
		}
	}
}
