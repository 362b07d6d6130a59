package IxmeZa;

/**
 * Answers one kind of TDS procedure call (RPC): process reads the call's parameters and writes
 * the answer; the results go out as DONEINPROC-ended tables, the call ends with RETURNSTATUS and
 * DONEPROC (writeErrorPacket).
 */
abstract class RpcHandler
{
	public abstract void process(TdsRequest request, ProcedureArgs spArgs, Object[] results) throws TdsException;

	/** Ends the answer; xlateError is the error of the call (0: none). */
	protected void writeErrorPacket(TdsRequest request, TokenBuffer content, short errorNumber, int xlateError) throws TdsException
	{
		if (xlateError != 0)
			TokenWriter.writeError(content, request.startOffset(), (short)0, errorNumber, xlateError);
		TokenWriter.writeInt(content, xlateError == 0 ? 0 : 1);
		TokenWriter.writeFinalDone(content, request.startOffset(), (short)0, errorNumber, 0L);
		sendPacket(request, (short)4, content, true);
	}

	/**
	 * Writes the executor's result into content, ended by DONEINPROC when inProc, else DONE.
	 * Answers the error code of the failure (16 when it has none), or 0.
	 */
	protected int executeQuery(TdsRequest request, QueryExecutor executor, TokenBuffer content, boolean inProc) throws TdsException
	{
		DataTable table;
		try
		{
			table = executor.execute(request);
		}
		catch (Exception e)
		{
			int code = QbException.codeOf(e);
			return code > 0 ? code : 16;
		}
		TokenWriter.writeTable(content, request.startOffset(), table);
		if (inProc)
			TokenWriter.writeDone(content, request.startOffset(), (short)0x10, (short)193, table.getRowCount());
		else
			TokenWriter.writeBatchDone(content, request.startOffset(), (short)0x10, (short)193, table.getRowCount());
		return 0;
	}

	protected void sendPacket(TdsRequest request, short type, TokenBuffer content, boolean last) throws TdsException
	{
		request.sendPacket(type, content, last);
	}
}
