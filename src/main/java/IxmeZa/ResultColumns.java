package IxmeZa;

/**
 * The result of a statement run for a TDS client: the engine's QueryResult with the TDS types of
 * its columns.
 */
class ResultColumns
{
	final QueryResult result;
	final String[] names;
	final boolean[] nullable;
	final TdsType[] types;

	public ResultColumns(QueryResult result)
	{
		this.result = result;
		int n = result.getUpdateCount() == -1 ? result.getColumns().size() : 0;
		names = new String[n];
		nullable = new boolean[n];
		types = n == 0 ? new TdsType[0] : TokenWriter.columnTypes(result.getColumns(), names, nullable);
	}

	public int getColumnCount()
	{
		return names.length;
	}
}
