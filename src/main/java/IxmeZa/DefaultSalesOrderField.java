/*
 * Typed value preset by setIntWithTypeFlag(2, 2, false), at indent level 3.
 */
package IxmeZa;

class DefaultSalesOrderField extends TypedValue
{
	public DefaultSalesOrderField()
	{
		setIntWithTypeFlag(2, 2, false);
		indentLevel = 3;
	}
}
