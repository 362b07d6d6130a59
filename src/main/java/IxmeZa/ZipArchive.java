package IxmeZa;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Vector;

/**
 * A zip archive component: a list of entries (ZipEntry2) that compress() writes to the archive
 * file and loadManifestText() reads back from it. The owner given as source hears of each entry
 * written when it is a DataSource.
 */
public class ZipArchive extends ComponentBase
{
	protected Vector entries = new Vector();
	protected int state;
	protected boolean rawMode;
	protected DataSource dataSource;
	protected ZipReader zipReader;
	private String encoding = "UTF-8";
	private String archiveFile = "";

	public ZipArchive(Object source, Object target)
	{
		super(target);
		initEntries();
	}

	protected void initEntries()
	{
	}

	public Vector getEntries()
	{
		return entries;
	}

	public String getArchiveFile()
	{
		return archiveFile;
	}

	public void setArchiveFile(String value) throws ProviderException
	{
		if (isBusy())
			raiseError(125, "Component is busy.");
		archiveFile = normalizeValue(value);
	}

	public void setEncoding(String value)
	{
		encoding = value;
	}

	public boolean isBusy()
	{
		return state == 2;
	}

	protected void raiseError(int code, String message) throws ProviderException
	{
		throw new ProviderException(code, message);
	}

	protected String normalizeValue(String value)
	{
		return value == null ? "" : value;
	}

	protected void handleIOException(IOException e) throws ProviderException
	{
		throw new ProviderException(e);
	}

	protected void fireBeginFile(int index, boolean[] skip)
	{
		if (dataSource != null)
			dataSource.beginFile(index, skip);
	}

	protected void fireEndFile(int index)
	{
		if (dataSource != null)
			dataSource.endFile(index);
	}

	/** Hook of the archive kinds that need entries of their own before the archive is written. */
	public void ensureManifestEntries() throws ProviderException
	{
	}

	/** Writes every named entry to the archive file. */
	public void compress() throws ProviderException
	{
		ensureManifestEntries();
		state = 2;
		try (ZipOutput zipOutput = new ZipOutput(new FileOutputStream(archiveFile), encoding))
		{
			for (int i = 0; i < entries.size(); i++)
				if (!((ZipEntry2)entries.elementAt(i)).getEntryName().equals(""))
					writeEntry(i, zipOutput);
		}
		catch (IOException e)
		{
			handleIOException(e);
		}
		finally
		{
			state = 0;
		}
	}

	protected void writeEntry(int index, ZipOutput zipOutput) throws IOException, ProviderException
	{
		boolean[] skip = new boolean[]{false};
		fireBeginFile(index, skip);
		if (skip[0])
			return;
		ZipEntry2 source = (ZipEntry2)entries.elementAt(index);
		LocalZipEntry entry = new LocalZipEntry(source.getEntryName());
		entry.setMethod(8);
		if (source.getTimestamp() != -1)
			entry.setTime(source.getTimestamp());
		entry.setComment(source.getComment());
		entry.initHeader();
		zipOutput.putNextEntry(entry);
		byte[] data = source.getText().getBytes(Charset.forName(encoding));
		zipOutput.write(data, 0, data.length);
		zipOutput.closeEntry();
		fireEndFile(index);
	}

	/** Reads the archive file's entries, with their text, in place of the current ones. */
	public void loadManifestText() throws ProviderException
	{
		try (ZipReader reader = new ZipReader(archiveFile, encoding))
		{
			zipReader = reader;
			entries.removeAllElements();
			for (int i = 0; i < reader.getEntryCount(); i++)
			{
				ZipEntry2 entry = new ZipEntry2();
				entry.setEntryName(reader.getEntry(i).getName());
				entry.setComment(normalizeValue(reader.getEntry(i).getComment()));
				entry.setAttributes(reader.getEntry(i).getExternalAttributes());
				entries.add(entry);
			}
			for (int i = 0; i < entries.size(); i++)
				readEntry(i);
		}
		catch (IOException e)
		{
			handleIOException(e);
		}
		finally
		{
			zipReader = null;
		}
	}

	protected void readEntry(int index) throws ProviderException
	{
		try
		{
			byte[] data = zipReader.read(index);
			storeEntryText(new String(data, Charset.forName(encoding)), new String(data, Charset.forName("ISO-8859-1")),
				zipReader.getEntryOffset(index), zipReader.getEntry(index).getTimestamp(), index);
		}
		catch (IOException e)
		{
			handleIOException(e);
		}
	}

	/** Keeps an entry's content read from the archive: decoded text, or the bytes as they are in raw mode. */
	protected void storeEntryText(String text, String rawText, long offset, long timestamp, int index) throws IOException
	{
		ZipEntry2 entry = (ZipEntry2)entries.elementAt(index);
		entry.setText(rawMode ? rawText : text);
		entry.setTimestamp(timestamp);
	}

	public void reset() throws ProviderException
	{
		if (isBusy())
			raiseError(125, "Component is busy.");
		entries.removeAllElements();
		initEntries();
		archiveFile = "";
		encoding = "UTF-8";
	}
}
