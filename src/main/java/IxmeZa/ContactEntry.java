package IxmeZa;

/**
 * One transaction linked to another (LinkedTxn in a reply), as OrderFacade reads the linked
 * transactions of an estimate: Name = TxnID, Email = TxnType, Phone = TxnDate, Fax = RefNumber,
 * Address = LinkType, City = Amount. Read from replies only, never sent.
 */
public class ContactEntry extends Element implements Cloneable, JSONEntry
{
	private OtherField txnId;
	private OtherField txnType;
	private DateField txnDate;
	private OtherField refNumber;
	private OtherField linkType;
	private DollarAmount amount;

	public ContactEntry()
	{
		super.initElement("LinkedTxn", 2, 2, 0);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	@Override
	protected void initFields()
	{
		txnId = new OtherField(null, "", "Id", "TxnID", 2, 2, 0);
		txnType = new OtherField(null, "", "TransactionType", "TxnType", 2, 2, 0);
		txnDate = new DateField(null, "", "TransactionDate", "TxnDate", 2, 2, 0);
		refNumber = new OtherField(null, "", "RefNumber", "RefNumber", 2, 2, 0);
		linkType = new OtherField(null, "", "LinkType", "LinkType", 2, 2, 0);
		amount = new DollarAmount(null, "", "Amount", "Amount", 2, 2, 0);
		fieldCount = 0;
		fields = new FieldBase[6];
		fields[fieldCount++] = txnId;
		fields[fieldCount++] = txnType;
		fields[fieldCount++] = txnDate;
		fields[fieldCount++] = refNumber;
		fields[fieldCount++] = linkType;
		fields[fieldCount++] = amount;
	}

	/** TxnID of the linked transaction. */
	public String getName() { return txnId.getValueText(); }

	/** Its type (Invoice, SalesOrder, ...). */
	public String getEmail() { return txnType.getValueText(); }

	/** Its date. */
	public String getPhone() { return txnDate.getValueText(); }

	/** Its reference number. */
	public String getFax() { return refNumber.getValueText(); }

	/** How the two are linked (QUANTYPE or AMTTYPE). */
	public String getAddress() { return linkType.getValueText(); }

	/** Amount the link carries. */
	public String getCity() { return amount.getValueText(); }

	// As SettingsWrapper reads the linked transactions of a sales order.
	public String getFileName() { return txnId.getValueText(); }
	public String getFilePath() { return refNumber.getValueText(); }
	public String getFileSize() { return amount.getValueText(); }
	public String getFileDate() { return txnDate.getValueText(); }
	public String getFileOwner() { return linkType.getValueText(); }
	public String getFileType() { return txnType.getValueText(); }

	// As PreferencesWrapper reads the linked transactions (payments, credits) of an invoice.
	public String getPaymentAmount() { return amount.getValueText(); }
	public String getPaymentDate() { return txnDate.getValueText(); }
	public String getPaymentMethod() { return txnType.getValueText(); }
	public String getPaymentNote() { return linkType.getValueText(); }
	public String getPaymentNumber() { return refNumber.getValueText(); }
	public String getPaymentReference() { return txnId.getValueText(); }
}
