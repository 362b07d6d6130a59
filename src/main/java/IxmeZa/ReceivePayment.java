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
}
