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
	protected void createFields()
	{
		super.createFields();
		this.linkToTxn = new TxnLinkField(null, "LinkToTxn", "LinkToTxn", 1, 2, 1);
		linkToTxn.setMinVersion("6.0");
		fieldCount = 0;
		this.fields = new FieldBase[22];
		this.fields[this.fieldCount++] = this.y;
		this.fields[this.fieldCount++] = this.M;
		this.fields[this.fieldCount++] = this.x;
		this.fields[this.fieldCount++] = this.R;
		this.fields[this.fieldCount++] = this.A;
		this.fields[this.fieldCount++] = this.z;
		this.fields[this.fieldCount++] = this.c;
		this.fields[this.fieldCount++] = this.e;
		this.fields[this.fieldCount++] = this.f;
		this.fields[this.fieldCount++] = this.a;
		this.fields[this.fieldCount++] = this.O;
		this.fields[this.fieldCount++] = this.U;
		this.fields[this.fieldCount++] = this.b;
		this.fields[this.fieldCount++] = this.S;
		this.fields[this.fieldCount++] = this.T;
		this.fields[this.fieldCount++] = this.g;
		this.fields[this.fieldCount++] = this.P;
		this.fields[this.fieldCount++] = this.d;
		this.fields[this.fieldCount++] = this.Q;
		this.fields[this.fieldCount++] = this.h;
		this.fields[this.fieldCount++] = this.i;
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
