/*
 * A parsed XML document navigated by paths (see Schema). A step may also be an index alone, as in
 * "/EncryptedKey/ReferenceList/[1]", which selects the first child element whatever its name.
 * errorOnMissing tells the readers built on it (XmlElementBase) whether a missing path is an
 * error or reads as empty.
 */
package IxmeZa;

class XmlElement4 extends Schema
{
	private boolean errorOnMissing;

	XmlElement4(Object context, Object owner)
	{
	}

	public void setErrorOnMissing(boolean errorOnMissing)
	{
		this.errorOnMissing = errorOnMissing;
	}

	public boolean isErrorOnMissing()
	{
		return errorOnMissing;
	}

	@Override
	public boolean hasPath(String path)
	{
		return super.hasPath(anyName(path));
	}

	@Override
	public void selectPath(String path)
	{
		super.selectPath(anyName(path));
	}

	/** Turns a step that is only an index, "[2]", into "*[2]". */
	private static String anyName(String path)
	{
		if (path == null)
			return null;
		String result = path.replace("/[", "/*[");
		return result.startsWith("[") ? "*" + result : result;
	}
}
