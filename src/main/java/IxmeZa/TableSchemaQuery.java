/*
 * Lists a table's columns over the provider connection named by the context's connection id and
 * emits each column record. Failures are reported through ErrorFactory, and the connection is
 * closed on every path.
 */
package IxmeZa;

import java.util.List;

public class TableSchemaQuery implements ExecutableOperation {
   public String getInfo() {
      return "";
   }

   public void execute(ProcessContext2 context) throws FunctionException {
      ProviderConnection connection = new ProviderConnection();
      List list;
      try {
         boolean listPseudoColumns = false;
         boolean sysResults = true;
         String connectionId = context.getInput(ProviderConnection.CONNECTION_ID);
         String table = context.getInput("query:table");
         if(connectionId == null) {
            throw new Exception("Connection ID must be specified to get table columns.");
         }

         if(table == null) {
            throw new Exception("The table must be specified to get table columns.");
         }

         connection.setConnectionId(connectionId);
         if(!connection.isOpen()) {
            connection.open();
         }

         // listpseudocolumns defaults to false; when true, the pseudo-column path is taken and
         // sysresults is never read.
         if(context.getInput("listpseudocolumns") != null) {
            listPseudoColumns = BooleanParser.parse(context.getInput("listpseudocolumns"));
         }

         if(listPseudoColumns) {
            list = connection.getColumnsWithPseudo(table);
         } else {
            if(context.getInput("sysresults") != null) {
               sysResults = BooleanParser.parse(context.getInput("sysresults"));
            }

            // sysresults defaults to true; only an explicit false is rejected.
            if(!sysResults) {
               throw new FunctionException("getTableColumns", "The sysresults input is deprecated.");
            }

            list = connection.getColumns(table, SchemaSource.Kind.SYS_SCRIPT_SCHEMA, true, false);
         }
      } catch (Exception e) {
         // The message argument is ProviderException.codeOf(e), not the exception text.
         throw ErrorFactory.create("adoGetTableColumns", "Unable to get table columns. {0}", new Object[]{Integer.valueOf(ProviderException.codeOf(e))});
      } finally {
         try {
            // close runs on success and on failure; an exception thrown here replaces any
            // exception from the try block.
            connection.close();
         } catch (Exception e) {
            throw new FunctionException("adoGetTableColumns", e.getMessage());
         }
      }

      if(list != null) {
         // Each record is written and then emitted one at a time; a null list emits nothing.
         for(ConnectionSettings2 item : (List<ConnectionSettings2>)list) {
            context.getOutput().write(item);
            context.emit();
         }
      }
   }
}
