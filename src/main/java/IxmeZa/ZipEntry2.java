package IxmeZa;

/**
 * One entry of a ZipArchive: its name in the archive, its text content, DOS attributes
 * (0x10 folder, 0x20 file), comment and time.
 */
public class ZipEntry2 extends ArchiveEntry
{
	private String entryName = "";
	private String text = "";
	private String comment = "";
	private int attributes;
	private long timestamp = -1;

	public String getEntryName() { return entryName; }

	public void setEntryName(String value) { entryName = value; }

	public String getText() { return text; }

	public void setText(String value) { text = value; }

	public String getComment() { return comment; }

	public void setComment(String value) { comment = value; }

	public int getAttributes() { return attributes; }

	public void setAttributes(int value) { attributes = value; }

	public long getTimestamp() { return timestamp; }

	public void setTimestamp(long value) { timestamp = value; }
}
