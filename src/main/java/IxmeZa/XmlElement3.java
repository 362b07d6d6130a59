/*
 * XML element model holding a prefix, local name and namespace, a hidden flag and an ordered
 * attribute list. Attributes are appended and looked up by name.
 */
package IxmeZa;

import java.util.Vector;

public class XmlElement3
{
  public String localName;
  public String prefix;
  public String namespaceUri;
  public boolean hidden;
  public Vector attributes = new Vector();
  
  public XmlElement3()
  {
    this("", "", "");
  }
  
  public XmlElement3(String prefix, String localName, String namespaceUri)
  {
    this.localName = localName;
    this.namespaceUri = namespaceUri;
    this.prefix = prefix;
  }
  
  public String getQualifiedName()
  {
    // Without a prefix the qualified name is the local name alone; prefix "a" and local name "b"
    // give "a:b".
    if (prefix.length() > 0) {
      return prefix + ":" + localName;
    }
    return localName;
  }
  
  public XmlAttribute addAttribute(String name, String value)
  {
    XmlAttribute attribute = new XmlAttribute(value, name);
    attributes.add(attribute);
    return attribute;
  }
  
  public XmlAttribute getAttribute(String name)
  {
    // Searching from the end means a repeated name returns the most recently added attribute.
    for (int i = attributes.size() - 1; i >= 0; i--)
    {
      XmlAttribute attribute = (XmlAttribute)attributes.get(i);
      if (attribute.getName().equals(name)) {
        return attribute;
      }
    }
    return null;
  }
}
