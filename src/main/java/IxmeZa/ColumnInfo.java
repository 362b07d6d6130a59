package IxmeZa;

/**
 * A schema row: the description of one column of a table or result, held as an item with the
 * attributes BaseCatalogName, BaseSchemaName, BaseTableName, ColumnName, DataType, ColumnOrdinal,
 * ColumnSize, NumericPrecision, IsKey, AllowDBNull, Description, DefaultValue, other:xPath,
 * IsReadOnly, IsAutoIncrement and IsList. Attributes given as null are left out.
 */
public class ColumnInfo extends ConnectionSettings2
{
	public static ColumnInfo create(String catalog, String schema, String tableName, String columnName, String dataType,
		int ordinal, int columnSize, int numericPrecision, boolean isKey, String allowDbNull, String description,
		String defaultValue, String xPath, boolean isReadOnly, String isAutoIncrement, boolean isList)
	{
		ColumnInfo column = new ColumnInfo();
		column.setIfGiven("BaseCatalogName", catalog);
		column.setIfGiven("BaseSchemaName", schema);
		column.setIfGiven("BaseTableName", tableName);
		column.setIfGiven("ColumnName", columnName);
		column.setIfGiven("DataType", dataType);
		column.setIfGiven("ColumnOrdinal", String.valueOf(ordinal));
		column.setIfGiven("ColumnSize", String.valueOf(columnSize));
		column.setIfGiven("NumericPrecision", String.valueOf(numericPrecision));
		column.setIfGiven("IsKey", String.valueOf(isKey));
		column.setIfGiven("AllowDBNull", allowDbNull);
		column.setIfGiven("Description", description);
		column.setIfGiven("DefaultValue", defaultValue);
		column.setIfGiven("other:xPath", xPath);
		column.setIfGiven("IsReadOnly", String.valueOf(isReadOnly));
		column.setIfGiven("IsAutoIncrement", isAutoIncrement);
		column.setIfGiven("IsList", String.valueOf(isList));
		return column;
	}

	private void setIfGiven(String name, String value)
	{
		if (value != null)
			set(name, value);
	}
}
