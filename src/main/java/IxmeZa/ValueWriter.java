/*
 * Interface for writing a value into a byte array, given a font and a default value, with either
 * an int bitmask and value or a boolean flag.
 */
package IxmeZa;

// ////////////////////////////////////////////////////////////
// ValueWriter interface
// ////////////////////////////////////////////////////////////
public interface ValueWriter
  {
  public void writeInts(byte[] dest, String font, String value, String defvalue, int bitmask, int val);

  public void writeBoolean(byte[] dest, String font, String value, String defvalue, boolean index);
  }
