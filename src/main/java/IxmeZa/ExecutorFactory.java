package IxmeZa;

import java.util.Vector;

/** The executors of the system procedures the TDS remoting answers. */
class ExecutorFactory
{
	/**
	 * sp_oledb_ro_usrname: one row telling that the database is read-only ("Y") and the name of
	 * the signed-in user.
	 */
	public static QueryExecutor readOnly()
	{
		return new QueryExecutor()
		{
			public DataTable execute(TdsRequest request)
			{
				ColumnInfo[] columns = {
					ColumnUtils.createColumn("", "string", 1, 0, 0, false, true, false),
					ColumnUtils.createColumn("", "string", 128, 0, 0, false, true, false) };
				Vector row = new Vector();
				row.add("Y");
				row.add(request.getUserName());
				Vector rows = new Vector();
				rows.add(row);
				return new DataTable(ColumnUtils.toColumnVector(columns, null), rows);
			}
		};
	}
}
