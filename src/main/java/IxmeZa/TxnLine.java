package IxmeZa;

/**
 * One line of a sales receipt: SalesReceiptLineAdd / SalesReceiptLineMod in requests,
 * SalesReceiptLineRet in replies (SalesReceiptLineGroup... for a group line).
 */
public class TxnLine extends BaseItem
{
	public TxnLine()
	{
		super();
	}

	/** A line read from the content of its reply element. */
	public TxnLine(String xml)
	{
		super();
		setValue(xml);
	}

	@Override
	protected void defineElementNames()
	{
		setElementName("SalesReceiptLine");
		setGroupElementName("SalesReceiptLineGroup");
		setRetElementName("SalesReceiptLineRet");
		setGroupRetElementName("SalesReceiptLineGroupRet");
	}

	public String getOverrideUOMSetName() { return getOverrideUomSetFullName(); }
	public String getOverrideUOMSetId() { return getOverrideUomSetListId(); }
	public void setOverrideUOMSetName(String value) throws ValidationException { setOverrideUomSetFullName(value); }
	public void setOverrideUOMSetId(String value) throws ValidationException { setOverrideUomSetListId(value); }
}
