/*
 * Abstract sink; subclasses decide where each written byte array goes.
 */
package IxmeZa;

public abstract class ByteWriter {
	
	public abstract void write(byte[] data);
}
