package IxmeZa;

/** Class ByteConsumer consumes a sequence of bytes. */
public abstract class ByteConsumer {

    /**
     * Consume the byte array.
     */
    public abstract void consume(byte[] block);
}
