/*
 * Declares four write operations for texts, indexed texts, fields and flags.
 */
package IxmeZa;

public interface ResultWriter2 {

  void writeField(String par0, int par1, String par2);

  void writeIndexedText(int par0, String par1);

  void writeLongFlags(long par0, int par1, int par2, boolean[] par3);

  void writeText(String par0);

}
