package IxmeZa;

/**
 * One column definition of the MySQL remoting protocol, as a prepared statement describes its
 * parameters and result columns: schema, the column's name and original name, the column name
 * it reads (a parameter is named "?"), its table, the character set (code page), the display
 * length, the MySQL type (253 = VAR_STRING), the column flags and the number of decimals.
 */
class Parameter
{
	public final String schema;

	public final String name;

	public final String orgName;

	public final String columnName;

	public final String table;

	public final int charset;

	public final int length;

	public final int type;

	public final int flags;

	public final int decimals;

	public Parameter(String schema, String name, String orgName, String columnName, String table, int charset, int length, int type, int flags, int decimals)
	{
		this.schema = schema;
		this.name = name;
		this.orgName = orgName;
		this.columnName = columnName;
		this.table = table;
		this.charset = charset;
		this.length = length;
		this.type = type;
		this.flags = flags;
		this.decimals = decimals;
	}

	/** The name a client shows: the column's name, else the column it reads ("?" for a parameter). */
	public String getLabel()
	{
		return name != null && name.length() > 0 ? name : columnName;
	}
}
