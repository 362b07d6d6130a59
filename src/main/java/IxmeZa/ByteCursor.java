/*
 * Holds a byte array together with an int offset into it, which starts at zero.
 */
package IxmeZa;

class ByteCursor {
	byte[] data;
	int offset = 0;
}
