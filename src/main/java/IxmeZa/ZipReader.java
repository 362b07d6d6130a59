package IxmeZa;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Reads a zip archive: the entries of its central directory in their order, with the offset of
 * each local header, and the content of each entry.
 */
public class ZipReader implements Closeable
{
	private final ZipFile zipFile;
	private final List<LocalZipEntry> entries = new ArrayList<LocalZipEntry>();
	private final List<Long> offsets = new ArrayList<Long>();

	public ZipReader(String path, String encoding) throws IOException
	{
		Charset charset = Charset.forName(encoding);
		zipFile = new ZipFile(path, charset);
		try (RandomAccessFile file = new RandomAccessFile(path, "r"))
		{
			byte[] tail = new byte[(int)Math.min(file.length(), 65557)];
			file.seek(file.length() - tail.length);
			file.readFully(tail);
			int end = tail.length - 22;
			while (end >= 0 && readInt(tail, end) != 0x06054b50)
				end--;
			if (end < 0)
				throw new IOException("Not a zip archive.");
			int count = readShort(tail, end + 10);
			byte[] dir = new byte[(int)readInt(tail, end + 12)];
			file.seek(readInt(tail, end + 16));
			file.readFully(dir);
			for (int i = 0, p = 0; i < count; i++)
			{
				int nameLength = readShort(dir, p + 28);
				int next = p + 46 + nameLength + readShort(dir, p + 30) + readShort(dir, p + 32);
				LocalZipEntry entry = new LocalZipEntry(new String(dir, p + 46, nameLength, charset));
				entry.setTime(zipFile.getEntry(entry.getName()).getTime());
				entry.setExternalAttributes((int)readInt(dir, p + 38));
				entry.setComment(new String(dir, next - readShort(dir, p + 32), readShort(dir, p + 32), charset));
				entries.add(entry);
				offsets.add(readInt(dir, p + 42));
				p = next;
			}
		}
	}

	private static int readShort(byte[] b, int p)
	{
		return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8;
	}

	private static long readInt(byte[] b, int p)
	{
		return (readShort(b, p) | (long)readShort(b, p + 2) << 16);
	}

	public int getEntryCount()
	{
		return entries.size();
	}

	public LocalZipEntry getEntry(int index)
	{
		return entries.get(index);
	}

	public long getEntryOffset(int index)
	{
		return offsets.get(index);
	}

	public byte[] read(int index) throws IOException
	{
		try (InputStream in = zipFile.getInputStream(zipFile.getEntry(entries.get(index).getName())))
		{
			return in.readAllBytes();
		}
	}

	@Override
	public void close() throws IOException
	{
		zipFile.close();
	}
}
