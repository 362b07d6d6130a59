/*
 * Declares ten write operations whose parameters have only positional names. Each implementer
 * decides how the given ints, longs, texts and flag arrays are written.
 */
package IxmeZa;

public interface RecordWriter2 {

  void writeIntText(int par0, String par1);

  void writeNamedInt(String par0, int par1, String par2);

  void writeIntTextAlt(int par0, String par1);

  void writeTextPair(String par0, String par1);

  void writeFlags(String par0, boolean[] par1);

  /**
   * The only operation with a trailing boolean after five texts.
   */
  void writeRecord(String par0, String par1, String par2, String par3, String par4, boolean par5);

  void writeMarkerK(int par0);

  void writeLongValue(int par0, long par1, int par2);

  void writeMarkerJ(int par0);

  void writeIntTextL(int par0, String par1);

}
