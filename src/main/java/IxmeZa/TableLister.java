package IxmeZa;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of the list-tables operation: pushes one row per table and/or view of the connection
 * (input tableorview: ALL, TABLES or VIEWS), each with TableName, TableType and Description.
 */
public class TableLister
{
	public static void list(ConnectionTracker tracker, ProcessContext2 context, String connectionString)
	{
		boolean own = !StringUtils.isEmpty(connectionString);
		ConnectionSettings connection = own ? ConnectionSettingsFactory.fromSettings(connectionString) : ConnectionSettingsFactory.fromContext(context);
		try
		{
			if (own)
			{
				tracker.register(connection);
				connection.open();
			}
			String kind = StringUtils.orDefault(context.getInput("tableorview"), "ALL").trim().toUpperCase();
			if (!kind.equals("ALL") && !kind.equals("TABLES") && !kind.equals("VIEWS"))
				throw new FunctionException("listtables", "The value [" + kind + "] of tableorview is not one of ALL, TABLES and VIEWS.");
			List<ConnectionSettings2> objects = new ArrayList<ConnectionSettings2>();
			if (!kind.equals("VIEWS"))
				objects.addAll(connection.findObjects(SchemaObjectType.ST_TABLE, null, false, false));
			if (!kind.equals("TABLES"))
				objects.addAll(connection.findObjects(SchemaObjectType.ST_VIEW, null, true, false));
			for (ConnectionSettings2 object : objects)
			{
				context.getOutput().write(object);
				context.pushOutput();
			}
		}
		finally
		{
			if (own)
				connection.close();
		}
	}
}
