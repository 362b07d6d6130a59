package IxmeZa;

/**
 * Output interface for record content: named ints and text, row-numbered text, indexes, whole rows
 * of an id, a slave value and seven fields, flag arrays, raw bytes, longs, a count and a closing
 * tag.
 */
public interface RecordSink
  {
  public void writeNamedInt(String name, int value, String format);

  public void writeNamedText(String name, String value);

  public void writeNamedAltText(String name, String value);

  public void writeNamedIndexed(String name, int index, String tag);

  public void writeText(int row, String value);

  public void writeAltText(int row, String value);

  public void writeIndexedText(int row, String tag);

  public void writeIndex(int value);

  /**
   * All ten arguments are positional, with field1 to field7 following row, id and slave in that
   * order.
   */
  public void writeRow(
    int row,
    String id,
    String slave,
    String field1,
    String field2,
    String field3,
    String field4,
    String field5,
    String field6,
    String field7);

  public void writeFlags(String tag, boolean[] flags);

  public void writeFlagged(String tag, String name, String value, String format, String alt, boolean noMods);

  public void writeBytes(byte[] bytes, String tag, String format, String tagField, boolean[] sectorA0);

  public void writeLong(int row, long value, int ofs, byte[] deRecord);

  public void writeCount(int value);

  public void writeEnd(String tag);
  }
