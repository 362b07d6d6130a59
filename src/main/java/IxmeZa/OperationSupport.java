package IxmeZa;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of the deleted-rows operation: runs the statement of the input query (a GETDELETED
 * statement) on the connection with the parameters given as paramname# / paramvalue# or
 * param:name inputs, and pushes each row of its result. A data source that keeps no deleted rows
 * refuses the statement.
 */
public class OperationSupport
{
	public static void getDeletedRows(ConnectionTracker tracker, ProcessContext2 context, String connectionString)
	{
		String query = context.getInput("query");
		if (StringUtils.isEmpty(query))
			throw new ProtocolException("getdeleted", "The query must be specified.");
		boolean own = !StringUtils.isEmpty(connectionString);
		ConnectionSettings connection = own ? ConnectionSettingsFactory.fromSettings(connectionString) : ConnectionSettingsFactory.fromContext(context);
		try
		{
			if (own)
			{
				tracker.register(connection);
				connection.open();
			}
			for (ConnectionSettings2 row : connection.execute(query, parameters(context)).getRows())
			{
				context.getOutput().write(row);
				context.pushOutput();
			}
		}
		finally
		{
			if (own)
				connection.close();
		}
	}

	/** The parameters of the inputs paramname# / paramvalue# and param:name. */
	static List<FieldValue> parameters(ProcessContext2 context)
	{
		List<FieldValue> parameters = new ArrayList<FieldValue>();
		for (int i = 0; i < context.count("paramname"); i++)
		{
			String name = context.getAt("paramname", i);
			parameters.add(new FieldValue(name.startsWith("@") ? name.substring(1) : name, context.getAt("paramvalue", i)));
		}
		java.util.Vector names = context.getInputs().getNames("param", false);
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String)names.get(i);
			parameters.add(new FieldValue(name.substring(name.indexOf(':') + 1), context.getInput(name)));
		}
		return parameters;
	}
}
