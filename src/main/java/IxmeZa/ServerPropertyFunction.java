package IxmeZa;

import java.util.Hashtable;

/**
 * SERVERPROPERTY(name): a property of the server the TDS remoting presents (names ignore case);
 * NULL for a property the server does not have. The collation properties come from the server's
 * collation; the remoting server sets the others (ProductVersion, Edition...) with setProperty.
 */
class ServerPropertyFunction extends SqlFunction
{
	/** The collation of the server's text. */
	public static final Collation SERVER_COLLATION = Collation.fromValue(38735446068L);

	private static final Hashtable<String, String> properties = new Hashtable<String, String>();

	static
	{
		setProperty("Collation", SERVER_COLLATION.getName());
		setProperty("LCID", String.valueOf(SERVER_COLLATION.getLcid()));
		setProperty("SqlSortOrder", String.valueOf(SERVER_COLLATION.getSortId()));
	}

	public ServerPropertyFunction()
	{
		super("SERVERPROPERTY");
	}

	public static void setProperty(String name, String value)
	{
		if (value == null)
			properties.remove(name.toLowerCase());
		else
			properties.put(name.toLowerCase(), value);
	}

	@Override
	public String execute(ConnectionSettings2 params, FunctionCall call, String[] args, String[] argtypes) throws FunctionException
	{
		return args[0] == null ? null : properties.get(args[0].trim().toLowerCase());
	}
}
