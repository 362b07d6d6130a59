package IxmeZa;

import java.util.List;

/**
 * The operation that runs a SELECT on a connection: inputs query (the SQL text) and connection
 * (the id of the connection, ConnectionSettings.getId); each result row is pushed.
 */
public class SelectQuery implements ExecutableOperation
{
	public String getInfo()
	{
		return "<rsb:info desc='Runs a SELECT statement on a connection and returns its rows.'>"
			+ "<input name='query' desc='The SELECT statement.' req='true'/>"
			+ "<input name='connection' desc='The id of the connection the statement runs on.' req='true'/>"
			+ "<output name='*' desc='The columns of the result rows.'/>"
			+ "</rsb:info>";
	}

	public void execute(ProcessContext2 context)
	{
		String query = context.getInput("query");
		if (StringUtils.isEmpty(query))
			throw new FunctionException("select", "The query must be specified.");
		ConnectionSettings connection = ConnectionSettings.find(context.getInput("connection"));
		if (connection == null)
			throw new FunctionException("select", "The connection [" + context.getInput("connection") + "] was not found.");
		List<ConnectionSettings2> rows = connection.execute(query, null).getRows();
		for (ConnectionSettings2 row : rows)
		{
			context.getOutput().write(row);
			context.push();
		}
	}
}
