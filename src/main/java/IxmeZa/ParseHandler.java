/*
 * Receives the events of an XmlParser that was given the handler as the first constructor
 * argument. For every start tag the parser reports startAttributes (the attribute names and raw
 * values, alternating), then attribute (name, raw value) and attributeValue (name, decoded value)
 * for each attribute, then startElement; during startElement XmlParser.getAttribute reads the
 * attributes of the element being started. Element names arrive as prefix, local name and the
 * namespace URI the prefix is bound to ("" when unbound).
 *
 * characters receives each run of text as UTF-8 bytes, exactly as written (references are not
 * decoded, so the text can be copied into XML again); CDATA sections, comments and DOCTYPE
 * declarations arrive through their own methods. entityRef reports a reference to an entity the
 * parser does not know (the reference stays in the text), and warning a problem that the parser
 * recovered from (only when it is not strict).
 */
package IxmeZa;

interface ParseHandler
{
	void startDocument(String content);

	void startAttributes(String tag, String[] attributes);

	void startElement(String prefix, String tag, String nsUri, boolean hasAttributes);

	void characters(byte[] ch);

	void cdata(String content);

	void entityRef(String content);

	void comment(String content);

	void doctype(String content);

	void attribute(String content, String value);

	void attributeValue(String content, String value);

	void endElement(String prefix, String tag, String nsUri, boolean hasAttributes);

	void warning(int errNum, String message);
}
