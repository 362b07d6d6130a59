package IxmeZa;

import java.util.Vector;

/**
 * Builds the column descriptions of a TDS result: schema rows (ColumnInfo) with the column's
 * name, engine type name, size, precision and scale.
 */
class ColumnUtils
{
	public static ColumnInfo createColumn(String name, String dataType, int size, int precision, int scale, boolean isKey, boolean isReadOnly, boolean isAutoIncrement)
	{
		ColumnInfo column = ColumnInfo.create(null, null, null, name, dataType, 0, size, precision, isKey, "true", null, null, null, isReadOnly, String.valueOf(isAutoIncrement), false);
		column.set("NumericScale", String.valueOf(scale));
		return column;
	}

	/** The columns in order, numbered from 1; empty slots of the array are left out. */
	public static Vector toColumnVector(ColumnInfo[] columns, ColumnOptions options)
	{
		Vector list = new Vector();
		for (ColumnInfo column : columns)
		{
			if (column == null)
				continue;
			column.set("ColumnOrdinal", String.valueOf(list.size() + 1));
			list.add(column);
		}
		return list;
	}
}
