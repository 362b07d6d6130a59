/*
 * A namespace-aware XML reader for the components that look for elements in a document: each
 * token reaches handleElement with the element's scope (currentElement) already open, and the
 * namespaces of the ancestors can be looked up (findUri, applyToParents). Messages go to the
 * java.util.logging logger of the subclass.
 */
package IxmeZa;

class XmlScanner extends XmlWriterBase
{
	XmlScanner(Object context, Object owner)
	{
		super(context, owner);
	}

	@Override
	protected void emitToken(int type, String text, String prefix, String name, String namespace)
	{
		handleElement(type, text, prefix, name, namespace);
	}

	/** Receives every token; see XmlWriterCore for the types. */
	protected void handleElement(int type, String text, String prefix, String name, String namespace)
	{
	}

	/** The innermost open element. */
	protected ElementInfo currentElement()
	{
		return currentScope();
	}

	/** True when the qualified name has local part localName and, by its prefix, is in namespace. */
	protected boolean isElement(String name, String localName, String namespace)
	{
		int colon = name.indexOf(':');
		if (!name.substring(colon + 1).equals(localName))
			return false;
		String declaration = colon < 0 ? "xmlns" : "xmlns:" + name.substring(0, colon);
		return findUri(declaration, true).equals(namespace);
	}

	protected boolean namesEqual(String a, String b)
	{
		return sameName(a, b);
	}
}
