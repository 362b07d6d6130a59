package IxmeZa;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * An in-memory table: its schema rows (ColumnInfo items, one per column) and its data rows. A
 * table created by an INSERT has no declared schema; its columns are then the attributes its
 * rows hold, all of type string.
 */
public class TableData
{
	private final List<ConnectionSettings2> columns;

	private final List<ConnectionSettings2> rows;

	public TableData(List<ConnectionSettings2> columns, List<ConnectionSettings2> rows)
	{
		this.columns = columns;
		this.rows = rows == null ? new ArrayList<ConnectionSettings2>() : rows;
	}

	public void addRow(ConnectionSettings2 row)
	{
		rows.add(row);
	}

	public List<ConnectionSettings2> getRows()
	{
		return rows;
	}

	/** The schema rows: the declared ones, or one string column per attribute the rows hold. */
	public List<ConnectionSettings2> getColumns()
	{
		if (columns != null)
			return columns;
		List<ConnectionSettings2> derived = new ArrayList<ConnectionSettings2>();
		List<String> seen = new ArrayList<String>();
		for (ConnectionSettings2 row : rows)
		{
			Vector names = row.getAttributeNames(null);
			for (int i = 0; i < names.size(); i++)
			{
				String name = (String)names.get(i);
				if (ValueLookup.containsName(name, seen))
					continue;
				seen.add(name);
				derived.add(ColumnInfo.create(null, null, null, name, "string", derived.size(), 2000, 0, false, "true", "", "", null, false, "false", false));
			}
		}
		return derived;
	}
}
