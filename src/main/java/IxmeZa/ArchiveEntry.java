package IxmeZa;

/**
 * Base of the entries of an archive.
 */
public abstract class ArchiveEntry {

	/** The content of an entry that has been given none: empty, so the entry's stream is used. */
	protected static final byte[] defaultContent = new byte[0];
}
