package IxmeZa;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * QueryHelper under the names StatementExecutor calls, and copying a result row into the
 * operation's output values.
 */
public class DataHelper extends QueryHelper
{
	public static ConnectionSettings connectionFor(String connectionString)
	{
		return createConnection(connectionString);
	}

	public static ConnectionSettings connectionFor(ProcessContext2 context)
	{
		return getConnection(context);
	}

	public static List<FieldValue> queryParameters(ProcessContext2 context)
	{
		return getParameters(context);
	}

	public static ResultSet execute(ConnectionSettings connection, String query, List<FieldValue> parameters, int commandType) throws SQLException
	{
		return executeQuery(connection, query, parameters, commandType);
	}

	/** Copies the attributes of the row into target (replacing those of the same name). */
	public static void copyRow(ConnectionSettings2 row, ConnectionSettings2 target)
	{
		target.copyFrom(row, true);
	}
}
