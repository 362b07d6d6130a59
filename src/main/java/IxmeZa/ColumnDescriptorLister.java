package IxmeZa;

/**
 * The body of the column-descriptor operation: pushes the schema rows of the input table (one
 * per column) of the connection (a new one from the connection string, or the request's).
 */
public class ColumnDescriptorLister
{
	public static void listColumns(ConnectionTracker tracker, ProcessContext2 context, String connectionString)
	{
		String table = context.getInput("table");
		if (StringUtils.isEmpty(table))
			throw new FunctionException("getColumns", "The table must be specified.");
		boolean own = !StringUtils.isEmpty(connectionString);
		ConnectionSettings connection = own ? ConnectionSettingsFactory.fromSettings(connectionString) : ConnectionSettingsFactory.fromContext(context);
		try
		{
			if (own)
				tracker.register(connection);
			for (ConnectionSettings2 column : connection.readRows(table, 0))
			{
				context.getOutput().write(column);
				context.pushOutput();
			}
		}
		catch (FunctionException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new FunctionException("getColumns", ProviderException.messageOf(e));
		}
	}
}
