/*
 * Mutable holder for the parts of a record header; it carries no logic or validation.
 */
package IxmeZa;

class RecordHeader {
	public RecordType type;
	public short count;
	public byte mode;
	public byte[] salt;
	public byte checkByte;
	public byte[] data;
}
