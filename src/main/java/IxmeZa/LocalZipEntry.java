package IxmeZa;

import java.util.zip.ZipEntry;

/**
 * The header of one entry as it is written to or read from the archive file.
 */
public class LocalZipEntry extends ZipEntry
{
	private int externalAttributes;

	public LocalZipEntry(String name)
	{
		super(name);
	}

	/** Fills what the caller left unset: the time (now). */
	public void initHeader()
	{
		if (getTime() == -1)
			setTime(System.currentTimeMillis());
	}

	public long getTimestamp()
	{
		return getTime();
	}

	public int getExternalAttributes()
	{
		return externalAttributes;
	}

	/**
	 * The entry's DOS attributes as the archive's central directory holds them (ZipReader reads
	 * them); the writer (ZipOutput, the JDK's) writes its own and marks a folder by its trailing '/'.
	 */
	public void setExternalAttributes(int value)
	{
		externalAttributes = value;
	}
}
