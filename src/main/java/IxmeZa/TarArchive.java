package IxmeZa;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes TarEntry items as a ustar archive: per entry a 512-byte header and its content padded
 * to 512 bytes, and two empty blocks at the end. A name that ends with '/' is a folder.
 */
public class TarArchive implements Closeable
{
	private static final int BLOCK = 512;

	private final OutputStream out;

	public TarArchive(OutputStream out)
	{
		this.out = out;
	}

	public void putEntry(TarEntry entry) throws IOException
	{
		String name = entry.getFileName();
		if (name.getBytes(StandardCharsets.UTF_8).length > 100)
			throw new AuthenticationException(129, "The tar entry name is longer than 100 bytes: " + name);
		boolean folder = name.endsWith("/");
		InputStream content = folder ? null : entry.getContentStream();
		byte[] data = content == null ? new byte[0] : content.readAllBytes();

		byte[] header = new byte[BLOCK];
		put(header, 0, 100, name);
		System.arraycopy(entry.getModeBytes(), 0, header, 100, 8);
		putOctal(header, 108, 8, entry.getUserId());
		putOctal(header, 116, 8, 0);
		putOctal(header, 124, 12, data.length);
		putOctal(header, 136, 12, entry.getModTime() / 1000);
		header[156] = (byte)(folder ? '5' : entry.getLinkName().length() > 0 ? '2' : '0');
		put(header, 157, 100, entry.getLinkName());
		put(header, 257, 8, entry.getMagic().length() > 0 ? entry.getMagic() : "ustar" + (char)0 + "00");
		put(header, 297, 32, entry.getGroupName());
		int sum = 8 * ' ';
		for (int i = 0; i < BLOCK; i++)
			if (i < 148 || i >= 156)
				sum += header[i] & 0xFF;
		putOctal(header, 148, 7, sum);
		header[155] = ' ';
		out.write(header);
		out.write(data);
		out.write(new byte[(BLOCK - data.length % BLOCK) % BLOCK]);
	}

	private static void put(byte[] header, int offset, int length, String text)
	{
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bytes, 0, header, offset, Math.min(bytes.length, length));
	}

	/** The number as octal digits filling the field but its last byte (a NUL). */
	private static void putOctal(byte[] header, int offset, int length, long value)
	{
		String digits = Long.toOctalString(value);
		while (digits.length() < length - 1)
			digits = "0" + digits;
		put(header, offset, length - 1, digits);
	}

	/** Ends the archive (two empty blocks) and closes the stream. */
	@Override
	public void close() throws IOException
	{
		out.write(new byte[2 * BLOCK]);
		out.close();
	}
}
