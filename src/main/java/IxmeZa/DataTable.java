package IxmeZa;

import java.util.Vector;

/**
 * A result the TDS remoting sends: its columns (ColumnInfo schema rows) and its rows, each a
 * Vector of the values in column order.
 */
class DataTable
{
	private final Vector columns;

	private final Vector rows;

	public DataTable(Vector columns, Vector rows)
	{
		this.columns = columns;
		this.rows = rows;
	}

	public int getColumnCount()
	{
		return columns.size();
	}

	public ColumnInfo getColumn(int index)
	{
		return (ColumnInfo)columns.get(index);
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public Vector getRow(int index)
	{
		return (Vector)rows.get(index);
	}
}
