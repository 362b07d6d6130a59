package IxmeZa;

/** Checks on the nodes of a script around the element being built. */
public class ScriptNodes
{
	/** Refuses a missing node: the previous sibling or the parent an element must have. */
	public static void check(XmlElement node) throws ScriptException
	{
		if (node == null)
			throw new ScriptException("rsb:script", "The element cannot be used here.", null);
	}
}
