package IxmeZa;

/**
 * A statement of a TDS client's SQL batch that the remoting answers itself: execute runs the
 * parsed statement and writes the answer into the request's channel.
 */
abstract class QueryOperation
{
	static
	{
		// the server functions the operations evaluate (COLLATIONNAME, SERVERPROPERTY)
		FunctionRegistry.registerFunctions();
	}

	public abstract void execute(TdsRequest request, RecordSet statement, Object[] params) throws StatusException;

	/**
	 * Sends the table as one result: COLMETADATA, a ROW per row and DONE (count valid) with the
	 * status, more telling that more results follow.
	 */
	protected void writeResults(TdsRequest request, DataTable table, short status, boolean more) throws TdsException
	{
		TokenBuffer out = new TokenBuffer();
		TokenWriter.writeTable(out, request.startOffset(), table);
		if (request.isCancelled())
			return;
		TokenWriter.writeBatchDone(out, request.startOffset(), (short)(status | 0x10 | (more ? 1 : 0)), (short)193, table.getRowCount());
		request.sendPacket((short)4, out, !more);
	}
}
