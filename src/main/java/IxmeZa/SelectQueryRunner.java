/*
 * Runs a select query and writes its results to the process context. It uses either a connection
 * opened from the given connection string or the context's own connection. runSelect reads the
 * query and parameters from the context and hands off to runSelectWithFields. That method records
 * the connection string in the output, then closes the reader and any connection it opened itself.
 */
package IxmeZa;

import java.util.List;
import java.util.Vector;

public class SelectQueryRunner
{
  public static void runSelect(ConnectionTracker tracker, ProcessContext2 context, String connectionString)
    throws FunctionException
  {
    runSelectWithFields(tracker, context, connectionString, context.getAttribute("query"), QueryHelper.getParameters(context));
  }
  
  public static void runSelectWithFields(ConnectionTracker tracker, ProcessContext2 context, String connectionString, String query, List<FieldValue> parameters)
    throws FunctionException
  {
    ConnectionSettings connection = null;
    java.sql.ResultSet reader = null;
    boolean closeConnection = false;
    Vector metaColumns = null;
    Exception closeException = null;
    try
    {
      try
      {
        // Only a connection opened here is registered with the tracker and later disconnected; one
        // taken from the context is left open.
        if ((connectionString != null) && (connectionString.length() > 0))
        {
          connection = QueryHelper.createConnection(connectionString);
          tracker.register(connection);
          connection.connect();
          closeConnection = true;
        }
        else
        {
          connection = QueryHelper.getConnection(context);
        }
        // With includepks set, metaColumns is created and filled by the key-aware query call, then
        // passed to writeResults.
        boolean includePks = ValueLookup.parseBoolean(context.getAttribute("includepks"));
        if (includePks) {
          metaColumns = new Vector();
        }
        if (metaColumns != null) {
          reader = QueryHelper.executeQueryWithKeys(connection, query, parameters, 1, metaColumns);
        } else {
          reader = QueryHelper.executeQuery(connection, query, parameters, 1);
        }
        QueryHelper.writeResults(reader, context, metaColumns);
      }
      catch (Exception ex)
      {
        // Any failure, including connect, becomes a FunctionException tagged select that carries
        // only the original message.
        throw new FunctionException("select", ex.getMessage());
      }
    }
    catch (Throwable failure)
    {
      // release resources without masking the original error
      if (connection != null) {
        context.getOutput().put("data:connection", connection.getConnectionString(false));
      }
      // Cleanup errors are swallowed here so the first failure is the one rethrown.
      try
      {
        if (reader != null) {
          reader.close();
        }
      }
      catch (Exception ignored) {}
      try
      {
        if ((closeConnection) && (connection != null)) {
          connection.disconnect();
        }
      }
      catch (Exception ignored) {}
      throw failure;
    }
    context.getOutput().put("data:connection", connection.getConnectionString(false));
    try
    {
      if (reader != null) {
        reader.close();
      }
    }
    catch (Exception ex)
    {
      // On success, close errors are held until both closes have run; a disconnect error replaces
      // a reader close error.
      closeException = ex;
    }
    try
    {
      if ((closeConnection) && (connection != null)) {
        connection.disconnect();
      }
    }
    catch (Exception ex)
    {
      closeException = ex;
    }
    if (closeException != null) {
      throw new FunctionException("select", closeException.getMessage());
    }
  }
}
