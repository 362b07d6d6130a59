/*
 * Executes a select with no table by evaluating each function call in the column list once,
 * producing a one-row result. Each column takes its type, size, precision and scale from the
 * function's result info, and the row holds each function's value. Statements naming a table
 * produce no result here.
 */
package IxmeZa;

import java.util.Vector;

public class QueryMethod extends QueryOperation
{
	@Override
	public void execute(final TdsRequest request, final RecordSet statement, final Object[] params) throws StatusException
	{
		// only queries without a table: evaluate the selected functions into a single row
		if(statement.getStatement().tableName == null || statement.getStatement().tableName.length() == 0)
		{
			final ColumnInfo[] cols = new ColumnInfo[statement.getStatement().columns.size()];
			final Vector rows = new Vector();
			final Vector dstCols = new Vector();
			int col = 0;
			for(final FieldDescriptor v : statement.getStatement().columns)
			{
				// Only function calls add a column and a value; other expressions add nothing.
				if(v instanceof FunctionCall)
				{
					final FunctionRegistry hRec = new FunctionRegistry((FunctionCall)v);
					final FunctionDefinition fx = FunctionRegistry.getFunction(v.name.toUpperCase());
					// Lookup uses the upper-cased name, and an unknown function fails the whole
					// query with status 16.
					if(fx == null)
						throw new StatusException(16, ErrorMessages.functionNotFound(v.name.toUpperCase()));
					
					final DataType fi = fx.getResultInfo();
					cols[col++] = ColumnUtils.createColumn(v.alias, fi.dataType, (int)fi.size, fi.precision, fi.scale, false, false, false);
					dstCols.add(hRec.connect());
				}
			}
			// All values go into one row, so the result always has exactly one row.
			rows.add(dstCols);
			final Vector dtSource = ColumnUtils.toColumnVector(cols, (ColumnOptions)null);
			final DataTable dataTable = new DataTable(dtSource, rows);
			this.writeResults(request, dataTable, (short)0, false);
		}
	}
}
