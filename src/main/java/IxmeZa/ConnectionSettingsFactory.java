package IxmeZa;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Finds the connection an operation works on: a new one from a connection string, or the one
 * the request runs on.
 */
public class ConnectionSettingsFactory
{
	/**
	 * A new point-of-sale connection with the properties of the connection string (Name=Value;...),
	 * made only after the licence check (with the string's RTK, if it gives one).
	 */
	public static ConnectionSettings fromSettings(String connectionString)
	{
		Hashtable values;
		try
		{
			values = ValueLookup.parseKeyValues(connectionString);
		}
		catch (FunctionException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new FunctionException("connection", "The connection string is not valid: " + ProviderException.messageOf(e));
		}
		try
		{
			DriverConnection.checkLicense(values);
		}
		catch (java.sql.SQLException e)
		{
			throw new FunctionException("connection", e.getMessage());
		}
		PosDataSource connection = new PosDataSource("QuickBooks POS");
		for (Enumeration names = values.keys(); names.hasMoreElements();)
		{
			String name = (String)names.nextElement();
			connection.setProperty(name, (String)values.get(name));
		}
		return connection;
	}

	/** The connection the request of the context runs on (its "_connection" ConnectionObject). */
	public static ConnectionSettings fromContext(ProcessContext2 context)
	{
		Object connection = context.getService("connection");
		if (connection instanceof ConnectionSettings)
			return (ConnectionSettings)connection;
		Object language = context.getService("language.service");
		String id = language instanceof LanguageService ? ((LanguageService)language).getSettings("_connection").get("ConnectionObject") : null;
		ConnectionSettings found = ConnectionSettings.find(id);
		if (found == null)
			throw new FunctionException("connection", "No connection was given and the request has none.");
		return found;
	}
}
