package IxmeZa;

/**
 * Simple sink that counts the number of bytes which have been written.
 */
interface CountingSink {
    
    /**
     * Saves data in the output sink.
     * @param buf Data to write.
     * @param off Offset at which to begin writing data from buf.
     * @param count Number of bytes to write.
     */
    void write(byte[] buf, int off, int count);

    /**
     * Gets the number of bytes written through the sink.
     */
    long getCount();
    
}
