/*
 * Declares the output callbacks a result writer supplies: tags and indentation driven by an int
 * level, attributes, text, name/value pairs, flag arrays, elements with an explicit null marker,
 * numbered values, and raw byte blocks with a handle and address.
 */
package IxmeZa;

public interface ResultWriter3{

  void writeStartTag(int ind,String structName);

  void writeAttributeInt(String name, int value, String attName);

  void writeAttribute(int ind, String attName);

  void writeIndent(int ind);

  void writeText(int ind, String fieldName);

  void writeElement(String name, String type, String descr, String value);

  void writeValue(String name, String value);

   void writeNamedValue(String name, final String value);

   void writeFlags(final String flags, final boolean[] states);

   void writeFullElement(final String name, final String type, final String descr, final String value, final String nullValue, final boolean isNull);

   void writeEndTag(final int ind);

   void writeNumbered(final String num,final int len,final String value);

   void writeBlock(final int handle,final long address,final int count,final byte[] block);
}
