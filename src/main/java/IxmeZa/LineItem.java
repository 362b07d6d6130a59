package IxmeZa;

/**
 * One line of a sales order: SalesOrderLineAdd / SalesOrderLineMod in requests, SalesOrderLineRet
 * in replies (SalesOrderLineGroup... for a group line).
 */
public class LineItem extends BaseItem
{
	public LineItem()
	{
		super();
	}

	/** A line read from the content of its reply element. */
	public LineItem(String xml)
	{
		super();
		setValue(xml);
	}

	@Override
	protected void defineElementNames()
	{
		setElementName("SalesOrderLine");
		setGroupElementName("SalesOrderLineGroup");
		setRetElementName("SalesOrderLineRet");
		setGroupRetElementName("SalesOrderLineGroupRet");
	}
}
