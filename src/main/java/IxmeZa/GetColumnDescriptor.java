/*
 * Reads the connection input and hands itself, the context and that string to
 * ColumnDescriptorLister.listColumns, which builds the column listing.
 */
package IxmeZa;

public class GetColumnDescriptor extends OperationBase implements ExecutableOperation {
   public String getInfo() {
      String info = "<rsb:info desc='Gets the column descriptor for the table specified. Uses the internal cache if applicable.'><input name='connection' desc='The connection string to connect to the data source. This syntax of the connection string is same as the SQL syntax.' req='true' source='provider_conn'/><input name=table desc='The table for which to list the columns.' req='true'/><input name=listpseudocolumns desc='Should be listing pseudo column?' value='TRUE, FALSE' def='FALSE'/><output name='*:*' desc='The column listing.'/></rsb:info>";
      return info;
   }

   public void execute(ProcessContext2 context) throws FunctionException {
      // Only connection is read here; table and listpseudocolumns stay in the context that is
      // passed along.
      String connection = context.getInput("connection");
      ColumnDescriptorLister.listColumns(this, context, connection);
   }
}
