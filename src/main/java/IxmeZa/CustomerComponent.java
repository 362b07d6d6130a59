package IxmeZa;

import java.util.Hashtable;

/**
 * The Customer component as CustomerFacade drives it. Properties map to the customer's fields:
 * Key = Name (the unique name of the list entry), Comment = Notes, Code = AccountNumber, AlternatePhone = AltPhone, AltEmail = Cc,
 * Revision = EditSequence, TransDateTime = TimeModified, TransactionId = ExternalGUID,
 * Flag = IsActive, Enabled = PreferredDeliveryMethod included; Address is the billing or shipping
 * address (CustomerAddress). Status 0 (online) sends requests, 1 (offline) only builds them (request
 * mode 1). Edition is the host program: "QB" (accounting, default) or "QBPOS" (point of sale);
 * QbVersion is the qbXML version; RawXml is the export document (exportXml / importAcctSync).
 * The session values Token, TzName, SessionToken, Version, QueryXml, AuthToken, MspRevision,
 * StationSession, XmlErrorCode, QbPosHostName, NgtSchemaId and NgtSchemaDescriptor are kept for
 * the caller; no request carries them.
 *
 * Verbs: submit = add, update = modify, lookup(name) = get by name (returns the ListID),
 * refresh = get by the current ListID, queryKey(id) = get by ListID (returns the Name),
 * submitValue = a configuration setting, sendRequest = a raw request, cancel = interrupt the
 * request in progress, clear / reset / dispose = clear the request state, setAttribute = set a
 * custom field.
 */
class CustomerComponent extends Customer
{
	/** Raised by the owner while it applies default values: they are then not marked as user-set. */
	public boolean initializing = false;

	private final Hashtable settings = new Hashtable();
	private CustomerAddress address;

	public CustomerComponent(Object owner, Object parent)
	{
		super(owner, parent);
		address = new CustomerAddress(this);
	}

	/** Sets a field: a default (while initializing) is only its starting value, not user-set. */
	private void set(SimpleField field, String value) throws QbException
	{
		if (initializing)
		{
			field.setValue(value == null ? "" : value);
			field.setSelected(false);
		}
		else
		{
			field.setContext(value);
		}
	}

	private String kept(String name)
	{
		String value = (String) settings.get(name);
		return value == null ? "" : value;
	}

	private void keep(String name, String value)
	{
		settings.put(name, value == null ? "" : value);
	}

	// Customer fields

	public String getKey() { return getCustomerName(); }
	public void setKey(String value) throws QbException { set(customerName, value); }
	public String getFirstName() { return firstName.getMinValue(); }
	public void setFirstName(String value) throws QbException { set(firstName, value); }
	public String getLastName() { return lastName.getMinValue(); }
	public void setLastName(String value) throws QbException { set(lastName, value); }
	public String getFullName() { return fullName.getMinValue(); }
	public String getComment() { return getNotes(); }
	public void setComment(String value) throws QbException { set(notes, value); }
	public String getCode() { return getAccountNumber(); }
	public void setCode(String value) throws QbException { set(accountNumber, value); }
	public String getAlternatePhone() { return getAltPhone(); }
	public void setAlternatePhone(String value) throws QbException { set(altPhone, value); }
	public String getAltEmail() { return getCc(); }
	public void setAltEmail(String value) throws QbException { set(cc, value); }
	public String getRevision() { return editSequence.getMinValue(); }
	public void setRevision(String value) throws QbException { editSequence.setValue(value == null ? "" : value); }
	public String getTransDateTime() { return timeModified.getMinValue(); }
	public void setTransDateTime(String value) throws QbException { timeModified.setValue(value == null ? "" : value); }
	public String getTransactionId() { return externalGuid.getMinValue(); }
	public void setTransactionId(String value) throws QbException { set(externalGuid, value); }
	public boolean isFlag() { return isActive(); }
	public void setFlag(boolean value) throws QbException { setActive(value); if (initializing) { active.setSelected(false); } }
	public void setEnabled(boolean value) { setIncludePreferredDeliveryMethod(value); }
	public CustomerAddress getAddress() { return address; }

	/** Shadowed by the generic setters so that defaults set while initializing stay unselected. */
	public void setCompanyName(String value) throws QbException { set(companyName, value); }
	public void setPhone(String value) throws QbException { set(phone, value); }
	public void setFax(String value) throws QbException { set(fax, value); }
	public void setEmail(String value) throws QbException { set(email, value); }

	/** "FullName (ListID)" of the customer last read, or "" before any. */
	public String getSummary()
	{
		return getId().equals("") ? "" : getFullName() + " (" + getId() + ")";
	}

	// Mode, host and documents

	public int getStatus() { return getRequestMode(); }

	public void setStatus(int value) throws QbException
	{
		if (value != 0 && value != 1)
		{
			throw new QuickBooksException(113, "The Enum value '" + value + "' is invalid.");
		}
		setRequestMode(value);
	}

	public String getEdition() { return isQbpos() ? "QBPOS" : "QB"; }

	public void setEdition(String value) throws QbException
	{
		validateEdition(value);
		setQbposMode(value.equalsIgnoreCase("QBPOS"));
	}

	public void applyEdition(String value) throws QbException { setEdition(value); }

	public void validateEdition(String value) throws QbException
	{
		if (value == null || !(value.equalsIgnoreCase("QB") || value.equalsIgnoreCase("QBPOS")))
		{
			throw new QuickBooksException(113, "Unknown edition '" + value + "': use QB or QBPOS.");
		}
	}

	public String getQbVersion() { return getQbxmlVersion(); }

	public void setQbVersion(String value) throws QbException
	{
		if (value != null && !value.equals(""))
		{
			setQbxmlVersion(value);
		}
	}

	public String getRawXml() throws QbException { return exportXml(); }
	public void setRawXml(String xml) throws QbException { importAcctSync(xml); }
	public void setRequestXml(String xml) throws QbException { setXml(xml); }

	// Kept session values

	public String getToken() { return kept("Token"); }
	public void setToken(String value) { keep("Token", value); }
	public String getTzName() { return kept("TzName"); }
	public void setTzName(String value) { keep("TzName", value); }
	public String getSessionToken() { return kept("SessionToken"); }
	public void setSessionToken(String value) { keep("SessionToken", value); }
	public String getVersion() { return kept("Version"); }
	public void setVersion(String value) { keep("Version", value); }
	public String getQueryXml() { return kept("QueryXml"); }
	public void setQueryXml(String value) { keep("QueryXml", value); }
	public String getAuthToken() { return kept("AuthToken"); }
	public void setAuthToken(String value) { keep("AuthToken", value); }
	public String getMspRevision() { return kept("MspRevision"); }
	public void setMspRevision(String value) { keep("MspRevision", value); }
	public String getStationSession() { return kept("StationSession"); }
	public void setStationSession(String value) { keep("StationSession", value); }
	public String getXmlErrorCode() { return kept("XmlErrorCode"); }
	public void setXmlErrorCode(String value) { keep("XmlErrorCode", value); }
	public String getQbPosHostName() { return kept("QbPosHostName"); }
	public void setQbPosHostName(String value) { keep("QbPosHostName", value); }
	public String getNgtSchemaId() { return kept("NgtSchemaId"); }
	public void setNgtSchemaId(String value) { keep("NgtSchemaId", value); }
	public String getNgtSchemaDescriptor() { return kept("NgtSchemaDescriptor"); }
	public void setNgtSchemaDescriptor(String value) { keep("NgtSchemaDescriptor", value); }

	// Verbs

	public void submit() throws QbException { add(); }
	public void update() throws QbException { modify(); }

	public String lookup(String name) throws QbException
	{
		sendGetByName(name);
		return getId();
	}

	public void refresh() throws QbException { getById(getId()); }

	public String queryKey(String key) throws QbException
	{
		getById(key);
		return getCustomerName();
	}

	public void submitValue(String setting) throws QbException { config(setting); }

	/** Sends a raw request and returns the raw reply. */
	public String sendRequest(String xml) throws QbException { return processRequest(xml); }

	public void cancel() throws QbException { setConnectionString("interrupt"); }
	public void clear() throws QbException { clearState(); }
	public void dispose() throws QbException { clearState(); }
	public void setAttribute(String name, String value) throws QbException { setCustomField(name, value); }

	/** Adds custom fields: named entries are set on the host (setCustomField), others are kept. */
	public void addDataExt(DataExtList entries) throws QbException
	{
		if (entries.name != null && !entries.name.equals(""))
		{
			setCustomField(entries.name, entries.value);
			return;
		}
		for (int i = 0; i < entries.getCount(); i++)
		{
			getDataExts().addItem(entries.getItem(i));
		}
	}
}
