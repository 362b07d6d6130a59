package IxmeZa;

public class InvoiceLineElement extends BaseItem
{
	private TxnLinkField linkToTxn;
	// initialize instance with default values.
	// ----------------------------------------------------------------------------
	public InvoiceLineElement()
	{
		super.initialize("InvoiceLine", 1, 1, 2);
	}

	// initialize instance with default values and the given value.
	// ----------------------------------------------------------------------------
	public InvoiceLineElement(String value)
	{
		super.initialize("InvoiceLine", 1, 1, 2);
		setValue(value);
		this.initialValue = value;
	}

	// initialize instance with specified values.
	// ----------------------------------------------------------------------------
	public InvoiceLineElement(Object parent, String tagName, String label, int max, int min, int occurs)
	{
		super(parent, tagName, label, max, min, occurs);
	}

	// create sub-fields
	// ----------------------------------------------------------------------------
	@Override
	protected void initFields()
	{
		super.initFields();
		this.linkToTxn = new TxnLinkField(null, "LinkToTxn", "LinkToTxn", 1, 2, 1);
		linkToTxn.setMinVersion("6.0");
		fieldCount = 0;
		this.fields = new FieldBase[22];
		this.fields[this.fieldCount++] = this.lineId;
		this.fields[this.fieldCount++] = this.itemRef;
		this.fields[this.fieldCount++] = this.itemGroupRef;
		this.fields[this.fieldCount++] = this.desc;
		this.fields[this.fieldCount++] = this.quantity;
		this.fields[this.fieldCount++] = this.unitOfMeasure;
		this.fields[this.fieldCount++] = this.overrideUomSetRef;
		this.fields[this.fieldCount++] = this.rate;
		this.fields[this.fieldCount++] = this.ratePercent;
		this.fields[this.fieldCount++] = this.priceLevelRef;
		this.fields[this.fieldCount++] = this.classRef;
		this.fields[this.fieldCount++] = this.amount;
		this.fields[this.fieldCount++] = this.inventorySiteRef;
		this.fields[this.fieldCount++] = this.serialNumber;
		this.fields[this.fieldCount++] = this.lotNumber;
		this.fields[this.fieldCount++] = this.serviceDate;
		this.fields[this.fieldCount++] = this.salesTaxCodeRef;
		this.fields[this.fieldCount++] = this.taxable;
		this.fields[this.fieldCount++] = this.overrideItemAccountRef;
		this.fields[this.fieldCount++] = this.other1;
		this.fields[this.fieldCount++] = this.other2;
		this.fields[this.fieldCount++] = linkToTxn;
		setElementName("InvoiceLine");
		setGroupElementName("InvoiceLineGroup");
		setRetElementName("InvoiceLineRet");
		setGroupRetElementName("InvoiceLineGroupRet");
	}

	@Override
	public String getLinkedTxn() {
		return linkToTxn.getTxn();
	}

	@Override
	public String getLinkedLine() {
		return linkToTxn.getLine();
	}

	@Override
	public void setLinkedTxn(String txn) throws ValidationException
	{
		linkToTxn.setTxn(txn);
	}
	
	@Override
	public void setLinkedLine(String line) throws ValidationException
	{
		linkToTxn.setLine(line);
	}
}
