package IxmeZa;

import java.util.Hashtable;
import java.util.List;

/**
 * The connection the SQL engine runs against: its named properties (names ignore case), the
 * provider of the SQL functions, and access to the tables of the data source.
 *
 * This holds only what the SQL engine asks of a connection. The data source is joined by
 * overriding readRows; the functions by setFunctions (SqlFunctionRegistry takes this connection).
 */
public class ConnectionSettings
{
	private final String name;

	private final Hashtable<String, String> properties = new Hashtable<String, String>();

	private FunctionProvider functions;

	public ConnectionSettings(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public String getProperty(String property)
	{
		return properties.get(property.toLowerCase());
	}

	public void setProperty(String property, String value)
	{
		if (value == null)
			properties.remove(property.toLowerCase());
		else
			properties.put(property.toLowerCase(), value);
	}

	public boolean getBooleanProperty(String property, boolean defaultValue)
	{
		String value = getProperty(property);
		return value == null || value.trim().length() == 0 ? defaultValue : ValueLookup.parseBoolean(value);
	}

	/** The provider that evaluates function calls: the SQL function registry unless another is set. */
	public FunctionProvider getFunctions()
	{
		if (functions == null)
			functions = new SqlFunctionRegistry(this);
		return functions;
	}

	public void setFunctions(FunctionProvider functions)
	{
		this.functions = functions;
	}

	/**
	 * The schema rows (ColumnInfo items) of a table of the data source. A connection without a
	 * data source has no tables.
	 */
	public List<ConnectionSettings2> readRows(String table, int mode) throws Exception
	{
		throw ErrorFactory.create("ExecuteException", "The table [{0}] does not exist.", table);
	}
}
