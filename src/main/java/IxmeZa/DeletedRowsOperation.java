/*
 * Defines an operation whose getInfo returns a fixed markup string describing its accepted inputs
 * and its output, and whose execute passes the request to OperationSupport.getDeletedRows.
 */
package IxmeZa;

public class DeletedRowsOperation extends OperationBase implements ItemReference {
    public String getInfo() {
        return "<rsb:info desc='Gets deleted rows for a table.'><input name='connection' desc='The connection string to connect to the data source. This syntax of the connection string is same as the SQL syntax.' req='true' source='provider_conn'/><input name='param:*' desc='The parameters for the Query. It is not recommended to use this style of input for Java editions.'/> \r\n<input name='paramname#'  desc='The name of the parameter.'/> \r\n<input name='paramvalue#' desc='The value of the parameter.'/> \r\n<input name='paramtype#'  desc='The type of the parameter.'/><output name='*' desc='The results returned by the stored procedure.'/></rsb:info>";
    }

    public void execute(ProcessContext2 request) throws ProtocolException {
        // Hands over this operation, the whole request and the request's connection input, which
        // is read before the call runs.
        OperationSupport.getDeletedRows(this, request, request.getInput("connection"));
    }
}
