/*
 * Base of the XML Encryption elements: fills ByteBuilder fields from an XmlElement4 by path and
 * formats markup from patterns with numbered placeholders ("{0}", "{1}").
 */
package IxmeZa;

abstract class XmlElementBase
{
	/** Sets every field back to its default. */
	public abstract void reset();

	/**
	 * Reads attribute name of the element at path into value. A missing element is an error when
	 * the node says so (setErrorOnMissing) and gives "" otherwise; a missing attribute gives "".
	 */
	protected void readAttribute(XmlElement4 node, String path, String name, ByteBuilder value)
	{
		value.clear();
		if (select(node, path))
			value.set(node.getAttribute(name));
	}

	/** Reads the text of the element at path into value, without surrounding blanks. */
	protected void readText(XmlElement4 node, String path, ByteBuilder value)
	{
		value.clear();
		if (select(node, path))
			value.set(node.getText().trim());
	}

	private static boolean select(XmlElement4 node, String path)
	{
		if (!node.isErrorOnMissing() && !node.hasPath(path))
			return false;
		node.selectPath(path);
		return true;
	}

	protected String formatArg(String pattern, String value)
	{
		return ErrorFactory.format(pattern, value);
	}

	protected String formatArgs(String pattern, String... values)
	{
		return ErrorFactory.format(pattern, (Object[]) values);
	}

	protected String formatIndex(String pattern, int index)
	{
		return ErrorFactory.format(pattern, index);
	}
}
