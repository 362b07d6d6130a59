package IxmeZa;

/**
 * <b><i>INTERNAL USE ONLY</i></b> A class that represents the QuickBooks
 * Check component of a request.
 */
public class CheckTransaction extends TxnWithLines {
	ListReference payee;
	ListReference account;
	PostalAddress address;
	BooleanValue isToBePrinted;

	BooleanValue isTaxIncluded;
	ListReference salesTaxCode2;
	ApplyCheckToTxn applyCheckToTxn;

	/**
	 * An internal method. Gets the type name of a Check request/response.
	 * 
	 * @exclude
	 */
	@Override
	String getTypeName() {
		return "Check";
	}

	/**
	 * An internal method. Gets the type code of this request/response.
	 * 
	 * @exclude @return A value that identifies this request/response
	 *          type.
	 */
	@Override
	int getItemIndex()
	{
		return 19;
	}

	/** @exclude */
	@Override
	int getSecondaryItemIndex()
	{
		return 21;
	}

	/**
	 * Defines all the fields contained within the Check component of a
	 * request/response, including the fields associated with Check's parents.
	 */
	@Override
	protected void initFields() {
		super.initFields();
		fields = new FieldBase[25];
		fieldCount = 25;
		payee = new ListReference(this, "", "Payee", "PayeeEntityRef", 1, 1, 2);
		account = new ListReference(this, "", "Account", "AccountRef", 0, 1, 2);
		taxTotal = new DollarAmount(this, "", "Amount", "Amount", 2, 2, 0);
		address = new PostalAddress(this, "", "Address", "Address", 1, 1, 2);
		isToBePrinted = new BooleanValue(this, false, "IsToBePrinted",
				"IsToBePrinted", 1, 1, 2);
		txnDate = new DateField(this, "", "TransactionDate", "TxnDate", 0, 1,
				2);
		salesTaxCode2 = new ListReference(this, "", "SalesTaxCode",
				"SalesTaxCodeRef", 1, 1, 2);
		isTaxIncluded = new BooleanValue(this, false, "IsTaxIncluded",
				"IsTaxIncluded", 1, 1, 2);
		applyCheckToTxn = new ApplyCheckToTxn(this, "ApplyCheckToTxn",
				"ApplyCheckToTxn", 1, 1, 2);
		isTaxIncluded.setIncludeFilter("6.0");
		salesTaxCode2.setIncludeFilter("6.0");
		applyCheckToTxn.setIncludeFilter("7.0");
		address.mark();
		salesTaxCode2.mark();
		isTaxIncluded.mark();
		applyCheckToTxn.mark();
		fields[0] = txnId;
		fields[1] = timeCreated;
		fields[2] = timeModified;
		fields[3] = editSequence;
		fields[4] = txnNumber;
		fields[6] = payee;
		fields[8] = txnDate;
		fields[5] = account;
		fields[9] = taxTotal;
		fields[10] = currency;
		fields[18] = clearExpenseLines;
		fields[19] = expenseLines;
		fields[20] = clearItemLines;
		fields[21] = itemLines;
		fields[12] = address;
		fields[11] = memo;
		fields[7] = refNumber;
		fields[14] = isTaxIncluded;
		fields[15] = salesTaxCode2;
		fields[13] = isToBePrinted;
		fields[22] = clearItemGroupLines;
		fields[23] = itemGroupLines;
		fields[24] = linkedTxns;
		fields[16] = exchangeRate;
		fields[17] = applyCheckToTxn;
	}

	@Override
	protected void rejectUpdate() throws ValidationException {
		if (!isVersionAtLeast("6.0")) {
			throw new QuickBooksException(752,
					"QBXMLVersion must be 6.0 or higher to modify Checks.");
		}
	}

	/**
	 * Creates the Check request object.
	 */
	public CheckTransaction(Object doc, Object pv) {
		super(pv);
		if (doc instanceof QbSessionContext)
			messageListener = (QbSessionContext) doc;
		initFields();
	}

	/*
	 * Accessors for Check-specific fields on the base Response object. 
	 */

	/**
	 * Gets the Payee id of this Check transaction.
	 * 
	 * @see CheckTransaction#setPayeeId
	 */
	public String getPayeeId() {
		return payee.getListId();
	}

	/**
	 * Gets the name of the Payee of this Check transaction
	 * 
	 * @see CheckTransaction#setPayeeName
	 */
	public String getPayeeName() {
		return payee.getFullName();
	}

	/**
	 * Gets the Account id associated with this Check transaction.
	 * 
	 * @see CheckTransaction#setAccountId
	 */
	public String getAccountId() {
		return account.getListId();
	}

	/**
	 * Gets the name of the Account associated with this Check transaction.
	 * 
	 * @see CheckTransaction#setAccountName
	 */
	public String getAccountName() {
		return account.getFullName();
	}

	/** @exclude */
	public String getAddress() {
		return address.getXmlText();
	}

	/** @exclude */
	public boolean isPrinted() {
		return isToBePrinted.getValue();
	}

	/* Setters */
	/**
	 * Sets the Payee id of this Check transaction. Note that the
	 * PayeeId and PayeeName values are mutually exclusive; it is an error to
	 * specify both. You should set one or the other but not both.
	 * 
	 * @throws ValidationException
	 *             On invalid use of this field.
	 * 
	 * @see CheckTransaction#getPayeeId
	 */
	public void setPayeeId(String id) throws ValidationException {
		payee.setListId(id);
	}

	/**
	 * Sets the name of the Payee of this Check transaction. Note that the
	 * PayeeId and PayeeName values are mutually exclusive; it is an error to
	 * specify both. You should set one or the other but not both.
	 * 
	 * @throws ValidationException
	 *             On invalid use of this field.
	 * 
	 * @see CheckTransaction#getPayeeName
	 */
	public void setPayeeName(String name) throws ValidationException {
		payee.setFullName(name);
	}

	/**
	 * Sets the Account id associated with this Check transaction.
	 * Note that the AccountId and AccountName values are mutually exclusive; it
	 * is an error to specify both. You should set one or the other but not
	 * both.
	 * 
	 * @throws ValidationException
	 *             On invalid use of this field.
	 * 
	 * @see CheckTransaction#getAccountId
	 */
	public void setAccountId(String id) throws ValidationException {
		account.setListId(id);
	}

	/**
	 * Sets the name of the Account associated with this Check transaction.
	 * Note that the AccountId and AccountName values are mutually exclusive; it
	 * is an error to specify both. You should set one or the other but not
	 * both.
	 * 
	 * @throws ValidationException
	 *             On invalid use of this field.
	 * 
	 * @see CheckTransaction#getAccountName
	 */
	public void setAccountName(String name) throws ValidationException {
		account.setFullName(name);
	}

	/**
	 * Sets the address for where to send this check, given as XML.
	 * 
	 * @throws ValidationException
	 *             On invalid use of this field.
	 */
	public void setAddress(String field) throws ValidationException {
		address.loadXml(field);
	}

	/**
	 * Sets whether this check should be printed.
	 * 
	 * @throws ValidationException
	 *             On invalid use of this field.
	 */
	public void setPrinted(boolean checkPrinted) throws ValidationException {
		isToBePrinted.setValue(checkPrinted);
	}

	/**
	 * Note. This is a PRIVATE method meant for internal use only.
	 * 
	 * @exclude
	 */
	@Override
	protected String getOrSetProperty(FieldRequest fr) throws ValidationException {
		if (fr.matches("ApplyCheckToTxnId")) {
			if (fr.isGet()) {
				return applyCheckToTxn.getChildValue("TxnID");
			}
			applyCheckToTxn.setChildValue("TxnID", fr.getValue());
			return "";
		} else if (fr.matches("ApplyCheckToTxnAmount")) {
			if (fr.isGet()) {
				return applyCheckToTxn.getChildValue("Amount");
			}
			applyCheckToTxn.setChildValue("Amount", fr.getValue());
			return "";
		}
		return super.getOrSetProperty(fr);
	}
}
