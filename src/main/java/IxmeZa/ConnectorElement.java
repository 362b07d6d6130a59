package IxmeZa;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The root rsb:connector element. It reads the connector's attributes and
 * collects the operations inside it.
 */
public class ConnectorElement extends OperationElement implements Executable, ElementContainer {
  /**
   * The Attributes. This Directory maps attribute names to attribute values.
   */
  public Hashtable attributes;

  private XmlElement rootElement;

  /**
   * Constructor
   *
   * @param modelElement
   *          the model CXMLElement.
   * @throws ScriptParseException if the element is not the root or has an unknown attribute
   */
  public ConnectorElement(XmlElement modelElement) throws ScriptParseException {
    super();
    attributes = new Hashtable();
    rootElement = modelElement;

    if (rootElement.getParent() != null) {
      throw new ScriptParseException("rsb:connector", "rsb:connector should be the root CXMLElement.", rootElement);
    }
    int attrcount = 0;

    Enumeration attrEnum = rootElement.attributes.elements();
    while (attrEnum.hasMoreElements()) {
      XmlAttribute cur = (XmlAttribute) attrEnum.nextElement();
      String attrName = cur.getName();
      String attrValue = cur.getValue();

      // only use "version", "language", "company", "copyright", "trademark", "title", "keywords", "description", "url"
      if (attrName.equalsIgnoreCase("version")) {
        attributes.put("version", attrValue);
      } else if (attrName.startsWith("lang")) {
        language = attrValue;
      } else if (attrName.equals("company")) {
        attributes.put("company", attrValue);
      } else if (attrName.startsWith("copy")) {
        attributes.put("copyright", attrValue);
      } else if (attrName.startsWith("trade")) {
        attributes.put("trademark", attrValue);
      } else if (attrName.equals("title")) {
        attributes.put("title", attrValue);
      } else if (attrName.startsWith("key")) {
        attributes.put("keywords", attrValue);
      } else if (attrName.startsWith("desc")) {
        attributes.put("description", attrValue);
      } else if (attrName.equals("url")) {
        attributes.put("url", attrValue);
      } else {
        throw new ScriptParseException("rsb:connector", "Unknown attribute \"" + attrName + "\".", rootElement);
      }

      attrcount++;
    }
  }

  /**
   * Always throws; a connector runs only through the operations inside it.
   */
  @Override
  public void execute(FeedRequest feedReq) throws FunctionException {
    throw new FunctionException("rsb:script_connector", "Acme connectors cannot be executed by themselves, execute the operation inside.");
  }

  /**
   * Adds an operation sub element and passes the connector's language on to it.
   */
  @Override
  public void addSubElement(XmlElement subElement) throws ScriptParseException {
    if (subElement.rule instanceof OperationElement) {
      OperationElement operation = (OperationElement) subElement.rule;
      operations.addElement(operation);

      if (language != null) {
        operation.language = language;
      }
    }
  }

}
