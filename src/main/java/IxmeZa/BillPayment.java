package IxmeZa;

import java.util.Vector;

/**
 * The BillPayment component of a QuickBooks transaction.
 */
public class BillPayment extends TxnRequestBase {
	
	private OtherField id;
	private OtherField timeCreated;
	private OtherField timeModified;
	private OtherField editSequence;
	private QbIntField transactionNumber;
	private ListReference payeeEntity;
	private ListReference apAccount;
	private DateField txnDate;
	private ListReference bankAccount;
	private ListReference creditCardAccount;
	private DollarAmount amount;
	private ListReference currency;
	private BooleanValue isToBePrinted;
	private OtherField refNumber;
	private OtherField memo;
	private AggregateList appliedToTxn;
	private PostalAddress address;
	private PostalAddress addressBlock;
	private int paymentMethod;
	
	private int printedIndex=-1;
	
	public BillPayment(Object o, Object parent) {
		super(parent);
		if ( o instanceof QbSessionContext)
			this.messageListener = (QbSessionContext)o;

		initFields();
	}
	

	@Override
	String getTypeName() {
		return "BillPayment"+((getPaymentMethod() == 0) ? "Check" : "CreditCard");
		
	}
	
	@Override
	int getItemIndex() {
		return -1;
	}
	
	@Override
	int getSecondaryItemIndex() {
		return -1;
	}
	
	@Override
	protected void initFields() {
		this.fields = new FieldBase[19];
		fieldCount = 19;
		
		id = new OtherField(this, "", "Id", "TxnID", 2, 0, 0);
		timeCreated = new OtherField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
		timeModified = new OtherField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
		editSequence = new OtherField(this, "", "EditSequence", "EditSequence", 2, 0, 0);
		transactionNumber = new QbIntField(this, 0, "TransactionNumber", "TxnNumber", 2, 2, 0);
		payeeEntity = new ListReference(this, "", "PayeeEntity", "PayeeEntityRef", 0, 2, 2);
		apAccount = new ListReference(this, "", "APAccount", "APAccountRef", 1, 2, 2);
		txnDate = new DateField(this, "", "TxnDate", "TxnDate", 1, 1, 2);
		bankAccount = new ListReference(this, "", "BankAccount", "BankAccountRef", 0, 1, 0);		
		creditCardAccount = new ListReference(this, "", "CreditCardAccount", "CreditCardAccountRef", 0, 2, 2);		
		amount = new DollarAmount(this, "", "Amount", "Amount", 2, 1, 2);
		currency = new ListReference(this, "", "Currency", "CurrencyRef", 2, 2, 0);
		exchangeRate = new FloatField(this, "", "ExchangeRate", "ExchangeRate", 1, 1, 2);
		isToBePrinted = new BooleanValue(this, false, "IsToBePrinted", "IsToBePrinted", 1, 3, 2);
		refNumber = new OtherField(this, "", "RefNumber", "RefNumber", 1, 1, 2);
		memo = new OtherField(this, "", "Memo", "Memo", 1, 1, 2);
		address = new PostalAddress(this, "", "Address", "Address", 2, 2, 0);
		addressBlock = new PostalAddress(this, "", "AddressBlock", "AddressBlock", 2, 2, 0);
		appliedToTxn = new TxnListField(this, "AppliedToTxn", "", "AppliedToTxnRet", "", 0, 1, 2);
	
		// Set a few properties
		addressBlock.setBlockFormat(true);
		exchangeRate.setMinVersion("8.0");
		currency.setMinVersion("8.0");
		currency.setReadOnly();
		
		fieldCount = 0;
		fields[fieldCount++] = id;
		fields[fieldCount++] = timeCreated;
		fields[fieldCount++] = timeModified;
		fields[fieldCount++] = editSequence;
		fields[fieldCount++] = transactionNumber;
		fields[fieldCount++] = payeeEntity;
		fields[fieldCount++] = apAccount;
		fields[fieldCount++] = txnDate;
		fields[fieldCount++] = bankAccount;
		fields[fieldCount++] = creditCardAccount;
		fields[fieldCount++] = amount;
		fields[fieldCount++] = currency;
		fields[fieldCount++] = exchangeRate;
		fields[fieldCount++] = isToBePrinted;
		printedIndex = fieldCount-1;
		fields[fieldCount++] = refNumber;
		fields[fieldCount++] = memo;
		fields[fieldCount++] = appliedToTxn;
		fields[fieldCount++] = address;
		fields[fieldCount++] = addressBlock;
	
				
		setPaymentMethod(0);
	}

	
	
	@Override
	protected void rejectUpdate() throws ValidationException {
		if (!supportsVersion("6.0"))
			throw new QuickBooksException(752, "QBXMLVersion must be 6.0 or higher to modify BillPayments.");
		if (getPaymentMethod() != 0)
			throw new QuickBooksException(421, "Updates are only allowed for the 'Check' PaymentMethod.");
	}	

	@Override
	public void setQbxmlVersion(String s) throws ValidationException {
		if (!isVersionAtLeast(s, "2.0"))
			throw new QuickBooksException(752, "The BillPayment component requires that QBXMLVersion be 2.0 or higher.");
		else
			super.setQbxmlVersion(s);
	}

	/**
	* Validates the fields required when adding a transaction.
	*/
	@Override
	public void validateRequired() throws ValidationException {
		if ( getPaymentMethod() == 0 && !isToBePrinted.isSet() && !refNumber.isSet() )
			throw new QuickBooksException(201, "You must set IsToBePrinted or RefNumber when adding Bill Payment Check transactions.");
		super.validateRequired();
	}

	
    @Override
    protected int rejectSpecialField(int i, int operation) throws ValidationException {
        if ( i == printedIndex ) {

        	if ( operation == 1 && refNumber.isSet()) {
        		return 2;
        	}
        						 
             return 1;
        } else
             return super.rejectSpecialField(i, operation);
    }


	/**
	 * @return The transaction payment method -- 0 for check, 1 for credit card.
	 */
	public int getPaymentMethod() throws ValidationException {
		return paymentMethod;
	}
	
	/**
	 * @return The ID of the transaction.
	 */
	public String getId() throws ValidationException {
		return id.getValue();
	}	

	/**
	 * @return The ID of the accounts payable account.
	 */
	public String getApAccountId() throws ValidationException {
		return apAccount.getId();
	}	

	/**
	 * @return The full name of the accounts payable account.
	 */
	public String getApAccountFullName() throws ValidationException {
		return apAccount.getFullName();
	}	

	/**
	 * @return The ID of the bank account the payment is being made from.
	 */
	public String getBankAccountId() throws ValidationException {
		return bankAccount.getId();
	}	

	/**
	 * @return The full name of the bank account the payment is being made from.
	 */
	public String getBankAccountFullName() throws ValidationException {
		return bankAccount.getFullName();
	}
	
	/**
	 * @return The ID of the credit card account the payment is being made from.
	 */
	public String getCreditCardAccountId() throws ValidationException {
		return creditCardAccount.getId();
	}	

	/**
	 * @return The full name of the credit card account the payment is being made from.
	 */
	public String getCreditCardAccountFullName() throws ValidationException {
		return creditCardAccount.getFullName();
	}

	/**
	 * @return Indicates if a payment check is to be printed.
	 */
	public boolean isToBePrinted() throws ValidationException {
		return isToBePrinted.getValue();
	}
	
	/**
	 * @return The memo for the bill payment.
	 */
	public String getMemo() throws ValidationException {
		return memo.getValue();
	}
	
	/**
	 * @return The ID of the payee for the payment.
	 */
	public String getPayeeEntityId() throws ValidationException {
		return payeeEntity.getId();
	}
	
	/**
	 * @return The full name of the payee for the payment.
	 */
	public String getPayeeEntityFullName() throws ValidationException {
		return payeeEntity.getFullName();
	}
	
	/**
	 * @return The reference number of the payment.
	 */
	public String getRefNumber()  throws ValidationException {
		return refNumber.getValue();
	}
	
	/**
	 * @return The date of the payment.
	 */
	public String getTxnDate()  throws ValidationException {
		return txnDate.getValue();
	}
	
	/**
	 * @return The total amount of the payment.
	 */
	public String getAmount()  throws ValidationException {
		return amount.getValue();
	}
	
	/**
	 * @return The address of the payment.
	 */
	public String getAddressXml()  throws ValidationException {
		return address.getXml();
	}

	
	/**
	 * Set this to the ID of the accounts payable account.
	 */
	public void setApAccountId(String s) throws ValidationException {
		apAccount.setId(s);
	}
	

	/**
	 * Set to the name of the accounts payable account.
	 */
	public void setApAccountFullName(String s) throws ValidationException {
		apAccount.setFullName(s);
	}
	

	/**
	 * Set to the ID of the bank account the payment is being made from.
	 */
	public void setBankAccountId(String s) throws ValidationException {
		bankAccount.setId(s);
	}
	

	/**
	 * Set to the name of the bank account the payment is being made from.
	 */
	public void setBankAccountFullName(String s) throws ValidationException {
		bankAccount.setFullName(s);
	}

	/**
	 * Set to the ID of the credit card account the payment is being made from.
	 */
	public void setCreditCardAccountId(String s) throws ValidationException {
		creditCardAccount.setId(s);
	}
	

	/**
	 * Set to the name of the credit card account the payment is being made from.
	 */
	public void setCreditCardAccountFullName(String s) throws ValidationException {
		creditCardAccount.setFullName(s);
	}

	/**
	 * Specifies if a check for the bill payment check will be printed.
	 */
	public void setIsToBePrinted(boolean b) throws ValidationException {
		isToBePrinted.setValue(b);
		if ( paymentMethod == 0 ) {
		   refNumber.setRawValue(refNumber.getDefaultValue());
		  
		}
	}

	/**
	 * Set the memo for the bill payment.
	 */
	public void setMemo(String s) throws ValidationException {
		memo.setValue(s);
	}

	
	/**
	 * Set to the ID of the payee for the payment.
	 */
	public void setPayeeEntityId(String s) throws ValidationException {
		payeeEntity.setId(s);
	}

	/**
	 * Set to the full name of the payee for the payment.
	 */
	public void setPayeeEntityFullName(String s) throws ValidationException {
		payeeEntity.setFullName(s);
	}
	
	
	/**
	 * The reference number of the payment.
	 */
	public void setRefNumber(String s) throws ValidationException  {
		refNumber.setValue(s);
		if ( paymentMethod == 0 )
			isToBePrinted.reset();
		
	}
	
	
	/**
	 * The date of the payment.
	 */
	public void setTxnDate(String s) throws ValidationException   {
		txnDate.setValue(s);
	}
	
	
	/**
	 * Specifies whether this is a check or credit card payment.
	 */
	public void setPaymentMethod(int i) throws ValidationException {

		switch (i) {
	     case 0:
	           bankAccount.setUsage(0);
	           creditCardAccount.setUsage(2);       	
	           refNumber.setUsage(1);
	           isToBePrinted.setUsage(1);
	           break;
	     case 1:
	           bankAccount.setUsage(2);
	           creditCardAccount.setUsage(0); 
	           refNumber.setUsage(0);
	           isToBePrinted.setUsage(2);
	           break;
	     default:
	           throw new QuickBooksException(104, "Invalid value for PaymentMethod.");
		}
		
		paymentMethod = i;
	}
	

	
	/**
	 * @return The transactions that this payment is being applied to.
	 */
	public Vector getAppliedToTxns()
	{
		return appliedToTxn.getItems();
	}
	
	@Override
	protected void afterParse(XmlEscaper out) throws ValidationException {
		appliedToTxn.load(out);
		super.afterParse(out);

	}
	
	@Override
	protected String getOrSetProperty(FieldRequest req) throws ValidationException {
		if (req.isField("AppliedToAggregate")) {
			int index = req.getIndex();
			if ( 0 <= index && index < appliedToTxn.getItems().size()) {
				AppliedToTxn t = (AppliedToTxn)appliedToTxn.getItems().get(index);
				if ( req.isGet()) {
					return t.getXml();	
				} else {
					t.setXml(req.getValue());	
				}
			}
			
			return "";	
		} else {	
			return super.getOrSetProperty(req);
		}
	}


}
