/*
 * Declares a destination that accepts byte ranges and can be flushed.
 */
package IxmeZa;

public abstract interface ByteSink {

   public abstract void write(byte[] data, int offset, int length);

   public abstract void flush();
}
