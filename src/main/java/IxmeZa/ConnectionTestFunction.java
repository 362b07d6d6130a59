/*
 * Operation that reads the connection parameter from its context and hands it, with itself and the
 * context, to ConnectionTester.test, which does the connection attempt and reporting. getInfo
 * returns the descriptor of its inputs, connection and failwitherror, and its result output.
 */
package IxmeZa;

public class ConnectionTestFunction extends OperationBase implements ItemReference{

  public String getInfo() {
    return "<rsb:info desc=\'Tests the connection string parameter by attempting to establish a connection.\'><input name=\'connection\' desc=\'The connection string to connect to the data source. This syntax of the connection string is same as the SQL syntax.\' req=\'true\' source=\'provider_conn\'/><input name=failwitherror desc=\'Whether or not the operation should throw an exception if attempt to connect fails.\' def=\'true\'/><output name=\'result\' desc=\'True or False to indicate if the connection attempt succeded or failed.\'/></rsb:info>";
  }

  public void execute(ProcessContext2 context) throws FormatterException {
    String connection = context.getParameter("connection");
    ConnectionTester.test(this, context, connection);
  }
}
