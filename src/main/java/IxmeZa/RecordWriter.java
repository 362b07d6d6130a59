/*
 * Turns a CommandFrame's execution into response tokens for the client. execute runs the command,
 * writes column metadata and rows, and finishes with done tokens and a return value.
 * executeWithKeyInfo writes metadata plus table names and key-column flags instead of rows, and
 * sendEmptyResult writes only a final done. Output collects in a TokenBuffer and leaves through
 * sendPartialPacket or sendPacket, with the last send passing true. Failures are rethrown as
 * TdsException carrying a numeric code.
 */
package IxmeZa;

class RecordWriter extends BaseRequestWriter {
   private TdsChannel channel;
   private ConnectionSettings context;
   private CommandFrame frame;
   /**
    * When true, writeResults skips the column metadata; set through setFlushed.
    */
   private boolean flushed = false;

   public RecordWriter(TdsChannel channel, ConnectionSettings context) {
      this.channel = channel;
      this.context = context;
   }

   @Override
   public void execute(TdsRequest ctx, CommandFrame frame, Object[] params) throws TdsException {
      this.frame = frame;
      // One-element array through which runCommand hands back a position value.
      int[] pos = new int[]{0};
      ResultColumns columns = runCommand(ctx, frame, 0, this.context, pos);
      TokenBuffer out = new TokenBuffer();

      try {
      int position = pos[0];
         // Rows are written only when the result has columns.
         if(columns.getColumnCount() > 0) {
            position = this.writeResults(ctx, columns, out, true, this.flushed);
         }

         // A cancelled request returns with no completion tokens.
         if (ctx.isCancelled()) {
            return;
         }

         short type = typeCode(frame.getRequest());
         // Select requests (type 193) report the count from writeResults; other types report
         // pos[0]. For example, an update maps to 197 and reports pos[0].
         if(type != 193)
         {
             position = pos[0];
         }

         this.writeCompletion(ctx, out, type, position);

      } catch (Exception e) {
         // Every exception, including a TdsException from writeResults, is rewrapped with code 4.
         throw new TdsException(4, FirewallException.messageOf(e));
      }
   }

   protected int writeResults(TdsRequest ctx, ResultColumns state, TokenBuffer out, boolean rr, boolean flushed)
      throws TdsException {
      int count = 0;

      try {
         ctx.setQuery((FunctionEvaluator)null);
         if(!flushed) {
            this.writeColumnMetadata(ctx, state, out);
         }
         count = this.writeRows(ctx, state, out, rr);

         if (ctx.isCancelled()) {
            return count;
         }

         // The rows go out as a partial packet; this is skipped when the request was cancelled.
         this.sendPartialPacket(ctx, (short)4, out, 0);
         return count;
      } catch (Exception e) {
         throw new TdsException(16, FirewallException.messageOf(e));
      }
   }

   @Override
   protected void writeCompletion(TdsRequest ctx, TokenBuffer out, short type, int position) throws TdsException {
      long start = ctx.startOffset();

      // Rows still buffered are sent first; the done tokens then go in the closing packet.
      this.sendPacket(ctx, (short)4, out, false);

      this.writeDoneTokens(out, start, type, position);
      this.sendPacket(ctx, (short)4, out, true);
   }

   public void executeWithKeyInfo(TdsRequest ctx, CommandFrame frame, Object[] params) throws TdsException {
      this.frame = frame;
      ResultColumns state = this.runCommand(ctx, frame, 2, this.context, null);
      String[] names = null;
      TableInfo info = frame.getTableInfo();

      try {
         NameParts parts = CommandFrame.splitName(info.qualifiedName);
         // Three parts give three names, schema and table give two, and table alone gives one;
         // otherwise no table-name token is written.
         if(parts.database != null && parts.schema != null && parts.table != null) {
            names = new String[]{parts.database, parts.schema, parts.table};
         } else if(parts.schema != null && parts.table != null) {
            names = new String[]{parts.schema, parts.table};
         } else if(parts.table != null) {
            names = new String[]{parts.table};
         }
      } catch (Exception e) {
         throw new TdsException(15, FirewallException.messageOf(e));
      }

      TokenBuffer out = new TokenBuffer();
      long start = ctx.startOffset();
      int count = state.getColumnCount();

      try {
         this.writeColumnMetadata(ctx, state, out);
         if(names != null) {
            TokenWriter.writeTableNames(out, start, names);
         }

         byte[] bytes = new byte[count];

         // 8 flags a key column
         for(int i = 0; i < count; ++i) {
            // keyColumns must hold at least count entries.
            bytes[i] = this.keyColumns[i] ? (byte)8 : (byte)0;
         }

         TokenWriter.writeColumnInfo(out, bytes);
         // The done token uses the select type code with a zero value.
         this.writeDoneTokens(out, start, (short)193, 0L);

         this.sendPacket(ctx, (short)4, out, true);
      } catch (Exception e) {
         throw new TdsException(4, FirewallException.messageOf(e));
      }
   }

   /**
    * Writes an int 0 and a final done token in one closing packet.
    */
   public void sendEmptyResult(TdsRequest ctx) throws TdsException {
      long start = ctx.startOffset();
      TokenBuffer out = new TokenBuffer();
      TokenWriter.writeInt(out, 0);
      TokenWriter.writeFinalDone(out, start, (short)0, (short)224, 0L);

      this.sendPacket(ctx, (short)4, out, true);
   }

   public CommandFrame getFrame() {
      return this.frame;
   }

   public void setFlushed(boolean flushed) {
      this.flushed = flushed;
   }

   private void writeDoneTokens(TokenBuffer out, long start, short type, long value)
      throws TdsException {
      // Sequence: a done token with the statement type and value, an int 0, an int-sized return
      // value, then a final done.
      TokenWriter.writeDone(out, start, (short)17, type, value);

      TokenWriter.writeInt(out, 0);
      TokenWriter.writeReturnValue(out, start, (short)0, null, (byte)1, 0, (short)0, DataType.ofSize((short)4), 1);
      TokenWriter.writeFinalDone(out, start, (short)0, (short)224, 0L);
   }

   private static short typeCode(SqlRequest query) {
      // Maps the request class to a code: select 193, update 197, insert 195, delete 196, and
      // anything else 193.
      return (short) (query instanceof SelectStatement?193:
             (query instanceof UpdateRequest?197:
             (query instanceof InsertRequest?195:
             (query instanceof DeleteRequest?196:
             193))));
   }
}
