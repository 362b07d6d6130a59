package IxmeZa;

/**
 * One statement of a TDS client's batch, parsed, as a request writer runs it.
 */
class CommandFrame extends RecordSet
{
	public CommandFrame(String sql)
	{
		super(sql);
	}

	public SqlRequest getRequest()
	{
		return getStatement();
	}

	public TableInfo getTableInfo()
	{
		return new TableInfo(getStatement().tableName);
	}

	/** The parts of database.schema.table (fewer parts fill from the table backwards; brackets and quotes dropped). */
	public static NameParts splitName(String qualifiedName)
	{
		String[] parts = qualifiedName.split("\\.");
		NameParts name = new NameParts();
		int n = parts.length;
		name.table = unquote(parts[n - 1]);
		name.schema = n > 1 ? unquote(parts[n - 2]) : null;
		name.database = n > 2 ? unquote(parts[n - 3]) : null;
		return name;
	}

	private static String unquote(String part)
	{
		return part.replaceAll("^[\\[\"`]|[\\]\"`]$", "");
	}
}
