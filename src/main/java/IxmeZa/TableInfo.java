package IxmeZa;

/** The table a statement names. */
class TableInfo
{
	public final String qualifiedName;

	public TableInfo(String qualifiedName)
	{
		this.qualifiedName = qualifiedName;
	}
}
