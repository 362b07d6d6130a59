package IxmeZa;

class DefaultSalesOrderField extends ColumnBase
{
	public DefaultSalesOrderField()
	{
		setIntWithTypeFlag(2, 2, false);
		indentLevel = 3;
	}
}
