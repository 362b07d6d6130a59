/*
 * Models a received-payment transaction as a set of typed field objects. initFields creates each
 * field with its element names and places it in the 20-slot fields array that the base class works
 * from. The getters and setters delegate to those objects. accessField routes credit card paths
 * itself and passes every other path to the base class. AutoApply and the applied-transaction list
 * decide whether validateValue accepts a request, and checkQbxmlVersion rejects versions below
 * 6.0.
 */
package IxmeZa;

import java.util.Vector;

public class ReceivePayment extends TxnRequestBase
{
			
	OtherField txnId;
	QbIntField txnNumber;
	OtherField timeCreated;
	OtherField timeModified;
	OtherField editSequence;
	ListReference customer;
	ListReference arAccount;
	DateField txnDate;
	OtherField refNumber;
	DollarAmount amount;
	ListReference paymentMethod;
	OtherField memo;
	ListReference depositAccount;
	DollarAmount unusedPayment;
	DollarAmount unusedCredits;
	AutoApplyValue appliedToTxns;
	TxnListField appliedToTxnList;
	CreditCardTxn creditCardInfo;
	ListReference currency;
	/**
	 * Set to 2 in initFields; setAutoApply accepts only 0 to 3.
	 */
	int autoApply;

	String getTypeName() 
		{ return "ReceivePayment"; }

	int getItemIndex()
		{ return -1; }

	int getSecondaryItemIndex()
		{ return -1; }

	/**
	 * Must run before any accessor is used, because every field reference stays null until it is
	 * set here.
	 */
	protected void initFields()
	{
		// All slots 0–19 are filled below, in an order that differs from the order of creation;
		// the slot index, not the creation order, fixes each field's position.
		fields = new FieldBase[20];
		fieldCount = 20;
		txnId = new OtherField(this, "", "Id", "TxnID", 2, 0, 0);
		txnNumber = new QbIntField(this, 0, "TransactionNumber", "TxnNumber", 2, 2, 0);
		refNumber = new OtherField(this, "", "RefNumber", "RefNumber", 1, 1, 2, 20);
		txnDate = new DateField(this, "", "TransactionDate", "TxnDate", 1, 1, 2);
		timeCreated = new OtherField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
		timeModified = new OtherField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
		editSequence = new OtherField(this, "", "EditSequence", "EditSequence", 2, 0, 0, 16);
		customer = new ListReference(this, "", "Customer", "CustomerRef", 0, 1, 2);
		arAccount = new ListReference(this, "", "ARAccount", "ARAccountRef", 1, 1, 2);
		paymentMethod = new ListReference(this, "", "PaymentMethod", "PaymentMethodRef", 1, 1, 2);
		memo = new OtherField(this, "", "Memo", "Memo", 1, 1, 2, 4095);
		depositAccount = new ListReference(this, "", "DepositToAccount", "DepositToAccountRef", 1, 1, 2);
		amount = new DollarAmount(this, "", "Amount", "TotalAmount", 1, 1, 2);
		unusedPayment = new DollarAmount(this, "", "UnusedPayment", "UnusedPayment", 2, 2, 0);
		unusedCredits = new DollarAmount(this, "", "UnusedCredits", "UnusedCredits", 2, 2, 0);
		creditCardInfo = new CreditCardTxn(this, "CreditCardTxnInfo", "CreditCardTxnInfo", 1, 2, 2);
		appliedToTxnList = new TxnListField(this, "AppliedToTxn", "", "AppliedToTxnRet", "", 1, 1, 2);
		currency = new ListReference(this, "", "Currency", "CurrencyRef", 2, 2, 0);
		// exchangeRate is declared in a base class and is created here together with the local
		// fields.
		exchangeRate = new FloatField(this, "", "ExchangeRate", "ExchangeRate", 1, 1, 2);
		// The credit card block gets an include filter, is marked and is then switched to EXCLUDE
		// mode. currency is marked but keeps its default mode, and exchangeRate only gets the
		// filter.
		creditCardInfo.setIncludeFilter("4.1");
		creditCardInfo.mark();
		creditCardInfo.setFilterMode("EXCLUDE");
		appliedToTxns = new AutoApplyValue(this);
		currency.setIncludeFilter("8.0");
		currency.mark();
		exchangeRate.setIncludeFilter("8.0");
		autoApply = 2;
		fields[0] = txnId;
		fields[1] = timeCreated;
		fields[2] = timeModified;
		fields[3] = editSequence;
		fields[4] = txnNumber;
		fields[8] = refNumber;
		fields[7] = txnDate;
		fields[9] = amount;
		fields[10] = currency;
		fields[15] = unusedPayment;
		fields[16] = unusedCredits;
		fields[14] = depositAccount;
		fields[6] = arAccount;
		fields[12] = paymentMethod;
		fields[5] = customer;
		fields[11] = exchangeRate;
		fields[13] = memo;
		fields[18] = appliedToTxns;
		fields[19] = appliedToTxnList;
		fields[17] = creditCardInfo;
	}

	public ReceivePayment(Object icallback, Object idomain)
	{
		super(idomain);
		// The binder is assigned only when the callback implements ExtendedParameterBinder, and
		// this happens before initFields runs.
		if(icallback instanceof ExtendedParameterBinder)
			messageListener = (ExtendedParameterBinder)icallback;
		initFields();
	}

	public int getAutoApply()
		{ return autoApply; }

	public void setAutoApply(int iautoapply) throws ValidationException
	{
		// A value outside 0–3 raises QuickBooksException 104 and leaves the current value
		// unchanged.
		switch(iautoapply) {
		case 0:
		case 1:
		case 2:
		case 3:
			autoApply = iautoapply;
			break;

		default:
			throw new QuickBooksException(104, "Bad value for enumerated field AutoApply.");
		}
	}

	public String getTxnId()
		{ return txnId.getValueText(); }

	public String getRefNumber()
		{ return refNumber.getValueText(); }

	public String getTxnDate()
		{ return txnDate.getValueText(); }

	public String getCustomerFullName()
		{ return customer.getFullName(); }

	public String getCustomerId()
		{ return customer.getListId(); }

	public String getArAccountFullName()
		{ return arAccount.getFullName(); }

	public String getArAccountId()
		{ return arAccount.getListId(); }

	public String getMemo()
		{ return memo.getValueText(); }

	public String getAmount()
		{ return amount.getValueText(); }

	public String getDepositAccountFullName()
		{ return depositAccount.getFullName(); }

	public String getDepositAccountId()
		{ return depositAccount.getListId(); }

	public String getPaymentMethodFullName()
		{ return paymentMethod.getFullName(); }

	public String getPaymentMethodId()
		{ return paymentMethod.getListId(); }

	public String getUnusedPayment()
		{ return unusedPayment.getValueText(); }

	/**
	 * Returns the whole credit card block as one string; setCreditCardInfo parses a string of the
	 * same kind.
	 */
	public String getCreditCardInfo()
		{ return creditCardInfo.getValueString(); }

	public Vector getAppliedToTxns()
		{ return appliedToTxnList.getValues(); }

	public void setRefNumber(String irefnumber)	throws ValidationException
		{ refNumber.setRawValue(irefnumber); }

	public void setTxnDate(String itxndate)	throws ValidationException
		{ txnDate.setRawValue(itxndate); }

	public void setCustomerFullName(String icustomerfullname) throws ValidationException
		{ customer.setFullName(icustomerfullname); }

	public void setCustomerId(String icustomerid) throws ValidationException
		{ customer.setListId(icustomerid); }

	public void setArAccountFullName(String iaraccountfullname) throws ValidationException
		{ arAccount.setFullName(iaraccountfullname); }

	public void setArAccountId(String iaraccountid) throws ValidationException
		{ arAccount.setListId(iaraccountid); }

	public void setMemo(String imemo) throws ValidationException
		{ memo.setValueText(imemo); }

	/**
	 * The amount is parsed through parseAmount, while the reference number and date are stored as
	 * raw values.
	 */
	public void setAmount(String iamount) throws ValidationException
		{ amount.parseAmount(iamount); }

	public void setDepositAccountFullName(String idepositaccountfullname) throws ValidationException
		{ depositAccount.setFullName(idepositaccountfullname); }

	public void setDepositAccountId(String idepositaccountid) throws ValidationException
		{ depositAccount.setListId(idepositaccountid); }

	public void setPaymentMethodFullName(String ipaymentmethodfullname) throws ValidationException
		{ paymentMethod.setFullName(ipaymentmethodfullname); }

	public void setPaymentMethodId(String ipaymentmethodid)	throws ValidationException
		{ paymentMethod.setListId(ipaymentmethodid); }

	public void setCreditCardInfo(String icreditcardinfo) throws ValidationException
		{ creditCardInfo.parseTxnInfo(icreditcardinfo); }

	/**
	 * A path that names the whole credit card block reads or replaces it as one string. A path
	 * under its input or result section passes the trailing field name to creditCardInfo. A set
	 * returns an empty string, and any other path goes to the base class.
	 */
	protected String getOrSetProperty(FieldRequest ipath) throws ValidationException
	{
		if(ipath.matches("CreditCardTxnInfo") || ipath.matches("CCAggregate")) {
			if(ipath.isQuery())
				return getCreditCardInfo();
			setCreditCardInfo(ipath.getValue());
		} else
		if(ipath.getPath().startsWith("CreditCardTxnInfo/CreditCardTxnInputInfo/")) {
			if(ipath.isQuery())
				return creditCardInfo.getField(StringUtil.substringFrom(ipath.getPath(), 41));
			creditCardInfo.setField(StringUtil.substringFrom(ipath.getPath(), 41), ipath.getValue());
		} else
		if(ipath.getPath().startsWith("CreditCardTxnInfo/CreditCardTxnResultInfo/")) {
			if(ipath.isQuery())
				return creditCardInfo.getField(StringUtil.substringFrom(ipath.getPath(), 42));
			creditCardInfo.setField(StringUtil.substringFrom(ipath.getPath(), 42), ipath.getValue());
		} else {
			return super.getOrSetProperty(ipath);
		}
		return "";
	}

	protected void afterParse(XmlEscaper icontext) throws ValidationException
	{
		// The applied-transaction list receives the context before the base class does.
		appliedToTxnList.processContext(icontext);
		super.afterParse(icontext);
	}

	protected void rejectUpdate() throws ValidationException {
		if(!isVersionAtLeast("6.0"))
			throw new QuickBooksException(752, "QBXMLVersion must be 6.0 or higher to modify Received Payments.");
		else
			return;
	}

	protected String buildRequestBody(int ilocaltype) throws ValidationException
	{
		// For local type 0, a request needs either an AutoApply value other than 0 or at least one
		// applied transaction; otherwise it fails with error 201.
		if(ilocaltype == 0 && getAutoApply() == 0 && getAppliedToTxns().size() == 0)
			throw new QuickBooksException(201, "You must specify either the AutoApply property, or individual transactions in the ApplyTo array properties.");
		else
			return super.buildRequestBody(ilocaltype);
	}
	// Members as SettingsWrapper2 (the public wrapper of a received payment) names them:
	// PrimaryName = TotalAmount, OwnerName / Address = customer FullName / ListID,
	// TransactionType = AutoApply, City / State = A/R account FullName / ListID, Zip = TxnDate,
	// Country = RefNumber, Phone / Fax = payment method FullName / ListID, Email = Memo,
	// Website / Note = deposit account FullName / ListID, Tag = ExchangeRate,
	// Reference = TxnID, Contact = EditSequence, Description = the credit card block;
	// read only: LinkedAccount = UnusedPayment, AccountName = UnusedCredits,
	// Terms = currency FullName, NoteText = TimeCreated, Extra = TimeModified.
	// Mode is the request mode (0 online: requests are sent, 1 offline: only built). The lines are
	// the applied transactions (AppliedToTxn).

	/** Raised by the owner while it applies default values: they are then not marked as set. */
	public boolean initializing = false;
	private boolean modified = false;

	/** Marks the payment as changed or not since it was last sent or read. */
	public void setModified(boolean value) { modified = value; }
	public boolean isModified() { return modified; }

	/** A default set while initializing is only the field's starting value, not sent as set. */
	private void applied(FieldBase field)
	{
		if (initializing)
			field.setSelected(false);
		else
			modified = true;
	}

	public Vector getLines() { return getAppliedToTxns(); }

	public void setPrimaryName(String value) throws ValidationException { setAmount(value); applied(amount); }
	public String getOwnerName() { return getCustomerFullName(); }
	public void setOwnerName(String value) throws ValidationException { setCustomerFullName(value); applied(customer); }
	public void setAddress(String value) throws ValidationException { setCustomerId(value); applied(customer); }
	public int getTransactionTypeCode() { return getAutoApply(); }
	public void setTransactionType(int value) throws ValidationException { setAutoApply(value); modified = !initializing; }
	public String getCity() { return getArAccountFullName(); }
	public void setCity(String value) throws ValidationException { setArAccountFullName(value); applied(arAccount); }
	public String getState() { return getArAccountId(); }
	public void setState(String value) throws ValidationException { setArAccountId(value); applied(arAccount); }
	public String getZip() { return getTxnDate(); }
	public void setZip(String value) throws ValidationException { setTxnDate(value); applied(txnDate); }
	public String getCountry() { return getRefNumber(); }
	public void setCountry(String value) throws ValidationException { setRefNumber(value); applied(refNumber); }
	public String getPhone() { return getPaymentMethodFullName(); }
	public void setPhone(String value) throws ValidationException { setPaymentMethodFullName(value); applied(paymentMethod); }
	public String getFax() { return getPaymentMethodId(); }
	public void setFax(String value) throws ValidationException { setPaymentMethodId(value); applied(paymentMethod); }
	public String getEmail() { return getMemo(); }
	public void setEmail(String value) throws ValidationException { setMemo(value); applied(memo); }
	public String getWebsite() { return getDepositAccountFullName(); }
	public void setWebsite(String value) throws ValidationException { setDepositAccountFullName(value); applied(depositAccount); }
	public String getNote() { return getDepositAccountId(); }
	public void setNote(String value) throws ValidationException { setDepositAccountId(value); applied(depositAccount); }
	public String getTag() { return exchangeRate.getValueString(); }
	public void setTag(String value) throws ValidationException { exchangeRate.setValue(value); applied(exchangeRate); }
	public String getReference() { return getTxnId(); }
	public void setReference(String value) throws ValidationException { txnId.setValue(value); applied(txnId); }
	public String getContact() { return editSequence.getValue(); }
	public void setContact(String value) throws ValidationException { editSequence.setValue(value); applied(editSequence); }
	public String getDescription() { return getCreditCardInfo(); }
	public void setDescription(String value) throws ValidationException { setCreditCardInfo(value); applied(creditCardInfo); }
	public String getLinkedAccount() { return getUnusedPayment(); }
	public String getAccountName() { return unusedCredits.getValueText(); }
	public String getTerms() { return currency.getFullName(); }
	public String getNoteText() { return timeCreated.getValue(); }
	public String getExtra() { return timeModified.getValue(); }

	public int getModeCode() { return getRequestMode(); }

	public void setMode(int value) throws ValidationException
	{
		if (value != 0 && value != 1)
			throw new QuickBooksException(113, "The Enum value '" + value + "' is invalid.");
		setRequestMode(value);
	}

	// Verbs as SettingsWrapper2 names them (flush, close, commit and reset are LineGroupBase's).

	/** Opens a session with the host (as flush does). */
	public void open() throws ValidationException { openSession(); }
	/** Drops unsent changes: reads the payment again by its TxnID (or clears it when it has none). */
	public void sync() throws ValidationException { rollback(); modified = false; }
	/** Reads the payment with that TxnID. */
	public void setField(String id) throws ValidationException { getById(id); modified = false; }
	/** Reads the payment with that TxnID and returns the TxnID it has on the host. */
	public String lookupAlias(String id) throws ValidationException { modified = false; return resolveKey(id); }
	/** Reads ("Name") or writes ("Name=value") a configuration setting or field by name. */
	public String lookupField(String setting) throws ValidationException { return config(setting); }
	/** A custom field (data extension) of the payment, read and set by name. */
	public String lookupFieldName(String name) throws ValidationException { return getCustomField(name); }
	public void setEntry(String name, String value) throws ValidationException { setCustomField(name, value); }
	/** Reads the payment from an AcctSync-Export document (see exportXml). */
	public void setAnnotation(String xml) throws ValidationException { importAcctSync(xml); }
	/** Reads the payment from a reply (the content of a ReceivePaymentRet element or a whole reply). */
	public void setRemark(String xml) throws ValidationException { setXml(xml); }
	/** Clears the request state and the values read; the payment is not used again. */
	public void shutdown() throws ValidationException { dispose(); }
}
