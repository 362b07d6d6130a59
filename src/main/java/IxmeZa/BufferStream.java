/*
 * Abstract byte store: subclasses write a slice at a position, and read into a slice and return a
 * long.
 */
package IxmeZa;

abstract class BufferStream {
  public abstract void write(long pos, byte[] data, int offset, int len);

  public abstract long read(byte[] data, int offset, int len);
}
