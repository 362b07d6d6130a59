/*
 * Declares the calls that a request writer must provide to emit tagged values, whole transactions,
 * line items, lists and binary data, alongside beginRequest and endRequest. Only the method shapes
 * are fixed here. Each implementation decides the encoding, the tag lookup and how the int and
 * long identifiers are used.
 */
package IxmeZa;

public interface XmlRequestWriter {
  public void writeStringIntTag(String meta, int idx, String s);

  public void writeIntTag(int tagId, String value);

  public void writeEnumTag(int tagId, String value);

  public void beginRequest();

  public void writeCodeTag(int tagId, String value);

  public void writeQualifiedTag(int meta, String val);

  public void writeFullTxn(String txnTag, String txnId, String txnIdTag, String date, int dateTag,
      String name, String amount, String desc, String descTag, String entryTag);

  public void writeLineItem(String lineTag, String qty, String descTag, int buffer, String itemTag);

  /**
   * Array parameters such as isRequired are passed by reference, so an implementation may write
   * into them. Callers should check their contents after the call rather than assume they are
   * unchanged.
   */
  public void writeFlagTag(String flagTag, String value, boolean[] isRequired);

  public void writeFlagTagWithParent(String tagName, String attrValue, String parentElement,
      String attrName, boolean[] isAttribute);

  public void endRequest();

  public void writeLevel(int level);

  public void writeListTag(int listId, String list, String separator, String item, String valueTag, String[] values, String wrapperTag,
      long descriptionId, boolean[] obfuscated);

  public void writeBinaryTag(int encoding, String binary, String obfuscated, long contentLength, int contentType, byte[] isCollection, boolean[] context);

  public void writeBooleanTag(int subscriptType, String tag, String val, boolean value);
}
