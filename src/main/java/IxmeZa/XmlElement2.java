/*
 * Holds one XML element as a tree node whose child elements are the Vector's own entries, along
 * with its tag name, text and attribute list. It is built either from a name and text or by parse
 * from an XmlElement, and it is read and edited through paths of the form child or
 * child@attribute. writeElementTo writes the open tag, body and close tag into a StringBuffer,
 * recursing through the children and clearing the dirty flag that setAttributeValue sets.
 */
package IxmeZa;

import java.util.Vector;

class XmlElement2 extends Vector {
  private String tagName = "";
  private String textValue = "";
  boolean dirty = false;
  Vector attributes = new Vector();
  /**
   * This list is separate from the Vector entries that hold the child elements; in this class it
   * is only cleared, by reset.
   */
  Vector children = new Vector();
  public int indentLevel = 0;

  public XmlElement2(String tagName,String value){
    this.tagName = tagName;
    this.textValue = value;
  }

  public XmlElement2(XmlParser schema,XmlElement tg, boolean xml) throws QbException {
    parse(schema,tg,xml);
  }

  protected void parse(XmlParser schema,XmlElement tg, boolean xml) throws QbException {
    tagName = tg.getName();
    XmlElement p = tg.getParent();
    // Children of an image or textinput parent get a prefixed tag, which makes the three write
    // methods skip them. The image check ignores case; the textinput check does not.
    if (p!=null&&p.getName().toLowerCase().equals("image")){
      tagName = "image/" + tagName;
    }else if (p!=null&&p.getName().equals("textinput")){
      tagName = "textInput/" + tagName;
    }
    attributes = tg.attributes;
    XmlElement child;
    int capacity = 16;

    // With xml set, the buffer is sized to the source span (endOffset minus startOffset), and
    // textValue becomes the element's own value followed by the outer XML of each child in order.
    if (xml) capacity = tg.endOffset - tg.startOffset;
    StringBuffer content = new StringBuffer(capacity);
    content.append(tg.getValue());

    if (xml) {
      for (child = tg.getFirstChild(); child != null;
            child = child.getNextSibling()){
          content.append(child.getOuterXml());
      }
    }
    textValue = content.toString();
  }

  public String countChildren(String name){
    int count = 0;
    XmlElement2 child;
    for (int i=0;i<size();i++){
      child = getChild(i);
      if (child.getTagName().equals(name)){
        count++;
      }
    }
    return count+"";
  }

  public String getAttributeValue(String name){
    // A name such as link@href selects child link and returns its href attribute, or null if that
    // attribute is absent. A plain name such as link returns the child's text, and a missing child
    // gives an empty string.
    String[] paths = ByteUtils.split(name, "@");
    XmlElement2 child = findChild(paths[0]);
    if (child==null) return "";
    if (paths.length>1){
      return child.getAttribute(paths[1]);
    }else{
      return child.getTextValue();
    }
  }

  public void setAttributeValue(String name,String value){
    String[] paths = ByteUtils.split(name, "@");
    XmlElement2 child = findChild(paths[0]);
    if (child==null){
      child = new XmlElement2(paths[0],"");
      add(child);
    }
    if (paths.length>1){
      child.putAttribute(paths[1],value);
    }else{
      child.setTextValue(value);
    }
    dirty = true;
  }

  public String getTagName(){ return tagName; }

  public String getTextValue(){ return textValue; }

  public void setTextValue(String value){ this.textValue = value; }

  public String getAttribute(String attName){
    XmlAttribute attr = findAttribute(attName);
    if (attr==null) return null;
    return attr.value;
  }

  private XmlAttribute findAttribute(String name){
    for (int i=0;i<attributes.size();i++){
      if (((XmlAttribute)attributes.elementAt(i)).getName().equals(name)){
        return (XmlAttribute)attributes.elementAt(i);
      }
    }
    return null;
  }

  public void putAttribute(String name, String value){
    XmlAttribute attr = findAttribute(name);
    if (attr==null){
      attributes.add(attr = new XmlAttribute());
      attr.name = name;
    }
    attr.value = value;
  }

  public XmlElement2 getChild(int i){
    return (XmlElement2)elementAt(i);
  }

  public XmlElement2 findChild(String name){
    XmlElement2 child;
    int n;
    for (int i=0;i<size();i++){
      child = getChild(i);
      if (child.getTagName().equals(name)){
        return child;
      }else if (name.startsWith(child.getTagName()) && name.endsWith("]")){
        n = Integer.parseInt(name.substring(name.indexOf("[") + 1, name.length() - 1));
        return getChild(n+i);
      }
    }
    return null;
  }

  public void writeOpenTag(StringBuffer out){
    if (tagName.startsWith("image/")||tagName.toLowerCase().startsWith("textinput/")) return;
    out.append("<" + tagName);
    writeAttributes(out);
    if (!hasContent()){
      out.append("/>\r\n");
    }else{
      // When there is text, it follows '>' directly; when there are only children, a line break
      // follows instead. An element with neither is written self-closed.
      out.append((textValue.length() > 0)?">":">\r\n");
    }
  }

  public boolean hasContent(){
    return ((textValue.length() > 0) || (size() > 0));
  }

  public void writeAttributes(StringBuffer out){
    XmlAttribute attr;
    for (int i=0;i<attributes.size();i++){
      attr = (XmlAttribute)attributes.elementAt(i);
      out.append(" ");
      if (attr.prefix.length()>0) out.append(attr.prefix+":");
      out.append(attr.name+"=\""+escapeXml(attr.value, true)+"\"");
    }
  }

  public void writeCloseTag(StringBuffer out){
    if (tagName.startsWith("image/")||tagName.toLowerCase().startsWith("textinput/")) return;
    if (hasContent()) out.append("</" + tagName + ">\r\n");
  }

  public void writeBody(StringBuffer out){
    if (tagName.startsWith("image/")||tagName.toLowerCase().startsWith("textinput/")) return;
    if (hasContent()){
      // Only indentLevel 0 escapes its text, and higher levels write the text as is. Each child is
      // given this element's indentLevel before it writes itself.
      out.append(indentLevel==0?escapeXml(textValue, false):textValue);
      for (int i=0;i<size();i++){
        getChild(i).setIndentLevel(indentLevel);
        getChild(i).writeElementTo(out);
      }
    }
  }

  public void setIndentLevel(int i){
    indentLevel = i;
  }

  /**
   * Escapes <, > and & everywhere, and the double quote only when inAttr is true; every other
   * character, whitespace included, is copied unchanged.
   */
  private static String escapeXml(String text, boolean inAttr){
    StringBuffer result = new StringBuffer();
    for (int i=0;i<text.length();i++){
      char c = text.charAt(i);
      switch (c){
        case '<':
          result.append("&lt;");
          break;
        case '>':
          result.append("&gt;");
          break;
        case '"':
          if (inAttr) result.append("&quot;"); else result.append(c);
          break;
        case '&':
          result.append("&amp;");
          break;
        default:
          if (
            c=='\r'||
            c=='\n'||
            c=='\t'||
            c==' '
          ){
            result.append(c);
          }else{
            result.append(c);
          }
          break;
      }
    }
    return result.toString();
  }

  public void writeElementTo(StringBuffer out){
    writeOpenTag(out);
    writeBody(out);
    writeCloseTag(out);
    dirty = false;
  }

  public void reset(){
    // Drops the child elements, the attributes and the children list. The tag name is cleared only
    // when it is item, so other elements keep their name for reuse.
    clear();
    attributes.clear();
    children.clear();
    if (tagName.equals("item")) tagName = "";
    textValue = "";
    dirty = false;
  }

  @Override
  public Object clone(){
    return super.clone();
  }
}
