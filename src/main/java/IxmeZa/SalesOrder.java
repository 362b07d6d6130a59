package IxmeZa;

import java.util.Vector;

public class SalesOrder extends QbObject
{
	IntDataField manuallyClosed;
	BoolField fullyInvoiced;
	SimpleField poNumber;
	RefDataField terms;
	AmountDataField amount;
	LineCollection lines;
	AmountDataField totalAmountInHomeCurrency;
	RefDataField template;

	@Override
	String getTypeName()
	{
		return "SalesOrder";
	}

	@Override
	int getSecondaryItemIndex()
	{
		return -1;
	}

	@Override
	int getItemIndex()
	{
		return 35;
	}

	@Override
	protected void initFields()
	{
		super.initFields();

		fields = new FieldBase[41];
		fieldCount = 41;

		customerRef = (new RefDataField(this, "", "Customer", "CustomerRef", 0, 1, 2));

		manuallyClosed = (new IntDataField(this, 0, "IsManuallyClosed", "IsManuallyClosed", 1, 1, 2));
		fullyInvoiced = (new BoolField(this, false, "IsFullyInvoiced", "IsFullyInvoiced", 2,
				2, 0));
		poNumber = (new SimpleField(this, "", "PONumber", "PONumber", 1, 1, 2));
		terms = (new RefDataField(this, "", "Terms", "TermsRef", 1, 1, 2));
		amount = (new AmountDataField(this, "", "Amount", "TotalAmount", 2, 2,
				0));
		linkedTxns = (new LinkedTxnList(this, "LinkedTxn", "", "LinkedTxn", "", 2,
				2, 0));
		lines = new LineCollection(this, "SalesOrderLine", "SalesOrderLineGroup", "SalesOrderLineRet",
				"SalesOrderLineGroupRet", 0, 0, 2);
		template = (new RefDataField(this, "", "Template", "TemplateRef", 1, 1, 2));
		isToBeEmailed = (new BoolField(this, false, "IsToBeEmailed", "IsToBeEmailed", 1, 1, 2));
		isTaxIncluded = (new BoolField(this, false, "IsTaxIncluded", "IsTaxIncluded", 1, 1, 2));
		other = (new SimpleField(this, "", "Other", "Other", 1, 1, 2));
		exchangeRateValue = (new RateDataField(this, "", "ExchangeRate", "ExchangeRate", 1, 1,
				2));
		totalAmountInHomeCurrency = (new AmountDataField(this, "", "TotalAmountInHomeCurrency",
				"TotalAmountInHomeCurrency", 2, 2, 0));

		isToBeEmailed.setMinVersion("6.0");
		isTaxIncluded.setMinVersion("6.0");
		other.setMinVersion("6.0");
		exchangeRateValue.setMinVersion("8.0");
		template.setMinVersion("3.0");
		totalAmountInHomeCurrency.setMinVersion("8.0");

		exchangeRate.setMinRegionalVersion("CA3.0");

		fields[25] = manuallyClosed;
		fields[26] = fullyInvoiced;
		fields[23] = amount;
		fields[0] = id;
		fields[1] = timeCreated;
		fields[2] = timeModified;
		fields[3] = editSequence;
		fields[4] = transactionNumber;
		fields[5] = customerRef;
		fields[9] = refNumber;
		fields[8] = transactionDate;
		fields[17] = shipDate;
		fields[14] = dueDate;
		fields[35] = lines;
		fields[11] = shippingAddress;
		fields[10] = billingAddress;
		fields[18] = shipMethod;
		fields[19] = subtotal;
		fields[20] = taxItem;
		fields[22] = salesTaxTotal;
		fields[27] = memo;
		fields[28] = customerMessage;
		fields[29] = isToBePrinted;
		fields[15] = salesRep;
		fields[12] = poNumber;
		fields[13] = terms;
		fields[32] = customerSalesTax;
		fields[21] = salesTaxPercentage;
		fields[16] = fob;
		fields[6] = classRef;
		fields[36] = linkedTxns;
		fields[37] = tax1Total;
		fields[38] = tax2Total;
		fields[39] = exchangeRate;
		fields[7] = template;
		fields[30] = isToBeEmailed;
		fields[31] = isTaxIncluded;
		fields[33] = other; //6.0+
		fields[34] = exchangeRateValue;
		fields[40] = totalAmountInHomeCurrency;

		fields[24] = currency;
	}

	public SalesOrder(Object owner, Object parent)
	{
		super(parent);
		if (owner instanceof QbSession)
			messageListener = (QbSession) owner;

		initFields();
		try {
			setQbxmlVersion("3.0");
		} catch (QbException e) { }
	}

	@Override
	protected void rejectUpdate() throws QbException
	{
		if(!isVersionAtLeast("3.0"))
			throw new QuickBooksException(752, "QBXMLVersion must be 3.0 or higher to modify Sales Orders.");
	}

	@Override
	public void setQbxmlVersion(String qbxml) throws QbException
	{
		if(!isVersionAtLeast(qbxml, "2.1"))
			throw new QuickBooksException(752, "The SalesOrder component requires that QBXMLVersion be 2.1 or higher.");
		super.setQbxmlVersion(qbxml);
	}

	public void setPoNumber(String sText) throws QbException
	{
		poNumber.setValue(sText);
	}

	public void setTerms(String sText) throws QbException
	{
		terms.setFullName(sText);
	}

	public void setTermsRef(String sText) throws QbException
	{
		terms.setRefId(sText);
	}

	public void setManuallyClosed(int nNum) throws QbException
	{
		manuallyClosed.setValue(nNum);
	}

	public void setOther(String arg) throws QbException
	{
		other.setValue(arg);
	}

	public String getPoNumber()
	{
		return poNumber.getValue();
	}

	public String getTermsName()
	{
		return terms.getFullName();
	}

	public String getTermsRefId()
	{
		return terms.getRefId();
	}

	public String getAmount()
	{
		return amount.getValue();
	}

	public boolean isFullyInvoiced()
	{
		return fullyInvoiced.getValue();
	}

	public int getManuallyClosedCode()
	{
		return manuallyClosed.getValue();
	}

	public Vector getLines()
	{
		return lines.getItems();
	}
	
	public Vector getLinkedTxns()
	{
		return linkedTxns.getItems();
	}
	
	public String getOther()
	{
		return other.getValue();
	}

	@Override
	protected String getOrSetProperty(FieldRequest fp) throws QbException
	{
		if(fp.matches("LineItems.InventorySiteId"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getInventorySiteId();
			((LineItem) lines.getItems().get(nIndex)).setInventorySiteId(fp.getValue());
		}
		else if(fp.matches("LineItems.InventorySiteName"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getInventorySiteName();
			((LineItem) lines.getItems().get(nIndex)).setInventorySiteName(fp.getValue());
		}
		else if(fp.matches("LineItems.SerialNumber"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getSerialNumber();
			((LineItem) lines.getItems().get(nIndex)).setSerialNumber(fp.getValue());
		}
		else if(fp.matches("LineItems.LotNumber"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getLotNumber();
			((LineItem) lines.getItems().get(nIndex)).setLotNumber(fp.getValue());
		}
		else if(fp.matches("LineItems.OverrideUOMSetName"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getOverrideUomSetName();
			((LineItem) lines.getItems().get(nIndex)).setOverrideUomSetName(fp.getValue());
		}
		else if(fp.matches("LineItems.OverrideUOMSetId"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getOverrideUomSetId();
			((LineItem) lines.getItems().get(nIndex)).setOverrideUomSetId(fp.getValue());
		}
		else
			return super.getOrSetProperty(fp);
		return "";
	}
	// Members as SettingsWrapper (the public wrapper of a sales order) names them:
	// CompanyFile / AppName = customer FullName / ListID, AppId / CompanyId = class FullName / ListID,
	// UserName / Password = template FullName / ListID, Enabled = IsToBePrinted, Logged = IsToBeEmailed,
	// SyncToken = TxnDate, SyncTime = Other, RealmId = RefNumber, TokenKey = FOB,
	// CallbackUrl / Locale = ship method FullName / ListID, Country = DueDate, Version = ShipDate,
	// Build / SessionId = sales rep FullName / ListID, AuthToken = Memo,
	// RefreshToken / Expiry = customer message FullName / ListID, State = BillAddress,
	// Mode = ShipAddress, Note = sales-tax item FullName; read only: Host = TxnID,
	// TokenSecret = TotalAmount, Currency = currency FullName, DeviceId = EditSequence,
	// Scope = Subtotal, Reference = SalesTaxTotal. UserMode is the session's connection mode
	// (0 don't care, 1 single user, 2 multi user); OnlineMode the request mode (0 online: requests
	// are sent, 1 offline: only built); TimeZone the qbXML version.

	/** Raised by the owner while it applies default values: they are then not marked as set. */
	public boolean initializing = false;
	private boolean dirty = false;

	/** Marks the order as changed or not since it was last sent or read. */
	public void setDirty(boolean value) { dirty = value; }
	public boolean isDirty() { return dirty; }

	/** A default set while initializing is only the field's starting value, not sent as set. */
	private void applied(FieldBase field)
	{
		if (initializing)
			field.setSelected(false);
		else
			dirty = true;
	}

	public String getCompanyFile() { return customerRef.getFullName(); }
	public void setCompanyFile(String value) throws QbException { setCustomerRefFullName(value); applied(customerRef); }
	public String getAppName() { return customerRef.getListId(); }
	public void setAppName(String value) throws QbException { setCustomerRefListId(value); applied(customerRef); }
	public String getAppId() { return classRef.getFullName(); }
	public void setAppId(String value) throws QbException { classRef.setFullName(value); applied(classRef); }
	public String getCompanyId() { return classRef.getListId(); }
	public void setCompanyId(String value) throws QbException { classRef.setListId(value); applied(classRef); }
	public String getUserName() { return template.getFullName(); }
	public void setUserName(String value) throws QbException { template.setFullName(value); applied(template); }
	public String getPassword() { return template.getListId(); }
	public void setPassword(String value) throws QbException { template.setListId(value); applied(template); }
	public boolean isEnabled() { return isToBePrinted(); }
	public void setEnabled(boolean value) throws QbException { setToBePrinted(value); applied(isToBePrinted); }
	public boolean isLogged() { return isToBeEmailed(); }
	public void setLogged(boolean value) throws QbException { setToBeEmailed(value); applied(isToBeEmailed); }
	public String getSyncToken() { return getTransactionDate(); }
	public void setSyncToken(String value) throws QbException { setTransactionDate(value); applied(transactionDate); }
	public void setSyncTime(String value) throws QbException { other.setValue(value); applied(other); }
	public String getRealmId() { return getRefNumber(); }
	public void setRealmId(String value) throws QbException { setRefNumber(value); applied(refNumber); }
	public String getTokenKey() { return fob.getValue(); }
	public void setTokenKey(String value) throws QbException { fob.setValue(value); applied(fob); }
	public String getCallbackUrl() { return getShipMethodFullName(); }
	public void setCallbackUrl(String value) throws QbException { setShipMethodFullName(value); applied(shipMethod); }
	public String getLocale() { return getShipMethodListId(); }
	public void setLocale(String value) throws QbException { setShipMethodListId(value); applied(shipMethod); }
	public String getCountry() { return getDueDate(); }
	public void setCountry(String value) throws QbException { setDueDate(value); applied(dueDate); }
	public String getVersionText() { return getShipDate(); }
	public void setVersion(String value) throws QbException { setShipDate(value); applied(shipDate); }
	public String getBuild() { return getSalesRepFullName(); }
	public void setBuild(String value) throws QbException { setSalesRepFullName(value); applied(salesRep); }
	public String getSessionId() { return getSalesRepListId(); }
	public void setSessionId(String value) throws QbException { setSalesRepListId(value); applied(salesRep); }
	public String getAuthToken() { return getMemo(); }
	public void setAuthToken(String value) throws QbException { setMemo(value); applied(memo); }
	public String getRefreshToken() { return getCustomerMessageFullName(); }
	public void setRefreshToken(String value) throws QbException { setCustomerMessageFullName(value); applied(customerMessage); }
	public String getExpiry() { return getCustomerMessageListId(); }
	public void setExpiry(String value) throws QbException { setCustomerMessageListId(value); applied(customerMessage); }
	public String getState() { return getBillingAddress(); }
	public void setState(String value) throws QbException { setBillingAddress(value); applied(billingAddress); }
	public String getMode() { return getShippingAddress(); }
	public void setMode(String value) throws QbException { setShippingAddress(value); applied(shippingAddress); }
	public void setNote(String value) throws QbException { setTaxItemFullName(value); applied(taxItem); }
	public String getHost() { return getId(); }
	public String getTokenSecret() { return getAmount(); }
	public String getCurrency() { return currency.getFullName(); }
	public String getDeviceId() { return editSequence.getValue(); }
	public String getScope() { return getSubtotal(); }
	public String getReference() { return getSalesTaxTotal(); }
	public String getTimeZone() { return getQbxmlVersion(); }

	/** Connection mode of the session: 0 don't care (the session's default, 3), 1 single user, 2 multi user. */
	public int getUserMode()
	{
		int mode = getConnectionMode();
		return mode == 1 || mode == 2 ? mode : 0;
	}

	public void setUserMode(int value) throws QbException
	{
		if (value < 0 || value > 2)
			throw new QuickBooksException(113, "The Enum value '" + value + "' is invalid.");
		setConnectionMode(value == 0 ? 3 : value);
	}

	public int getOnlineMode() { return getRequestMode(); }

	public void setOnlineMode(int value) throws QbException
	{
		if (value != 0 && value != 1)
			throw new QuickBooksException(113, "The Enum value '" + value + "' is invalid.");
		setRequestMode(value);
	}

	// Verbs as SettingsWrapper names them.

	/** Adds the order. */
	public void startSync() throws QbException { add(); dirty = false; }
	/** Modifies the order (its TxnID and EditSequence are those last read). */
	public void commitSync() throws QbException { modify(); dirty = false; }
	/** Adds the order when it has no TxnID yet, modifies it otherwise. */
	public void saveSettings() throws QbException { commit(); dirty = false; }
	/** Clears the request state and the values read. */
	public void resetSync() throws QbException { reset(); dirty = false; }
	/** Drops unsent changes: reads the order again by its TxnID (or clears it when it has none). */
	public void flushSync() throws QbException { rollback(); dirty = false; }
	/** Reads the order with that TxnID. */
	public void setTarget(String id) throws QbException { getById(id); dirty = false; }
	/** Reads the order with that TxnID and returns the TxnID it has on the host. */
	public String resolveEntry(String id) throws QbException { String key = resolveKey(id); dirty = false; return key; }
	/** Reads the order from an AcctSync-Export document (see exportXml). */
	public void setBaseUrl(String xml) throws QbException { importAcctSync(xml); }
	/** Reads ("Name") or writes ("Name=value") a configuration setting or field by name. */
	public String findEntry(String setting) throws QbException { return config(setting); }
	/** A custom field (data extension) of the order, read and set by name. */
	public String lookupEntry(String name) throws QbException { return getCustomField(name); }
	public void setCredentials(String name, String value) throws QbException { setCustomField(name, value); }
	/** Opens and closes a session with the host, to send several requests in one session. */
	public void beginBatch() throws QbException { openSession(); }
	public void endBatch() throws QbException { closeSession(); }
	/** Clears the request state and the values read; the order is not used again. */
	public void closeSettings() throws QbException { dispose(); }
}
