/*
 * Seven output callbacks, one for each kind of item: record, path entry, message, code,
 * checksummed data block, compression-size flag and named value.
 */
package IxmeZa;

public interface RecordWriter3
{
    public void writeRecord(String name, int i, String value);
    public void writeEntry(String path, String name, boolean attribute, long i, String date);
    public void writeMessage(int id, String type);
    public void writeCode(int id);
    public void writeBlock(int dataLength, long checksum, int flags, byte[] buffer);
    public void writeFlag(int compressionSize);
    public void writeNamed(int i, String name);
}
