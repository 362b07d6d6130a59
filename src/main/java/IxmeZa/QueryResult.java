package IxmeZa;

import java.util.List;

/**
 * The outcome of a statement run by the engine: for a query, the schema rows of the result
 * columns (ColumnInfo items whose ColumnName is the result column name) and the result rows
 * (items keyed by those names; a null value is left out); for any other statement the number of
 * rows it affected. getUpdateCount is -1 for a query.
 */
public class QueryResult
{
	private final List<ConnectionSettings2> columns;

	private final List<ConnectionSettings2> rows;

	private final int updateCount;

	public QueryResult(List<ConnectionSettings2> columns, List<ConnectionSettings2> rows, int updateCount)
	{
		this.columns = columns;
		this.rows = rows;
		this.updateCount = updateCount;
	}

	public List<ConnectionSettings2> getColumns()
	{
		return columns;
	}

	public List<ConnectionSettings2> getRows()
	{
		return rows;
	}

	public int getUpdateCount()
	{
		return updateCount;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public String[] getColumnNames()
	{
		String[] names = new String[columns.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = columns.get(i).get("ColumnName");
		return names;
	}

	/** The value of the column in the row-th result row (counted from 0). */
	public String getValue(int row, String column)
	{
		return rows.get(row).get(column);
	}
}
