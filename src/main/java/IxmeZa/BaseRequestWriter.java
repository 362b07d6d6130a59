package IxmeZa;

/**
 * Answers a TDS client's statement that runs against the data source: runs it through the
 * connection's engine and writes the result as COLMETADATA and ROW tokens into the request.
 */
abstract class BaseRequestWriter
{
	/** Per result column whether it is a key column (set by runCommand in mode 2). */
	protected boolean[] keyColumns = new boolean[0];

	public abstract void execute(TdsRequest ctx, CommandFrame frame, Object[] params) throws TdsException;

	protected abstract void writeCompletion(TdsRequest ctx, TokenBuffer out, short type, int position) throws TdsException;

	/**
	 * Runs the statement; pos[0] (when given) gets the rows it affected. Mode 2 also marks the
	 * key columns of the result.
	 */
	protected ResultColumns runCommand(TdsRequest ctx, CommandFrame frame, int mode, ConnectionSettings context, int[] pos) throws TdsException
	{
		ResultColumns columns;
		try
		{
			columns = new ResultColumns(context.execute(frame, null));
		}
		catch (RuntimeException e)
		{
			throw new TdsException(16, FirewallException.messageOf(e));
		}
		if (pos != null)
			pos[0] = Math.max(columns.result.getUpdateCount(), 0);
		if (mode == 2)
		{
			keyColumns = new boolean[columns.getColumnCount()];
			for (int i = 0; i < keyColumns.length; i++)
				keyColumns[i] = "true".equalsIgnoreCase(columns.result.getColumns().get(i).get("IsKey"));
		}
		return columns;
	}

	protected void writeColumnMetadata(TdsRequest ctx, ResultColumns columns, TokenBuffer out)
	{
		TokenWriter.writeColumnMetadata(out, ctx.startOffset(), columns.names, columns.types, columns.nullable);
	}

	/** A ROW token per result row, until the request is cancelled; returns the rows written. */
	protected int writeRows(TdsRequest ctx, ResultColumns columns, TokenBuffer out, boolean rr)
	{
		int count = 0;
		for (; count < columns.result.getRowCount() && !ctx.isCancelled(); count++)
		{
			Object[] values = new Object[columns.names.length];
			for (int i = 0; i < values.length; i++)
				values[i] = columns.result.getValue(count, columns.names[i]);
			TokenWriter.writeRow(out, columns.types, values);
		}
		return count;
	}

	protected void sendPacket(TdsRequest ctx, short type, TokenBuffer out, boolean last) throws TdsException
	{
		ctx.sendPacket(type, out, last);
	}

	/** Sends what is buffered so far as packets that more will follow. */
	protected void sendPartialPacket(TdsRequest ctx, short type, TokenBuffer out, int status) throws TdsException
	{
		ctx.sendPacket(type, out, false);
	}
}
