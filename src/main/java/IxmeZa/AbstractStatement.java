/*
 * Holds the state of one prepared query: the parsed command, the parameter count, and the
 * parameter types, values and byte buffers for the next run. createResultSet must be called first,
 * because it stores the command and sizes the buffers. appendParamBytes can then gather data for
 * each parameter. execute checks the arguments, folds buffered bytes into text values and runs the
 * query on the connection.
 */
package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

abstract class AbstractStatement {

   /**
    * Shared by all instances and advanced only by nextStatementId, so ids run 1, 2, … 999999, then
    * 0, then 1 again.
    */
   private static int instanceCounter = 0;
   
   private int statementId;
   private QueryConnection connection;
   
   private ParsedCommand command;

   private int paramCount;
   private int[] paramTypes;
   private Object[] paramValues;   
   /**
    * One slot per parameter, each either null or the bytes gathered so far by appendParamBytes;
    * the array stays null until createResultSet runs.
    */
   private Object[] paramBuffers;
   
   public AbstractStatement(QueryConnection connection) throws QueryException {
      this.connection = connection;
      this.statementId = nextStatementId(); 
      this.paramCount = 0;
      this.paramValues = null;
      this.paramTypes = null;
      this.paramBuffers = null;      
   }

   public void processRequest(ClientRequest request, ResponseListener listener) throws QueryException {
      this.connection.handleRequest(request, listener);
   }
   
   public int getParamCount() {
      return this.paramCount;
   }

   public int getStatementId() {
      return this.statementId;
   }
   
   public Object getParamValue(int index) {
      return this.paramValues[index];
   }

   public int[] getParamTypes() {
      return this.paramTypes;
   }

   public void resetParamBuffers() {
      if (this.paramBuffers != null) {
         // Acts only after createResultSet has allocated buffers; the fresh array drops every byte
         // appended so far.
         this.paramBuffers = new Object[this.paramCount];
      }
   }
   
   public Object createResultSet(ParsedCommand command, int codePage) {
      
      this.command = command;
     
      this.paramCount = this.command.query.getParameters().size();
      // A repeat call sizes the count from the new query and replaces any earlier buffers.
      this.paramBuffers = new Object[this.paramCount];
            
      Parameter[] paramColumns = new Parameter[this.paramCount];
      for (int j = 0; j < this.paramCount; j++) {
         // Every placeholder gets the same fixed description, with the name "?".
         paramColumns[j] = new Parameter("", "", "", "?", "", codePage, 0, 253, 128, 0);
      }     
      
      // only a SELECT returns result columns
      int selectFieldCount = "SELECT".equals(command.getCommandType()) ? this.command.query.columns.size() : 0;
      Parameter[] resultColumns = new Parameter[selectFieldCount];
      for (int k = 0; k < selectFieldCount; k++) {
         FieldDescriptor field = this.command.query.columns.get(k);
         // field.name serves as both the first two names, and the column and table names come from
         // the descriptor.
         resultColumns[k] = new Parameter("", field.name, field.name, field.columnName, field.tableName, codePage, 0, 253, 0, 0);
      }
      
      return new ParameterSet(this.statementId, resultColumns, paramColumns);

   }
   
   public Object execute(int paramTypes[], Object[] paramValues, int codePage, int maxRows) throws QueryException {

      // do some basic validation on the parameters passed
      if (paramTypes != null) {
         // Types are optional, but when given there must be exactly one per parameter.
         if (paramTypes.length != this.paramCount) {
            throw new QueryException(3, ErrorFactory.format("The type of the parameters specified is not valid."));
         }
      }
      // A null value array passes only when the statement has no parameters; otherwise its length
      // must equal paramCount.
      if ((paramValues == null) ? (this.paramCount > 0) : (paramValues.length != this.paramCount)) {
         throw new QueryException(3, ErrorFactory.format("The number of parameters specified is not valid."));
      }

      // assign the new values
      this.paramTypes = paramTypes;
      // The caller's array itself is kept, so the text merge below writes into it.
      this.paramValues = paramValues;

      // append the buffered bytes to the values of text parameters
      byte[] bytes;
      for (int j = 0; j < this.paramCount; j++) {
         bytes = (byte[]) this.paramBuffers[j];
         if (bytes != null) {
            // Buffered bytes can only be placed when types are given, since the type decides
            // whether a parameter takes them.
            if (this.paramTypes == null) {
               throw new QueryException(3, ErrorFactory.format("The type of the parameters specified is not valid."));
            }
            int k = this.paramTypes[j];
            // Only these three type codes take buffered bytes, and for any other code the buffer
            // is ignored. For example, a value "ab" with bytes that decode to "cd" becomes "abcd",
            // and a null value becomes just "cd".
            if ((k == 15) || (k == 253) || (k == 254)) {
               Object value = this.paramValues[j];
               StringBuilder text = new StringBuilder();
               if (value != null) {
                  text.append((String) value);
               }
               text.append(CodePageConverter.decode(bytes, codePage));
               this.paramValues[j] = text.toString();
            }
         }
      }

      // set parameter values
      ArrayList p = new ArrayList();
      for (int j = 0; j < this.paramCount; j++) {
         // Parameters are named by position starting at 1, so the third one is "3".
         p.add(new FieldValue("" + (j + 1), this.paramValues[j]));
      }

      Object resultSet;
      try {
         resultSet = this.connection.executeQuery(this.command.query, this.command.getCommandText(), p, maxRows);
         if (resultSet instanceof ResultTable) {
            ((ResultTable) resultSet).setPrepared(true);
         }
      }
      catch (QueryException e) {
         // Any query failure is rethrown with code 2, keeping only its message.
         throw new QueryException(2, ProviderException.messageOf(e));
      }

      return resultSet;

   }

   public void appendParamBytes(int index, byte[] bytes) throws QueryException {
      // An out-of-range index or null bytes are silently ignored. Before createResultSet,
      // paramCount is 0, so every call is ignored.
      if ((index > -1) && (index < this.paramCount)) {
         if (bytes != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
               byte existing[] = (byte[]) this.paramBuffers[index];
               try {
                  if (existing != null) {
                     out.write(existing);
                  }
                  out.write(bytes);
               }
               catch (IOException exc) {
                  throw new QueryException(-1, ProviderException.messageOf(exc));
               }
               // New bytes are appended after the stored ones: {1,2} plus {3} stores {1,2,3}.
               this.paramBuffers[index] = out.toByteArray();
            }
            finally {
               try {
                  // Closing a ByteArrayOutputStream has no effect, so an error here is dropped.
                  out.close();
               }
               catch (IOException exc) {
               }
            }
         }
      }
   }

   public boolean hasParamData(int index) {
      if ((index > -1) && (index < this.paramCount)) {
         return (this.paramBuffers[index] != null);
      }
      else {
         return false;
      }
   }

   private static int nextStatementId() {
      if (instanceCounter >= 999999) {
         instanceCounter = 0;
      }
      else {
         instanceCounter++;
      }
      return instanceCounter;
   }

}
