/*
 * Runs a data statement and copies its results into the process context's globals. executeQuery
 * reads the statement from the "query" attribute and the parameters from DataHelper, then
 * delegates to executeQueryWithParams.
 */
package IxmeZa;

import java.util.List;

/**
 * Executes data statements for a process context.
 *
 */
public class StatementExecutor {

    /**
     * Executes the statement given by the context's "query" attribute.
     */
    public static void executeQuery(final ConnectionTracker type, final ProcessContext2 context, final String output) throws FunctionException {
        final String srcClass = context.getAttribute("query");
        final List<FieldValue> fields = DataHelper.queryParameters(context);
        executeQueryWithParams(type, context, output, srcClass, fields);
    }

    /**
     * Executes a query with a given statement and connection string.
     */
    public static void executeQueryWithParams(final ConnectionTracker type, final ProcessContext2 context, final String output, final String srcClass, final List<FieldValue> fields) throws FunctionException {
        ConnectionSettings conn = null;
        boolean pooled = false;
        Exception exception = null;
        java.sql.ResultSet rowset = null;
        try {
            // A named output gets its own connection, registered with the tracker and disconnected
            // in finally. Otherwise the context's connection is used and left open.
            if (output != null && output.length() > 0) {
                conn = DataHelper.connectionFor(output);
                type.register(conn);
                conn.connect();
                pooled = true;
            } else conn = DataHelper.connectionFor(context);
            rowset = DataHelper.execute(conn, srcClass, fields, 1);
            int rowsRet = 0;
            // The "rows" global holds the affected-row count only for an EmptyResultSet; any other
            // result stores 0.
            if (rowset instanceof EmptyResultSet) rowsRet = conn.getAffectedRows();
            final List rows = conn.getOutputRows();
            final ConnectionSettings2 globals = context.getGlobals();
            globals.set("rows", rowsRet + "");
            if (rows != null && rows.size() > 0)
                DataHelper.copyRow((ConnectionSettings2) rows.get(0), globals);
            context.complete();
        } catch (Exception e) {
            throw new FunctionException("executestatement", e.getMessage());
        } finally {
            // Cleanup always records the connection string in the session and closes what was
            // opened; the last cleanup error wins.
            if (conn != null) context.getSession().set("data:connection", conn.getConnectionString(false));
            try {
                if (rowset != null) rowset.close();
            } catch (Exception e) {
                exception = e;
            }
            try {
                if (pooled && conn != null) conn.disconnect();
            } catch (Exception ex) {
                exception = ex;
            }
        }
        // Cleanup errors surface only when the main work succeeded; otherwise the earlier
        // FunctionException propagates instead.
        if (exception != null) throw new FunctionException("executestatement", exception.getMessage());
    }

}
