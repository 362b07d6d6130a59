package IxmeZa;

import java.util.Vector;

/**
 * The Invoice transaction (InvoiceAdd / InvoiceMod / InvoiceQuery, InvoiceRet in replies) as
 * PreferencesWrapper drives it. Besides the fields every sales transaction has (QbObject), an
 * invoice carries the A/R account, the template, IsPending, the PO number and terms, the
 * transactions it is linked to on add (LinkToTxnID), its lines (InvoiceLine...) and, in replies,
 * IsFinanceCharge, AppliedAmount, BalanceRemaining, IsPaid and the linked transactions
 * (payments and credits applied to it).
 *
 * Properties as the wrapper names them: Description / Label = template FullName / ListID,
 * AddressLine2 / City = customer FullName / ListID, PostalCode / Phone = class FullName / ListID,
 * Fax / Email = A/R account FullName / ListID, TimeZone = TxnDate, Currency = RefNumber,
 * Language = BillAddress, Token = ShipAddress, Host = PONumber, Port / Password = terms
 * FullName / ListID, Domain = DueDate, Path / Protocol = sales rep FullName / ListID,
 * Mode = FOB, Title = ShipDate, Hint / Tooltip = ship method FullName / ListID, Icon = Memo,
 * Country / Region = sales-tax item FullName / ListID, CompanyCode / CompanyId = customer
 * message FullName / ListID, LinkToTxnId = LinkToTxnID, Enabled = IsToBePrinted,
 * SyncEnabled = IsToBeEmailed, Active = IsPending, PrimaryContact = IsTaxIncluded,
 * FinanceCharge = IsFinanceCharge (0 not set, 1 true, 2 false). AppliedAmount (AddressLine1),
 * BalanceRemaining (State) and IsPaid (Taxable) come with the reply; a value set on them is
 * kept but not sent. Read only: Website = TxnID, Secret = EditSequence, ContactName = Subtotal,
 * UserName = SalesTaxTotal, Submode = currency FullName. Status is the request mode (0 online:
 * requests are sent, 1 offline: only built).
 */
public class InvoiceTxn extends QbObject
{
	RefDataField arAccount;
	RefDataField template;
	BoolField isPending;
	IntDataField isFinanceCharge;
	SimpleField poNumber;
	RefDataField terms;
	AmountDataField appliedAmount;
	AmountDataField balanceRemaining;
	BoolField isPaid;
	SimpleField linkToTxnId;
	LineCollection lines;

	/** Raised by the owner while it applies default values: they are then not marked as set. */
	public boolean initializing = false;

	@Override
	String getTypeName()
	{
		return "Invoice";
	}

	@Override
	int getSecondaryItemIndex()
	{
		return -1;
	}

	@Override
	int getItemIndex()
	{
		return 39;
	}

	@Override
	protected void initFields()
	{
		super.initFields();

		fields = new FieldBase[44];
		fieldCount = 44;

		customerRef = new RefDataField(this, "", "Customer", "CustomerRef", 0, 1, 2);
		arAccount = new RefDataField(this, "", "ARAccount", "ARAccountRef", 1, 1, 2);
		template = new RefDataField(this, "", "Template", "TemplateRef", 1, 1, 2);
		isPending = new BoolField(this, false, "IsPending", "IsPending", 1, 1, 2);
		isFinanceCharge = new IntDataField(this, 0, "IsFinanceCharge", "IsFinanceCharge", 2, 2, 0);
		poNumber = new SimpleField(this, "", "PONumber", "PONumber", 1, 1, 2, 25);
		terms = new RefDataField(this, "", "Terms", "TermsRef", 1, 1, 2);
		appliedAmount = new AmountDataField(this, "", "AppliedAmount", "AppliedAmount", 2, 2, 0);
		balanceRemaining = new AmountDataField(this, "", "BalanceRemaining", "BalanceRemaining", 2, 2, 0);
		isPaid = new BoolField(this, false, "IsPaid", "IsPaid", 2, 2, 0);
		linkToTxnId = new SimpleField(this, "", "LinkToTxnId", "LinkToTxnID", 1, 2, 2);
		linkedTxns = new LinkedTxnList(this, "LinkedTxn", "", "LinkedTxn", "", 2, 2, 0);
		lines = new LineCollection(this, "InvoiceLine", "InvoiceLineGroup", "InvoiceLineRet",
				"InvoiceLineGroupRet", 0, 0, 2);

		isToBeEmailed.setMinVersion("6.0");
		isTaxIncluded.setMinVersion("6.0");
		other.setMinVersion("6.0");
		linkToTxnId.setMinVersion("6.0");
		isPaid.setMinVersion("6.0");
		exchangeRateValue.setMinVersion("8.0");
		exchangeRate.setMinRegionalVersion("CA3.0");

		fields[0] = id;
		fields[1] = timeCreated;
		fields[2] = timeModified;
		fields[3] = editSequence;
		fields[4] = transactionNumber;
		fields[5] = customerRef;
		fields[6] = classRef;
		fields[7] = arAccount;
		fields[8] = template;
		fields[9] = transactionDate;
		fields[10] = refNumber;
		fields[11] = billingAddress;
		fields[12] = shippingAddress;
		fields[13] = isPending;
		fields[14] = isFinanceCharge;
		fields[15] = poNumber;
		fields[16] = terms;
		fields[17] = dueDate;
		fields[18] = salesRep;
		fields[19] = fob;
		fields[20] = shipDate;
		fields[21] = shipMethod;
		fields[22] = subtotal;
		fields[23] = taxItem;
		fields[24] = salesTaxPercentage;
		fields[25] = salesTaxTotal;
		fields[26] = appliedAmount;
		fields[27] = balanceRemaining;
		fields[28] = currency;
		fields[29] = exchangeRateValue;
		fields[30] = memo;
		fields[31] = isPaid;
		fields[32] = customerMessage;
		fields[33] = isToBePrinted;
		fields[34] = isToBeEmailed;
		fields[35] = isTaxIncluded;
		fields[36] = customerSalesTax;
		fields[37] = other;
		fields[38] = linkToTxnId;
		fields[39] = lines;
		fields[40] = linkedTxns;
		fields[41] = tax1Total;
		fields[42] = tax2Total;
		fields[43] = exchangeRate;
	}

	public InvoiceTxn(Object owner, Object parent)
	{
		super(parent);
		if (owner instanceof ProcessContext)
			messageListener = (ProcessContext) owner;

		initFields();
	}

	/** A default set while initializing is only the field's starting value, not sent as set. */
	private void applied(FieldBase field)
	{
		if (initializing)
			field.setSelected(false);
	}

	public Vector getInvoiceLines()
	{
		return lines.getItems();
	}

	public Vector getLinkedTxns()
	{
		return linkedTxns.getItems();
	}

	// Header fields

	public String getTemplateName() { return template.getFullName(); }
	public void setTemplateName(String value) throws QbException { template.setFullName(value); applied(template); }
	public String getTemplateRefId() { return template.getListId(); }
	public void setTemplateRefId(String value) throws QbException { template.setListId(value); applied(template); }
	public String getAddressLine2() { return getCustomerRefFullName(); }
	public void setAddressLine2(String value) throws QbException { setCustomerRefFullName(value); applied(customerRef); }
	public String getCity() { return getCustomerRefListId(); }
	public void setCity(String value) throws QbException { setCustomerRefListId(value); applied(customerRef); }
	public String getPostalCode() { return classRef.getFullName(); }
	public void setPostalCode(String value) throws QbException { classRef.setFullName(value); applied(classRef); }
	public String getPhone() { return classRef.getListId(); }
	public void setPhone(String value) throws QbException { classRef.setListId(value); applied(classRef); }
	public String getFax() { return arAccount.getFullName(); }
	public void setFax(String value) throws QbException { arAccount.setFullName(value); applied(arAccount); }
	public String getEmail() { return arAccount.getListId(); }
	public void setEmail(String value) throws QbException { arAccount.setListId(value); applied(arAccount); }
	public String getTimeZone() { return getTransactionDate(); }
	public void setTimeZone(String value) throws QbException { setTransactionDate(value); applied(transactionDate); }
	public String getCurrency() { return getRefNumber(); }
	public void setCurrency(String value) throws QbException { setRefNumber(value); applied(refNumber); }
	public String getLanguage() { return getBillingAddress(); }
	public void setLanguage(String value) throws QbException { setBillingAddress(value); applied(billingAddress); }
	public String getToken() { return getShippingAddress(); }
	public void setToken(String value) throws QbException { setShippingAddress(value); applied(shippingAddress); }
	public String getHost() { return poNumber.getValue(); }
	public void setHost(String value) throws QbException { poNumber.setValue(value); applied(poNumber); }
	public String getPort() { return terms.getFullName(); }
	public void setPort(String value) throws QbException { terms.setFullName(value); applied(terms); }
	public String getPassword() { return terms.getListId(); }
	public void setPassword(String value) throws QbException { terms.setListId(value); applied(terms); }
	public String getDomain() { return getDueDate(); }
	public void setDomain(String value) throws QbException { setDueDate(value); applied(dueDate); }
	public String getPath() { return getSalesRepFullName(); }
	public void setPath(String value) throws QbException { setSalesRepFullName(value); applied(salesRep); }
	public String getProtocol() { return getSalesRepListId(); }
	public void setProtocol(String value) throws QbException { setSalesRepListId(value); applied(salesRep); }
	public String getMode() { return fob.getValue(); }
	public void setMode(String value) throws QbException { fob.setValue(value); applied(fob); }
	public String getTitle() { return getShipDate(); }
	public void setTitle(String value) throws QbException { setShipDate(value); applied(shipDate); }
	public String getHint() { return getShipMethodFullName(); }
	public void setHint(String value) throws QbException { setShipMethodFullName(value); applied(shipMethod); }
	public String getTooltip() { return getShipMethodListId(); }
	public void setTooltip(String value) throws QbException { setShipMethodListId(value); applied(shipMethod); }
	public String getIcon() { return getMemo(); }
	public void setIcon(String value) throws QbException { setMemo(value); applied(memo); }
	public String getCountry() { return getTaxItemFullName(); }
	public void setCountry(String value) throws QbException { setTaxItemFullName(value); applied(taxItem); }
	public String getRegion() { return getTaxItemListId(); }
	public void setRegion(String value) throws QbException { setTaxItemListId(value); applied(taxItem); }
	public String getCompanyCode() { return getCustomerMessageFullName(); }
	public void setCompanyCode(String value) throws QbException { setCustomerMessageFullName(value); applied(customerMessage); }
	public String getCompanyId() { return getCustomerMessageListId(); }
	public void setCompanyId(String value) throws QbException { setCustomerMessageListId(value); applied(customerMessage); }
	public String getLinkToTxnId() { return linkToTxnId.getValue(); }
	public void setLinkToTxnId(String value) throws QbException { linkToTxnId.setValue(value); applied(linkToTxnId); }

	public boolean isEnabled() { return isToBePrinted(); }
	public void setEnabled(boolean value) throws QbException { setToBePrinted(value); applied(isToBePrinted); }
	public boolean isSyncEnabled() { return isToBeEmailed(); }
	public void setSyncEnabled(boolean value) throws QbException { setToBeEmailed(value); applied(isToBeEmailed); }
	public boolean isActive() { return isPending.getValue(); }
	public void setActive(boolean value) throws QbException { isPending.assignValue(value); applied(isPending); }
	public boolean isPrimaryContact() { return isTaxIncluded.getValue(); }

	public int getFinanceCharge() { return isFinanceCharge.getValue(); }
	public void setFinanceCharge(int value) throws QbException { isFinanceCharge.setValue(value); applied(isFinanceCharge); }

	// Values that come with the reply; a value set here is kept but not sent.

	public String getAppliedAmount() { return appliedAmount.getValue(); }
	public void setAddressLine1(String value) throws QbException { appliedAmount.setValue(value); applied(appliedAmount); }
	public String getBalanceRemaining() { return balanceRemaining.getValue(); }
	public void setState(String value) throws QbException { balanceRemaining.setValue(value); applied(balanceRemaining); }
	public boolean isPaid() { return isPaid.getValue(); }
	public void setTaxable(boolean value) throws QbException { isPaid.assignValue(value); applied(isPaid); }

	public String getWebsite() { return getId(); }
	public String getSecret() { return editSequence.getValue(); }
	public String getContactName() { return getSubtotal(); }
	public String getUserName() { return getSalesTaxTotal(); }
	public String getSubmode() { return currency.getFullName(); }

	public int getStatus() { return getRequestMode(); }

	public void setStatus(int value) throws QbException
	{
		if (value != 0 && value != 1)
			throw new QuickBooksException(113, "The Enum value '" + value + "' is invalid.");
		setRequestMode(value);
	}

	// Verbs as PreferencesWrapper names them (flush, close, commit, reset and dispose are
	// LineGroupBase's).

	/** Opens a session with the host (as flush does). */
	public void open() throws QbException { openSession(); }
	/** Drops unsent changes: reads the invoice again by its TxnID (or clears it when it has none). */
	public void sync() throws QbException { rollback(); }
	/** Reads the invoice with that TxnID. */
	public void setAlias(String id) throws QbException { getById(id); }
	/** Reads the invoice with that TxnID and returns the TxnID it has on the host. */
	public String lookupAlias(String id) throws QbException { return resolveKey(id); }
	/** Reads ("Name") or writes ("Name=value") a configuration setting or field by name. */
	public String lookupValue(String setting) throws QbException { return config(setting); }
	/** A custom field (data extension) of the invoice, read and set by name. */
	public String lookupKey(String name) throws QbException { return getCustomField(name); }
	public void putPair(String name, String value) throws QbException { setCustomField(name, value); }
	/** Reads the invoice from an AcctSync-Export document (see exportXml). */
	public void setLockKey(String xml) throws QbException { importAcctSync(xml); }
	/** Voids the invoice (TxnVoidRq): its amounts become zero, the transaction stays. */
	public void clear2() throws QbException { cancel(); }
}
