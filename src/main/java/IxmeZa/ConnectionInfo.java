/*
 * Holds six strings that locate data: data source, catalog, schema, table, column and filter. Each
 * starts as the empty string. Instances are copied with clone or copyOf and compared field by
 * field with equalsFields.
 */
package IxmeZa;

public class ConnectionInfo implements Cloneable
{
	private String dataSource = "";
	private String catalog = "";
	private String schema = "";
	private String table = "";
	private String column = "";
	private String filter = "";


	public ConnectionInfo() 
	{
		// Construction and reset take the same path, so a new instance and a reset one compare
		// equal.
		reset();
	}


	public void reset() 
	{
		dataSource = "";
		schema = "";
		catalog = "";
		table = "";
		column = "";
		filter = "";
	}


	public void setDataSource(String value) {
		dataSource = value;
	}


	public void setCatalog(String value) {
		catalog = value;
	}


	public void setSchema(String value) {
		schema = value;
	}


	public void setTable(String value) {
		table = value;
	}


	public void setColumn(String value) {
		column = value;
	}


	public void setFilter(String value) {
		filter = value;
	}


	public String getDataSource() {
		return dataSource;
	}


	public String getCatalog() {
		return catalog;
	}


	public String getSchema() {
		return schema;
	}


	public String getTable() {
		return table;
	}


	public String getColumn() {
		return column;
	}


	public String getFilter() {
		return filter;
	}


	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		// Object.clone copies each field; the fields are immutable strings, so the two instances
		// share them and neither can change the other.
		return super.clone();
	}


	/**
	 * Returns null for null input and an all-empty instance for any object that is not a
	 * ConnectionInfo. Otherwise it returns a new instance holding the same six values.
	 */
	public static ConnectionInfo copyOf(Object input) 
	{
		if (input == null)
			return null;

		ConnectionInfo output = new ConnectionInfo();

		if (input instanceof ConnectionInfo) 
		{
			ConnectionInfo in = (ConnectionInfo)input;
			output.dataSource = in.dataSource;
			output.catalog = in.catalog;
			output.schema = in.schema;
			output.table = in.table;
			output.column = in.column;
			output.filter = in.filter;
		}

		return output;
	}


	public static boolean equalsFields(Object obj1, Object obj2) 
	{
		ConnectionInfo ci1;
		ConnectionInfo ci2;

		// A null side counts as all empty strings, so equalsFields(null, new ConnectionInfo()) is
		// true. A non-null argument of another type fails this cast with ClassCastException.
		ci1 = (obj1 == null ? new ConnectionInfo() : (ConnectionInfo)obj1);
		ci2 = (obj2 == null ? new ConnectionInfo() : (ConnectionInfo)obj2);

		return ci1.dataSource.equals(ci2.dataSource) && 
			ci1.catalog.equals(ci2.catalog) && 
			ci1.schema.equals(ci2.schema) && 
			ci1.table.equals(ci2.table) && 
			ci1.column.equals(ci2.column) && 
			ci1.filter.equals(ci2.filter);
	}

}
