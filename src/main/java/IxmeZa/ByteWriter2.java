package IxmeZa;

/**
 * An interface that defines a writer for byte arrays.
 */
public interface ByteWriter2 {
	 /**
     * Writes the specified byte array contents.
     *
     * @param buf the byte array buffer
     * @param off the offset at which to begin writing data.
     * @param len the amount of bytes to write.
     */
	public void write(byte[] buf, int off, int len);
}
