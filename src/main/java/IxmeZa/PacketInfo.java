package IxmeZa;

/** The fields of a 16-byte packet header as PacketHeader.parseHeader reads them, and the extension readExtension adds. */
class PacketInfo
{
	public byte magic;
	public byte flags;
	public int version;
	public long totalLength;
	public long sequence;
	public long timestamp;
	/** A copy of the 16 header bytes. */
	public byte[] headerBytes;
	/** The bytes after the header when flag 8 is set. */
	public byte[] extension;
}
