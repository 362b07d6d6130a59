package IxmeZa;

/**
 * The body of the test-connection operation: tries to reach the data source of the connection
 * (a new one from the connection string, or the request's) and outputs result true or false.
 * With failwitherror (the default) a failure is thrown instead.
 */
public class ConnectionTester
{
	public static void test(ConnectionTracker tracker, ProcessContext2 context, String connectionString)
	{
		boolean failWithError = StringUtils.toBoolean(context.getInput("failwitherror"), true);
		boolean result;
		try
		{
			ConnectionSettings connection;
			if (!StringUtils.isEmpty(connectionString))
			{
				connection = ConnectionSettingsFactory.fromSettings(connectionString);
				tracker.register(connection);
			}
			else
				connection = ConnectionSettingsFactory.fromContext(context);
			connection.openSource();
			result = true;
		}
		catch (RuntimeException e)
		{
			if (failWithError)
				throw new FunctionException("testconnection", "The connection could not be made: " + ProviderException.messageOf(e));
			result = false;
		}
		context.setOutput("result", "" + result);
		context.pushOutput();
	}
}
