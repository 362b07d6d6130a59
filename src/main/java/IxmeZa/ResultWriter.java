/*
 * Declares the callbacks a result producer drives to emit output: sections opened and closed by
 * cardinality, column metadata, typed values, text, binary and large-object data, flags, limits
 * and a final flush.
 */
package IxmeZa;

public interface ResultWriter {
	public void startSection(int cardinality);
	public void startNamedSection(int cardinality, String name);
	public void addTypedValue(String value, int i, String schemaName);
	public void writeBytes(byte[] delimiters);
	public void writeNamed(int cardinality, String name);
	public void endSection(int cardinality);
	public void setColumnCount(int columnCount);
	public void setColumnName(int i, String columnName);
	public void flush();
	public void writeLob(byte[] lob, String schemaName,
			String catalogName, String tableName, boolean[] flags);
	public void writeText(String string);
	public void writeBinary(byte[] blob);
	public void setFlag(int i);
	public void setLimit(int i);
}
