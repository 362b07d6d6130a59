/*
 * Abstract line-item transaction base that adds a vendor reference, a payables account reference
 * and a transaction date to the fields built by TxnWithLines.
 */
package IxmeZa;

abstract class VendorTransaction extends TxnWithLines
{
	// General
	ListReference vendorRef;
	ListReference apAccountRef;

	/** Creates an instance of the VendorTransaction type. */
	public VendorTransaction(Object parent)
	{
		super(parent);
	}

	@Override
	protected void initFields()
	{
		// Base fields are built first; txnDate, declared outside this class, is then assigned here
		// along with the two references.
		super.initFields();

		// General
		vendorRef = new ListReference(this, "", "Vendor", "VendorRef", 0, 1, 2);
		apAccountRef = new ListReference(this, "", "APAccount", "APAccountRef", 1, 1, 2);
		txnDate = new DateField(this, "", "TransactionDate", "TxnDate", 0, 1, 2);

		// Only the payables account reference carries the "2.0" include filter.
		apAccountRef.setIncludeFilter("2.0");
	}

	// General
	public String getApAccountId(){ return (apAccountRef.getListId()); }
	public String getApAccountName(){ return (apAccountRef.getFullName()); }
	public String getVendorId(){ return (vendorRef.getListId()); }
	public String getVendorName(){ return (vendorRef.getFullName()); }

	public void setApAccountId(String val) throws ValidationException { apAccountRef.setListId(val); }
	public void setApAccountName(String val) throws ValidationException { apAccountRef.setFullName(val); }
	public void setVendorId(String val) throws ValidationException { vendorRef.setListId(val); }
	public void setVendorName(String val) throws ValidationException { vendorRef.setFullName(val); }
}
