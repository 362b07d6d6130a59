/*
 * Declares a single write operation taking a byte array, an index and an int value.
 */
package IxmeZa;

interface ByteWriter3 {
	void write(byte[] b, int index, int value);
}
