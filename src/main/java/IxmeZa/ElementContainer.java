package IxmeZa;

/** A script element that takes in the elements built inside it (ConnectorElement keeps its operations). */
public interface ElementContainer
{
	void addSubElement(XmlElement subElement) throws ScriptParseException;
}
