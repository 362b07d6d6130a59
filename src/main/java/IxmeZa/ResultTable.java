package IxmeZa;

/**
 * What a statement of the MySQL remoting answers: the engine's result (columns and rows, or the
 * number of rows changed), cut to maxRows rows when that is above 0. prepared tells that it
 * answers an executed prepared statement, which MySQL sends as binary rows.
 */
class ResultTable
{
	private final QueryResult result;

	private final int maxRows;

	private boolean prepared;

	public ResultTable(QueryResult result, int maxRows)
	{
		this.result = result;
		this.maxRows = maxRows;
	}

	public boolean isPrepared()
	{
		return prepared;
	}

	public void setPrepared(boolean prepared)
	{
		this.prepared = prepared;
	}

	public String[] getColumnNames()
	{
		return result.getColumnNames();
	}

	public int getRowCount()
	{
		int n = result.getRowCount();
		return maxRows > 0 && n > maxRows ? maxRows : n;
	}

	/** The value of the column in the row (counted from 0); null for NULL. */
	public String getValue(int row, String column)
	{
		return result.getValue(row, column);
	}

	public int getUpdateCount()
	{
		return result.getUpdateCount();
	}
}
