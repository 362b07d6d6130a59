/*
 * Builds a qbXML query request for one of the numbered query types from a criteria record and a
 * set of flags, sends it through the session unless requestMode is 1, and splits the reply into
 * one entry per returned record. buildRequestXml picks one filter builder by query type (time
 * tracking, vehicle mileage, list, transaction or type-specific) unless raw criteria XML replaces
 * them. parseResponse first reads status codes near the top of the reply, then streams the XML
 * through the inner ResponseParser, which copies each matching record element along with its first
 * ID and name. The iterator ID and remaining count taken from a reply let executeIterator fetch
 * further pages. resetState returns most settings to their defaults.
 */
package IxmeZa;

import java.util.Vector;

/**
* Builds qbXML query requests from the query type and search criteria, sends
* them and parses the returned records into the results.
*/
public class QbXmlQuery extends QuickBooksSession
{
	/**
	* The request XML that was last built.
	*/
	private String requestXml;

	/**
	* The response XML that was last parsed.
	*/
	private String responseXml;

	/**
	* Criteria and filters used to build the query.
	*/
	AccountRecord2 searchCriteria = new AccountRecord2();

	/**
	* One entry per record returned by the query.
	*/
	protected Vector results;

	/**
	* Indicates the type of query to perform.
	*/
	int queryType;

	/**
	* Request name used when the query type has no fixed name.
	*/
	private String reportName;

	/**
	* Maximum number of records to return; 0 leaves out the &lt;MaxReturned&gt;
	* element.
	*/
	private int maxReturned;

	// 1 only builds the request without sending it
	private int requestMode;

	/**
	 * Chooses RefNumberCaseSensitive over RefNumber when a reference number is searched;
	 * buildTxnFilters requires qbXML 4.0 for it. It is set through the "RefNumberCaseSensitive"
	 * property.
	 */
	private boolean caseSensitiveRefNumber = false;
	/**
	 * Only takes effect through supportsLinkedTxns, which adds IncludeLinkedTxns for the
	 * transaction types it lists.
	 */
	private boolean includeLinkedTxns = false;
	private boolean includeLineItems = true;
	/**
	 * Switches the entity filter in buildTxnFilters from FullName/ListID to
	 * FullNameWithChildren/ListIDWithChildren.
	 */
	private boolean findWithChildren = false;
	/**
	 * Must be true for isIteratorStart to add iterator="Start" and for executeIterator to run at
	 * all.
	 */
	private boolean iterateResults = true;

	/**
	 * Filled from the iterator attributes of the last parsed reply. buildRequestXml clears both
	 * before a new search, and executeIterator refuses to run while the count is 0 or less.
	 */
	private int iteratorRemainingCount = 0;
	private String iteratorId = "";

	/**
	 * Comma-separated element names read by buildIncludeRetElements. resetState does not clear it,
	 * so it carries over across calls to clear.
	 */
	private String includeRetElements = "";

	/**
	 * When non-empty, buildRequestXml places this text inside the ...QueryRq element instead of
	 * every generated filter, IncludeRetElement entry and OwnerID.
	 */
	private String rawCriteriaXml = "";
	/**
	 * Limits list queries to ListID, FullName and Name (qbXML 4.0+). It also suppresses OwnerID
	 * and any user IncludeRetElements.
	 */
	private boolean retrieveNamesOnly = false;
	/**
	 * Written only for query type 100 with report name "BuildAssembly", and only when line items
	 * are not included.
	 */
	private boolean includeComponentLineItems = true;
	/**
	 * Makes executeIterator send iterator="Stop" instead of iterator="Continue".
	 */
	private boolean stopIterator = false;

	/**
	 * When false, a request holds only the ...QueryRq element, without the text from
	 * buildRequestPrefix(3) and buildRequestSuffix.
	 */
	private boolean fullRequest = true;
	/**
	 * Names of the elements that wrap the transaction-date and modified-date bounds. Both can be
	 * changed through properties, and resetState leaves them as they are.
	 */
	private String txnDateRangeFilterName = "TxnDateRangeFilter";
	private String modifiedDateRangeFilterName = "ModifiedDateRangeFilter";

	/**
	 * Restores defaults for a new search. queryType 0 makes the next build fail in
	 * checkVersionForQueryType until a type is set. A fresh empty criteria record replaces any the
	 * caller supplied, while includeRetElements and the two filter names keep their values.
	 */
	void resetState()
	{
		requestMode = 0;
		requestXml = "";
		responseXml = "";
		iterateResults = true;
		iteratorId = "";
		rawCriteriaXml = "";
		iteratorRemainingCount = 0;
		caseSensitiveRefNumber = false;
		includeLinkedTxns = false;
		includeLineItems = true;
		queryType = 0;
		maxReturned = 0;
		reportName = "";
		findWithChildren = false;
		results = new Vector();
		searchCriteria = new AccountRecord2();
		retrieveNamesOnly = false;
		includeComponentLineItems = true;
		stopIterator = false;
		fullRequest = true;
	}

	/**
	 * super(session) must run first. The parent becomes the message listener only when it is a
	 * SessionContext; otherwise this constructor assigns no listener. resetState then sets the
	 * defaults.
	 */
	public QbXmlQuery(Object parent, Object session)
	{
		super(session);
		if (parent instanceof SessionContext) messageListener = (SessionContext) parent;
		resetState();
	}

	public void setIteratorId(String iteratorId) throws ValidationException
	{
		this.iteratorId = iteratorId;
	}

	public void setIteratorRemainingCount(int remainingCount) throws ValidationException
	{
		this.iteratorRemainingCount = remainingCount;
	}

	public void setIncludeLinkedTxns(boolean includeLinkedTxns) throws ValidationException
	{
		this.includeLinkedTxns = includeLinkedTxns;
	}

	public void setIncludeLineItems(boolean includeLineItems) throws ValidationException
	{
		this.includeLineItems = includeLineItems;
	}

	public void setQueryType(int queryType) throws ValidationException
	{
		this.queryType = queryType;
	}

	public void setMaxReturned(int maxReturned) throws ValidationException
	{
		this.maxReturned = maxReturned;
	}

	public void setIterateResults(boolean iterateResults) throws ValidationException
	{
		this.iterateResults = iterateResults;
	}

	public void setSearchCriteria(AccountRecord2 searchCriteria) throws ValidationException
	{
		this.searchCriteria = searchCriteria;
	}

	public void setReportName(String reportName) throws ValidationException
	{
		this.reportName = reportName;
	}

	public void setRetrieveNamesOnly(boolean retrieveNamesOnly) throws ValidationException
	{
		this.retrieveNamesOnly = retrieveNamesOnly;
	}

	public void setRequestXml(String requestXml) throws ValidationException
	{
		this.requestXml = requestXml;
	}

	/**
	 * Parses before storing. A reply that fails to parse or carries an error status throws,
	 * leaving responseXml, results and the iterator fields as they were.
	 */
	public void setResponseXml(String responseXml) throws ValidationException
	{
		parseResponse(responseXml);
		this.responseXml = responseXml;
	}

	public void setRequestMode(int requestMode) throws ValidationException
	{
		// Only 0 (build and send) and 1 (build only) are accepted. Any other value raises error
		// 832 and keeps the current mode.
		if ((requestMode != 1) && (requestMode != 0))
		{
			throw(new QuickBooksException(832, "Invalid request mode."));
		}

		this.requestMode = requestMode;
	}

	public String getIteratorId() { return iteratorId; }

	public int getIteratorRemainingCount() { return iteratorRemainingCount; }

	public boolean isIncludeLinkedTxns() { return includeLinkedTxns; }

	public boolean isIncludeLineItems() { return includeLineItems; }

	public int getQueryType() { return queryType; }

	public int getMaxReturned() { return maxReturned; }

	/**
	 * Returns the field itself. parseResponse assigns a new Vector rather than clearing the old
	 * one, so a reference taken earlier keeps the earlier records.
	 */
	public Vector getResults() { return results; }

	public boolean isIterateResults() { return iterateResults; }

	public AccountRecord2 getSearchCriteria() { return searchCriteria; }

	public String getReportName() { return reportName; }

	public boolean isRetrieveNamesOnly() { return retrieveNamesOnly; }

	public boolean isIncludeComponentLineItems() { return includeComponentLineItems; }

	public String getRequestXml() { return requestXml; }

	public int getRequestMode() { return requestMode; }

	public String getResponseXml() { return responseXml; }

	// Checks that the qbXML version in use supports the selected query type.
	private void checkVersionForQueryType()
		throws ValidationException
	{
		// Type 0 always fails, and the listed types need a minimum qbXML version. For example,
		// queryType 22 on a 3.0 session fails isVersionSupported("4.0") and throws 752. Any type
		// not listed passes without a check.
		switch (queryType)
		{
			case 0: throw new QuickBooksException(201,"QueryType must be specified prior to search.");
			case 14:
				if (!isVersionSupported("2.1")) {throw new QuickBooksException(752,"QBXMLVersion must be 2.1 or greater for a Sales Order search.");}
				break;
			case 16:  // ReceivePayment
			case 35:
				if (!isVersionSupported("1.1")) {throw new QuickBooksException(752,"QBXMLVersion must be 1.1 or greater for this QueryType.");}
				break;
			case 20:  //Deposit
			case 21:  //InventoryAdjust
			case 32:  //BillsToPay
			case 34:  //ListDeleted
			case 36:  //ReceivePaymentToDeposit
			case 37:  //SalesTaxPaymentCheck
			case 38:  //TxnDeleted
			case 40:  //BillPaymentCheck
			case 41:  //BillPaymentCreditCard
			case 42:  //Charge	
				if (!isVersionSupported("2.0")) {throw new QuickBooksException(752,"QBXMLVersion must be 2.0 or greater for this QueryType.");}
				break;
			case 22:  //PriceLevel
				if (!isVersionSupported("4.0")) {throw new QuickBooksException(752,"QBXMLVersion must be 4.0 or greater for a Price Level search.");}
				break;
			case 33:  //ItemAssembliesCanBuild
				if (!isVersionSupported("5.0")) {throw new QuickBooksException(752,"QBXMLVersion must be 5.0 or greater for an Item Assemblies Can Build search.");}
				break;
			case 39:
				if (!isVersionSupported("3.0")) {throw new QuickBooksException(752,"QBXMLVersion must be 3.0 or greater for this QueryType.");}
				break;
			case 43:
				if (!isVersionSupported("6.0")) {throw new QuickBooksException(752,"QBXMLVersion must be 6.0 or greater for this QueryType.");}
				break;
		}
	}



	/**
	 * Decides whether the first request opens an iterator. For a QBPOS session it needs only
	 * iterateResults, maxReturned above 0 and no reference number (Notes). Otherwise qbXML 5.0 is
	 * also required, and the listed types never start one. Example: version 5.0, maxReturned 50,
	 * type 4 gives true and the request opens as <InvoiceQueryRq iterator="Start">; type 19 gives
	 * false.
	 */
	private boolean isIteratorStart()
	{
		if (isQbpos() && isIterateResults() && getMaxReturned() > 0 && searchCriteria.getNotes().equals("")) return true;

		if (!isVersionSupported("5.0") || !iterateResults || getMaxReturned() <= 0 || !searchCriteria.getNotes().equals("")) return false;

		switch (queryType)
		{
			case 2:
			case 19:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 38:
				return false;
			default: return true;
		}
	}

	public String buildRequestXml()
		throws ValidationException
	{
		// The version check comes first, so an unsupported type throws before anything is built.
		// The iterator ID and count are cleared because a new search starts a new result set.
		checkVersionForQueryType();
		iteratorId = "";
		iteratorRemainingCount = 0;

		String xml = fullRequest ? buildRequestPrefix(3) : "";

		xml += "<" + getQueryRqName();
		if (isIteratorStart()) xml += " iterator=\"Start\"";
		xml += ">";

		// Builders are tried in this order: types 15 and 43 have their own, then the name-filter
		// types, then the reference-number types. Every other type goes to buildSpecificFilters,
		// which returns "" for types it does not handle.
		if (rawCriteriaXml.length() == 0)
		{
			if (queryType == 15)
				xml += buildTimeTrackingFilters();
			else if (queryType == 43)
				xml += buildVehicleMileageFilters();
			else if (usesNameFilter())
				xml += buildListFilters();
			else if (usesRefNumberFilter())
				xml += buildTxnFilters();
			else
				xml += buildSpecificFilters();

			// IncludeRetElement entries follow the filters. OwnerID 0 is added only for qbXML 2.0+
			// on a non-QBOE session, with names-only mode off and a type outside the excluded
			// list. Example: type 4 with Notes "1001" on version 2.0 gives
			// <InvoiceQueryRq><RefNumber>1001</RefNumber><IncludeLineItems>true</IncludeLineItems><OwnerID>0</OwnerID></InvoiceQueryRq>
			// inside the prefix and suffix.
			xml += buildIncludeRetElements();
			if (isVersionSupported("2.0") && !hasQboeSession() && !isRetrieveNamesOnly() &&
				queryType != 15 &&
				queryType != 100 &&
				queryType != 101 &&
				queryType != 22 &&
				queryType != 23 &&
				queryType != 24 &&
				queryType != 25 &&
				queryType != 26 &&
				queryType != 27 &&
				queryType != 28 &&
				queryType != 29 &&
				queryType != 30 &&
				queryType != 31 &&
				queryType != 34 &&
				queryType != 38 &&
				queryType != 32 &&
				queryType != 33 &&
				queryType != 35 &&
				queryType != 36 &&
				queryType != 43)
			{
				xml += "<OwnerID>0</OwnerID>";
			}
		}
		else
			xml += rawCriteriaXml;

		xml += "</" + getQueryRqName() + ">";
		return xml + (fullRequest ? buildRequestSuffix() : "");
	}

	/**
	 * Types 1 to 43 allow IncludeRetElement, except 33. Types 100 and 101 allow it only when
	 * reportName is non-empty and not one of the listed names. Type 0 and any other number return
	 * false.
	 */
	private boolean supportsIncludeRetElements()
	{
		if (queryType == 0) return false;
		if (queryType >= 1 && queryType <= 43 && 
			queryType != 33) return true;
		if (queryType == 101 || queryType == 100)
		{
			if (reportName.length() <= 0 ||
				reportName.equals("AgingReport") ||
				reportName.equals("BarCode") ||
				reportName.equals("BudgetSummaryReport") ||
				reportName.equals("CustomDetailReport") ||
				reportName.equals("CustomSummaryReport") ||
				reportName.equals("DataEventRecoveryInfo") ||
				reportName.equals("Form1099CategoryAccountMapping") ||
				reportName.equals("GeneralSummaryReport") ||
				reportName.equals("ItemAssembliesCanBuild") ||
				reportName.equals("JobReport") ||
				reportName.equals("PayrollDetailReport") ||
				reportName.equals("PayrollSummaryReport") ||
				reportName.equals("TimeReport")) return false;
			else
				return true;
		}
		return false;
	}

	public void executeQuery()
		throws ValidationException
	{
		// A null criteria record fails with 201 before anything is built.
		if (searchCriteria == null) throw new QuickBooksException(201, "You must set the SearchCriteria.");

		requestXml = buildRequestXml();

		// requestXml is stored even in build-only mode 1, so callers can still read it.
		// responseXml is assigned only after parseResponse succeeds.
		if (requestMode == 1) return;

		String xml = processRequest(requestXml);
		logMessage("Parsing XML Response.");
		parseResponse(xml);
		responseXml = xml;
	}

	public void clear() throws ValidationException { resetState(); }

	public void setResponse(String responseText) throws ValidationException { setResponseXml(responseText); }

	private String getQueryTypeName()
		throws ValidationException
	{
		// Maps the numeric type to the name that forms the request and return element names. Type
		// 18 also depends on the criteria's item type. Unknown numbers, including 100 and 101, use
		// reportName. Example: type 18 with item type 2 gives "ItemInventory", so getQueryRqName
		// returns "ItemInventoryQueryRq".
		switch (queryType)
		{
			case 1: return "Vendor";
			case 2: return "Employee";
			case 3: return "Bill";
			case 4: return "Invoice";
			case 5: return "CreditMemo";
			case 6: return "VendorCredit";
			case 7: return "SalesReceipt";
			case 8: return "PurchaseOrder";
			case 9: return "Check";
			case 10: return "CreditCardCredit";
			case 11: return "CreditCardCharge";
			case 12: return "Customer";
			case 13: return "Estimate";
			case 14: return "SalesOrder";
			case 15: return "TimeTracking";
			case 16: return "ReceivePayment";
			case 17: return "JournalEntry";
			case 18:
				switch (searchCriteria.getItemType())
				{
					case 0: return "Item";
					case 1: return "ItemService";
					case 2: return "ItemInventory";
					case 3: return "ItemNonInventory";
					case 4: return "ItemPayment";
					case 5: return "ItemDiscount";
					case 6: return "ItemSalesTax";
					case 7: return "ItemSubtotal";
					case 8: return "ItemOtherCharge";
					case 9: return "ItemInventoryAssembly";
					case 10: return "ItemGroup";
					case 11: return "ItemSalesTaxGroup";
					default: return reportName;
				}
			case 19: return "Account";
			case 20: return "Deposit";
			case 21: return "InventoryAdjustment";
			case 22: return "PriceLevel";
			case 23: return "Class";
			case 24: return "CustomerType";
			case 25: return "JobType";
			case 26: return "PaymentMethod";
			case 27: return "PayrollItemWage";
			case 28: return "SalesTaxCode";
			case 29: return "ShipMethod";
			case 30: return "SalesRep";
			case 31: return "VendorType";
			case 32: return "BillToPay";
			case 33: return "ItemAssembliesCanBuild";
			case 34: return "ListDeleted";
			case 35: return "Preferences";
			case 36: return "ReceivePaymentToDeposit";
			case 37: return "SalesTaxPaymentCheck";
			case 38: return "TxnDeleted";
			case 39: return "ItemReceipt";
			case 40: return "BillPaymentCheck";
			case 41: return "BillPaymentCreditCard";
			case 42: return "Charge";
			case 43: return "VehicleMileage";
			default: return reportName;
		}
	}

	private String getReturnElementName()
		throws ValidationException
	{
		// Item searches use the wildcard "Item*Ret", which matchesTag accepts as any tag starting
		// with Item and ending with Ret. Records of every item kind in the reply are therefore
		// captured, whatever item type was requested.
		if (queryType == 18) return "Item*Ret";
		return getQueryTypeName() + "Ret";
	}

	private String getQueryRqName()
		throws ValidationException
	{
		return getQueryTypeName() + "QueryRq";
	}

	boolean usesNameFilter()
	{
		// Types that buildRequestXml routes to buildListFilters. The list includes 101, whose
		// request name comes from reportName.
		return queryType == 12
			|| queryType == 1
			|| queryType == 2
			|| queryType == 101
			|| queryType == 18
			|| queryType == 22
			|| queryType == 23
			|| queryType == 24
			|| queryType == 25
			|| queryType == 26
			|| queryType == 27
			|| queryType == 28
			|| queryType == 29
			|| queryType == 30
			|| queryType == 31
			|| queryType == 19;
	}

	boolean usesRefNumberFilter()
	{
		// Types that buildRequestXml routes to buildTxnFilters. executeIterator also uses this
		// list to decide whether to repeat the IncludeLineItems and IncludeLinkedTxns flags.
		switch (queryType)
		{
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 13:
		case 14:
		case 16:
		case 17:
		case 20:
		case 21:
		case 37:
		case 39:
		case 40:
		case 41:
		case 42:
		case 100: return true;
		default: return false;
		}
	}

	private String buildModifiedDateFilter()
	{
		String xml = "";
		// TimeCreated becomes FromModifiedDate and TimeModified becomes ToModifiedDate. The
		// wrapper named by modifiedDateRangeFilterName is written only when at least one bound is
		// set, and an unset bound is left out.
		if (!searchCriteria.getTimeCreated().equals("") || !searchCriteria.getTimeModified().equals(""))
		{
			xml += "<" + modifiedDateRangeFilterName + ">";
			if (!searchCriteria.getTimeCreated().equals("")) xml += "<FromModifiedDate>" + XmlEscaper.escapeXml(searchCriteria.getTimeCreated()) + "</FromModifiedDate>";
			if (!searchCriteria.getTimeModified().equals("")) xml += "<ToModifiedDate>" + XmlEscaper.escapeXml(searchCriteria.getTimeModified()) + "</ToModifiedDate>";
			xml += "</" + modifiedDateRangeFilterName + ">";
		}
		return xml;
	}

	private String buildTxnDateFilter()
	{
		String xml = "";
		// Same pattern, with AccountSubtype as FromTxnDate and OpeningNote as ToTxnDate, wrapped
		// in the element named by txnDateRangeFilterName.
		if (!searchCriteria.getAccountSubtype().equals("") || !searchCriteria.getOpeningNote().equals(""))
		{
			xml += "<" + txnDateRangeFilterName + ">";
			if (!searchCriteria.getAccountSubtype().equals("")) xml += "<FromTxnDate>" + XmlEscaper.escapeXml(searchCriteria.getAccountSubtype()) + "</FromTxnDate>";
			if (!searchCriteria.getOpeningNote().equals("")) xml += "<ToTxnDate>" + XmlEscaper.escapeXml(searchCriteria.getOpeningNote()) + "</ToTxnDate>";
			xml += "</" + txnDateRangeFilterName + ">";
		}
		return xml;
	}

	private String buildTimeTrackingFilters()
		throws ValidationException
	{
		String xml = "";
		// A maxReturned of 0 leaves the element out.
		if (maxReturned != 0) xml += "<MaxReturned>" + maxReturned + "</MaxReturned>";
		xml += buildModifiedDateFilter();
		xml += buildTxnDateFilter();
		// Phone is sent as the entity FullName and Fax as the entity ListID. Setting both yields
		// two TimeTrackingEntityFilter elements.
		if (!searchCriteria.getPhone().equals("")) xml += "<TimeTrackingEntityFilter><FullName>" + XmlEscaper.escapeXml(searchCriteria.getPhone()) + "</FullName></TimeTrackingEntityFilter>";
		if (!searchCriteria.getFax().equals("")) xml += "<TimeTrackingEntityFilter><ListID>" + XmlEscaper.escapeXml(searchCriteria.getFax()) + "</ListID></TimeTrackingEntityFilter>";
		return xml;
	}

	private String buildVehicleMileageFilters()
		throws ValidationException
	{
		String xml = "";
		if (maxReturned != 0) xml += "<MaxReturned>" + maxReturned + "</MaxReturned>";
		xml += buildModifiedDateFilter();
		xml += buildTxnDateFilter();
		return xml;
	}


	private String buildListFilters()
		throws ValidationException
	{
		String xml = "";
		if (maxReturned != 0) xml += "<MaxReturned>" + maxReturned + "</MaxReturned>";

		// Active status values 1, 2 and 3 select ActiveOnly, InactiveOnly and All; any other value
		// sends nothing.
		if (searchCriteria.getActiveStatus() == 1) xml += "<ActiveStatus>ActiveOnly</ActiveStatus>";
		if (searchCriteria.getActiveStatus() == 2) xml += "<ActiveStatus>InactiveOnly</ActiveStatus>";
		if (searchCriteria.getActiveStatus() == 3) xml += "<ActiveStatus>All</ActiveStatus>";

		// Unlike the transaction builders, list queries write the modified-date bounds as bare
		// elements with no range wrapper.
		if (!searchCriteria.getTimeCreated().equals("")) xml += "<FromModifiedDate>" + XmlEscaper.escapeXml(searchCriteria.getTimeCreated()) + "</FromModifiedDate>";
		if (!searchCriteria.getTimeModified().equals("")) xml += "<ToModifiedDate>" + XmlEscaper.escapeXml(searchCriteria.getTimeModified()) + "</ToModifiedDate>";

		// Only one name filter is sent, chosen by priority: AccountNumber as Contains, then
		// ParentName as StartsWith, then FullName as EndsWith, then a range from Name to
		// Description. Example: with AccountNumber "Smith" and Name "A" both set, only the
		// Contains filter for "Smith" is written.
		if (!searchCriteria.getAccountNumber().equals(""))
		{
			xml += "<NameFilter><MatchCriterion>Contains</MatchCriterion><Name>" + XmlEscaper.escapeXml(searchCriteria.getAccountNumber()) + "</Name></NameFilter>";
		}
		else if (!searchCriteria.getParentName().equals(""))
		{
			xml += "<NameFilter><MatchCriterion>StartsWith</MatchCriterion><Name>" + XmlEscaper.escapeXml(searchCriteria.getParentName()) + "</Name></NameFilter>";
		}
		else if (!searchCriteria.getFullName().equals(""))
		{
			xml += "<NameFilter><MatchCriterion>EndsWith</MatchCriterion><Name>" + XmlEscaper.escapeXml(searchCriteria.getFullName()) + "</Name></NameFilter>";
		}
		else if (!searchCriteria.getName().equals("") || !searchCriteria.getDescription().equals(""))
		{
			xml += "<NameRangeFilter>";
			if (!searchCriteria.getName().equals("")) xml += "<FromName>" + XmlEscaper.escapeXml(searchCriteria.getName()) + "</FromName>";
			if (!searchCriteria.getDescription().equals("")) xml += "<ToName>" + XmlEscaper.escapeXml(searchCriteria.getDescription()) + "</ToName>";
			xml += "</NameRangeFilter>";
		}

		// The account type is added only for type 19 with a non-zero type code.
		if (queryType == 19 && searchCriteria.getAccountTypeCode() != 0)
			xml += "<AccountType>" + searchCriteria.getAccountTypeName() + "</AccountType>";

		// The currency filter needs qbXML 8.0. A ListID from SecondaryPhone takes priority over a
		// FullName from MobilePhone.
		if (isVersionSupported("8.0"))
		{
			if (searchCriteria.getSecondaryPhone().length() > 0)
			{
				xml += "<CurrencyFilter><ListID>" + XmlEscaper.escapeXml(searchCriteria.getSecondaryPhone()) + "</ListID></CurrencyFilter>";
			}
			else if (searchCriteria.getMobilePhone().length() > 0)
			{
				xml += "<CurrencyFilter><FullName>" + XmlEscaper.escapeXml(searchCriteria.getMobilePhone()) + "</FullName></CurrencyFilter>";
			}
		}

		if (queryType == 12 || queryType == 1)
		{
			// For types 12 and 1, TaxLineInfo, TaxLineDescription and TaxLineId give the minimum,
			// maximum and exact total balance. Setting more than one throws 501 before any is
			// written. Example: only TaxLineInfo "100" yields Operator GreaterThanEqual with
			// Amount 100.
			if ((searchCriteria.getTaxLineInfo().length() > 0 ? 1 : 0) + (searchCriteria.getTaxLineDescription().length() > 0 ? 1 : 0) + (searchCriteria.getTaxLineId().length() > 0 ? 1 : 0) > 1)
			{
				throw new QuickBooksException(501, "Only one of TotalBalanceMinimum, TotalBalanceMaximum and TotalBalance may be specified");
			}

			if (searchCriteria.getTaxLineInfo().length() > 0)
			{
				xml += "<TotalBalanceFilter><Operator>GreaterThanEqual</Operator><Amount>";
				xml += XmlEscaper.escapeXml(searchCriteria.getTaxLineInfo()) + "</Amount></TotalBalanceFilter>";
			}
			if (searchCriteria.getTaxLineDescription().length() > 0)
			{
				xml += "<TotalBalanceFilter><Operator>LessThanEqual</Operator><Amount>";
				xml += XmlEscaper.escapeXml(searchCriteria.getTaxLineDescription()) + "</Amount></TotalBalanceFilter>";
			}
			if (searchCriteria.getTaxLineId().length() > 0)
			{
				xml += "<TotalBalanceFilter><Operator>Equal</Operator><Amount>";
				xml += XmlEscaper.escapeXml(searchCriteria.getTaxLineId()) + "</Amount></TotalBalanceFilter>";
			}
		}

		// Names-only mode fixes the returned elements to these three. buildIncludeRetElements
		// returns nothing in this mode, so they are not doubled.
		if (retrieveNamesOnly && isVersionSupported("4.0"))
		{
			xml += "<IncludeRetElement>ListID</IncludeRetElement>";
			xml += "<IncludeRetElement>FullName</IncludeRetElement>";
			xml += "<IncludeRetElement>Name</IncludeRetElement>";
		}

		return xml;
	}

	private String buildTxnFilters()
		throws ValidationException
	{
		String xml = "";
		// A reference number (Notes) short-circuits every other filter: only the ref number and
		// the include flags are sent, and MaxReturned is omitted. Case-sensitive matching below
		// qbXML 4.0 throws 752.
		if (!searchCriteria.getNotes().equals(""))
		{
			if (caseSensitiveRefNumber && !isVersionSupported("4.0")) throw new QuickBooksException(752,"QBXMLVersion must be 4.0 or greater to use case-sensitive reference numbers.");
			xml += caseSensitiveRefNumber ? "<RefNumberCaseSensitive>" : "<RefNumber>";
			xml += XmlEscaper.escapeXml(searchCriteria.getNotes());
			xml += caseSensitiveRefNumber ? "</RefNumberCaseSensitive>" : "</RefNumber>";

			// Type 42 and QBOE sessions never get IncludeLineItems.
			if (queryType != 42 && !hasQboeSession() && isIncludeLineItems()) xml += "<IncludeLineItems>true</IncludeLineItems>";

			if (!isIncludeLineItems() && queryType == 100 && reportName.equals("BuildAssembly"))
				xml += "<IncludeComponentLineItems>" + (isIncludeComponentLineItems() ? "true" : "false") + "</IncludeComponentLineItems>";
			if (supportsLinkedTxns()) xml += "<IncludeLinkedTxns>true</IncludeLinkedTxns>";

			return xml;
		}

		if (maxReturned != 0) xml += "<MaxReturned>" + maxReturned + "</MaxReturned>";
		xml += buildModifiedDateFilter();
		xml += buildTxnDateFilter();

		// Phone is the entity FullName and Fax the entity ListID, each optionally with children.
		// Searching by ListID below qbXML 2.0 throws 752.
		if (!searchCriteria.getPhone().equals(""))
		{
			if (findWithChildren)
				xml += "<EntityFilter><FullNameWithChildren>" + XmlEscaper.escapeXml(searchCriteria.getPhone()) + "</FullNameWithChildren></EntityFilter>";
			else
				xml += "<EntityFilter><FullName>" + XmlEscaper.escapeXml(searchCriteria.getPhone()) + "</FullName></EntityFilter>";
		}
		if (!searchCriteria.getFax().equals(""))
		{
			if (!isVersionSupported("2.0")) throw new QuickBooksException(752,"QBXMLVersion must be 2.0 or greater to search by EntityId.");
			if (findWithChildren)
				xml += "<EntityFilter><ListIDWithChildren>" + XmlEscaper.escapeXml(searchCriteria.getFax()) + "</ListIDWithChildren></EntityFilter>";
			else
				xml += "<EntityFilter><ListID>" + XmlEscaper.escapeXml(searchCriteria.getFax()) + "</ListID></EntityFilter>";
		}
		// Email and Website are sent as the account FullName and ListID.
		if (!searchCriteria.getEmail().equals(""))
			xml += "<AccountFilter><FullName>" + XmlEscaper.escapeXml(searchCriteria.getEmail()) + "</FullName></AccountFilter>";
		if (!searchCriteria.getWebsite().equals(""))
			xml += "<AccountFilter><ListID>" + XmlEscaper.escapeXml(searchCriteria.getWebsite()) + "</ListID></AccountFilter>";

		// One reference-number match is chosen by priority: CountryCode as Contains, ServiceId as
		// StartsWith, ExtraId as EndsWith, else a range from Currency to Memo.
		if (!searchCriteria.getCountryCode().equals(""))
		{
			xml += "<RefNumberFilter><MatchCriterion>Contains</MatchCriterion><RefNumber>";
			xml += XmlEscaper.escapeXml(searchCriteria.getCountryCode()) + "</RefNumber></RefNumberFilter>";
		}
		else if (!searchCriteria.getServiceId().equals(""))
		{
			xml += "<RefNumberFilter><MatchCriterion>StartsWith</MatchCriterion><RefNumber>";
			xml += XmlEscaper.escapeXml(searchCriteria.getServiceId()) + "</RefNumber></RefNumberFilter>";
		}
		else if (!searchCriteria.getExtraId().equals(""))
		{
			xml += "<RefNumberFilter><MatchCriterion>EndsWith</MatchCriterion><RefNumber>";
			xml += XmlEscaper.escapeXml(searchCriteria.getExtraId()) + "</RefNumber></RefNumberFilter>";
		}
		else if (!searchCriteria.getCurrency().equals("") || !searchCriteria.getMemo().equals(""))
		{
			xml += "<RefNumberRangeFilter>";
			if (!searchCriteria.getCurrency().equals("")) xml += "<FromRefNumber>" + XmlEscaper.escapeXml(searchCriteria.getCurrency()) + "</FromRefNumber>";
			if (!searchCriteria.getMemo().equals("")) xml += "<ToRefNumber>" + XmlEscaper.escapeXml(searchCriteria.getMemo()) + "</ToRefNumber>";
			xml += "</RefNumberRangeFilter>";
		}

		// Paid status applies only to types 3, 4 and 42. A value of 2 gives PaidOnly, 3 gives
		// NotPaidOnly, and any other value writes nothing.
		if (queryType == 4 || queryType == 3 || queryType == 42)
		{
			if (searchCriteria.getPaidStatus() == 2) xml += "<PaidStatus>PaidOnly</PaidStatus>";
			if (searchCriteria.getPaidStatus() == 3) xml += "<PaidStatus>NotPaidOnly</PaidStatus>";
		}

		if (queryType != 42 && !hasQboeSession() && isIncludeLineItems()) xml += "<IncludeLineItems>true</IncludeLineItems>";
		if (!isIncludeLineItems() && queryType == 100 && reportName.equals("BuildAssembly"))
			xml += "<IncludeComponentLineItems>" + (isIncludeComponentLineItems() ? "true" : "false") + "</IncludeComponentLineItems>";

		if (supportsLinkedTxns()) xml += "<IncludeLinkedTxns>true</IncludeLinkedTxns>";

		return xml;
	}

	private void parseResponse(String xml)
		throws ValidationException
	{
		// A new parser per call means its record, ID and name lists always start empty. It is told
		// whether to read the signon status, whether to ignore code 530, and the message-set
		// prefix whose status it reads.
		ResponseParser parser = new ResponseParser();
		parser.setHasSignon(hasQboeSession());
		parser.allowNotFound = ignoreQboeWarnings;
		parser.setMsgPrefix(getRequestRootName());

		// Codes 0 and 1 pass. A higher code goes to mapResponseError and is thrown unless the
		// result is null or carries code 0. Because parseDocument returns before reading records
		// for any non-zero code, a non-thrown code leaves the results empty.
		int code = parser.parseDocument(xml,getReturnElementName());
		if (code > 1)
		{
			QuickBooksException qe = mapResponseError(code,parser.statusMessage,4);
			if (qe != null && qe.getCode() != 0) throw qe;
		}

		// Results are rebuilt only after the status check. Each record pairs its XML with its
		// first TxnID or ListID and its captured name, using "" when the parser holds fewer IDs or
		// names than records.
		results = new Vector();
		for(int i = 0; i < parser.resultXmls.size(); i++)
		{
			String refId = i < parser.names.size() ? (String) parser.names.elementAt(i) : "";
			String refName = i < parser.values.size() ? (String) parser.values.elementAt(i) : "";
			results.addElement(new ReturnedRef(refId, refName, (String) parser.resultXmls.elementAt(i)));
		}
		// A reply without iterator attributes sets the ID to "" and the count to 0, after which
		// executeIterator refuses to continue.
		setIteratorId(parser.iteratorId);
		setIteratorRemainingCount(parser.iteratorRemainingCount);
	}

	/**
	 * Event handler for XmlParser that writes each target record back out as XML text and notes
	 * its ID and name. searchingStart and inRecord act as a two-state switch: outside a record it
	 * waits for a matching start tag, and inside one it echoes every start tag, text and end tag
	 * into recordBuffer until the matching end tag. tagStack holds the open element names, so a
	 * Name or FullName can be checked against its parent.
	 */
	class ResponseParser implements ParseHandler
	{
		public boolean allowNotFound = false;
		public String statusMessage;
		String xmlText;
		public Vector resultXmls = new Vector();
		public Vector names = new Vector();
		public Vector values = new Vector();
		String targetTag;
		String messagePrefix;
		boolean searchingStart;
		boolean inRecord;
		/**
		 * idPending stays true until the record's first TxnID or ListID starts; capturingId then
		 * turns the next text chunk into the ID.
		 */
		boolean idPending;
		boolean capturingId;

		TextBuffer2 recordBuffer;

		boolean hasSignon = false;
		private int depth = 0;

		// Iterator attributes read from the response
		public String iteratorId = "";
		public int iteratorRemainingCount = 0;

		XmlParser xmlParser;
  	private Vector tagStack = new Vector();
  	/**
  	 * capturingName appends text to the current record's value. keyIsName stays true for ListID
  	 * records until a name is found. expectingName lets a FullName immediately after Name replace
  	 * it.
  	 */
  	boolean capturingName;
  	boolean keyIsName;
  	boolean expectingName;
  	/**
  	 * Set inside callbacks, which cannot throw checked exceptions, and thrown by parseDocument
  	 * once parsing ends.
  	 */
  	private ValidationException parseError;
		byte openBracket = (byte) '<';
		byte closeBracket = (byte) '>';
		byte slashChar = (byte) '/';

		public void setHasSignon(boolean hasSignon) {this.hasSignon = hasSignon; }
		public void setMsgPrefix(String optionPrefix) { messagePrefix = optionPrefix; }

		public ResponseParser() { }

		/**
		 * Matches exactly, or for the wildcard matches any tag starting with "Item" and ending
		 * with "Ret"; for example, ItemServiceRet matches "Item*Ret".
		 */
		public boolean matchesTag(String tag)
		{
			if (targetTag.equals(tag)) return true;
			if (targetTag.equals("Item*Ret"))
			{
				return (tag.startsWith("Item") && tag.endsWith("Ret"));
			}
			return false;
		}

		public void startDocument(String content) { }
		public void startAttributes(String tag, String[] attributes) { }

		public void startElement(String prefix,String tag,String nsUri,boolean hasAttributes)
		{
			// depth counts open elements from the root. Attributes of each element at depth 3 (in
			// a standard qbXML reply, the ...Rs elements) are read as iterator values, so the last
			// such element wins. A missing or non-numeric count gives 0.
			depth++;
			if (depth == 3)
			{
				try
				{
					iteratorId = xmlParser.getAttribute("iteratorID");
				}
				catch (Exception ex)
				{
					iteratorId = "";
				}
				try
				{
					String countTemp = xmlParser.getAttribute("iteratorRemainingCount");
					iteratorRemainingCount = countTemp.length() == 0 ? 0 : Integer.parseInt(countTemp);
				}
				catch (Exception ex)
				{
					iteratorRemainingCount = 0;
				}
			}

			if (searchingStart)
			{
				// On a matching tag a fresh buffer starts with the tag name. Attributes are not
				// copied into it.
				if (matchesTag(tag))
				{
					recordBuffer = new TextBuffer2();
					searchingStart = false;
					inRecord = true;
					idPending = true;
					capturingId = false;
					keyIsName = true;
					capturingName = false;
					expectingName = false;
					recordBuffer.write(new byte[] {openBracket});
					recordBuffer.append(StringUtil.toBytes(tag));
					recordBuffer.writeByte(closeBracket);
				}
			}
			else if (inRecord)
			{
				// Only the first TxnID or ListID counts. A TxnID turns keyIsName off, so no name
				// is collected for that record.
				if ((idPending) && (tag != null) && (tag.equals("TxnID") || tag.equals("ListID")))
				{
					idPending = false;
					capturingId = true;
					if (tag.equals("TxnID")) keyIsName = false;
				}
				// expectingName is used up by the very next start tag. If that tag is FullName,
				// the value gathered from Name is cleared so the full name replaces it.
				if (expectingName)
				{
					expectingName = false;
					if (tag != null && tag.equals("FullName"))
					{
						capturingName = true;
						values.setElementAt("", values.size() - 1);
					}
				}
				// The name must be a direct child of the record. The top of tagStack is the parent
				// because the current tag is pushed only at the end, so names inside nested
				// elements are skipped.
				if (keyIsName && tag != null && (tag.equals("FullName") || tag.equals("Name")))
				{
					String xtag = (String) tagStack.get(tagStack.size() - 1);
					if (matchesTag(xtag))
					{
						keyIsName = false;
						capturingName = true;
						if (tag.equals("Name")) expectingName = true;
					}
				}
				recordBuffer.writeByte(openBracket);
				recordBuffer.append(StringUtil.toBytes(tag));
				recordBuffer.writeByte(closeBracket);
			}
			// Pushed after the checks above, so tagStack's top still names the parent while they
			// run.
			tagStack.add(tag);
		}

		public void characters(byte[] ch)
		{
			// Text is echoed raw into the record. An ID opens a new names/values pair, so the last
			// slot of values belongs to the current record. Name text is unescaped and appended,
			// so a name split across several callbacks still joins up.
			if (inRecord) recordBuffer.append(ch);
			if (capturingId)
			{
				names.add(StringUtil.fromBytes(ch));
				values.add("");
				capturingId = false;
			}
			if (capturingName)
			{
				int index = values.size() - 1;
				String val = (String) values.elementAt(index);
				String valNew = val + StringUtils.unescapeXml(StringUtil.fromBytes(ch));
				values.setElementAt(valNew, index);
			}
		}
		public void cdata(String content) { }
		public void entityRef(String content) { }
		public void comment(String content) { }
		public void doctype(String content) { }
		public void attribute(String content,String value) { }
		public void attributeValue(String content,String value) { }

		public void endElement(String prefix,String tag,String nsUri,boolean hasAttributes)
		{
			if (inRecord)
			{
				recordBuffer.writeByte(openBracket);
				recordBuffer.writeByte(slashChar);
				recordBuffer.append(StringUtil.toBytes(tag));
				recordBuffer.writeByte(closeBracket);

				if (matchesTag(tag))
				{
					// capturingId still true here means the ID element held no text. The error is
					// stored and thrown after parsing.
					if (capturingId) parseError = new QuickBooksException(901,"Internal Error: Failed to find ID.");
					resultXmls.add(recordBuffer.toString());
					// Switching back to searching lets later records with the same tag be
					// captured.
					searchingStart = true;
					inRecord = false;
				}
				else
				{
					// Name capture stops at the end of Name or FullName, so only that element's
					// text is taken.
					if (capturingName && tag != null && (tag.equals("Name") || tag.equals("FullName")))
					{
						capturingName = false;
					}
				}
			}
			tagStack.removeElementAt(tagStack.size() - 1);
			depth--;
		}
		public void warning(int errNum,String message) { }

		public int checkParsed(int position) throws Exception
		{
			// Turns indexOf's -1 into an exception, so a missing marker aborts status parsing;
			// parseDocument reports this as error 901.
			if (position == -1) throw new Exception("Failure to parse string.");
			return position;
		}

		private boolean isOtherTag(String xml)
		{
			// Returns true when the text does not begin with a target record, meaning a full reply
			// whose status must be read. For the wildcard, the name between the first "<" and ">"
			// is tested. Otherwise the text must start exactly with "<" followed by the tag.
			if (targetTag.contains("*"))
			{
				int p = xml.indexOf("<");
				if (p != -1)
				{
					int e = xml.indexOf(">", p);
					if (e != -1) return !matchesTag(xml.substring(p + 1, e));
				}
				return true;
			}
			return !xml.startsWith("<" + targetTag);
		}

		private int parseStatusCode(String xml, String ms)
			throws Exception
		{
			int code = 0;
			// Finds the message-set name, then the first statusCode attribute after it; 12 and 15
			// skip the lengths of statusCode=" and statusMessage=". A code of "0" returns 0
			// without reading the message. Otherwise the unescaped message goes into
			// statusMessage, and a non-numeric code raises an exception that parseDocument turns
			// into 901.
			int p = checkParsed(xml.indexOf("statusCode=\"", checkParsed(xml.indexOf(ms)))) + 12;
			String cs = StringUtil.substring(xml, p, checkParsed(xml.indexOf("\"", p)));
			if (!cs.equals("0"))
			{
				code = Integer.parseInt(cs);
				p = checkParsed(xml.indexOf("statusMessage=\"", p)) + 15;
				statusMessage = XmlEscaper.unescapeXml(StringUtil.substring(xml, p, checkParsed(xml.indexOf("\"", p))));
			}

			return code;
		}

		public int parseDocument(String xml, String resultName)
			throws ValidationException
		{
			int statusCode = 0;

			try
			{
				xmlText = xml;
				targetTag = resultName;
				searchingStart = true;
				inRecord = false;
				depth = 0;
				iteratorId = "";
				iteratorRemainingCount = 0;

				// Only the first 1000 characters are searched for status codes, so the status
				// attributes must appear within them.
				String shorterXml = (xml.length() > 1000) ? StringUtil.substring(xml,0,1000) : xml;

				if (isOtherTag(shorterXml))
				{
					// With signon, the signon status is read first. A non-zero signon code is
					// returned without checking the query message set.
					if (hasSignon) statusCode = parseStatusCode(shorterXml, "SignonMsgsRs");
					if (statusCode == 0) statusCode = parseStatusCode(shorterXml, messagePrefix + "MsgsRs");
				}
			}
			catch (Exception ex)
			{
				throw new QuickBooksException(901, "XML Parser Error in Search.", "");
			}
			// Code 530 is cleared only when signon is present and allowNotFound is set, so parsing
			// then continues as for code 0.
			if (statusCode == 530 && hasSignon && allowNotFound) { statusCode = 0; }
			// Any other non-zero status returns before records are parsed, leaving resultXmls
			// empty.
			if (statusCode != 0) return statusCode;

			parseError = null;
			// The parser must be stored in xmlParser before parse runs, because startElement reads
			// attributes through it.
			xmlParser = new XmlParser(this,new Object());
			xmlParser.setValidating(false);
			xmlParser.setIgnoreWhitespace(true);
			xmlParser.parse(xml);
			if (parseError != null) throw parseError;

			return 0;
		}
	}

	/**
	 * Dispatches named properties. A read returns the value as text; a write updates it and
	 * returns "" through the final return. Unknown names go to the superclass. Several names store
	 * into criteria fields with other names, such as EntityID into Fax, DeletionType into Terms,
	 * Date into DueDate, CurrencyId and CurrencyName into SecondaryPhone and MobilePhone, and
	 * TotalBalance into TaxLineId.
	 */
	@Override
	protected String getOrSetProperty(FieldRequest request)
		throws ValidationException
	{
		if (request.isNamed("ParseResponse"))
		{
			// Parses the given text as a reply without storing it in responseXml.
			parseResponse(request.getValue());
			return "";
		}
		else if (request.isNamed("SearchAggregate"))
		{
			// Reading builds the request without sending it; writing is ignored.
			if (request.isRead()) return buildRequestXml();
		}
		else if (request.isNamed("RefNumberCaseSensitive"))
		{
			if (request.isRead()) return caseSensitiveRefNumber ? "True" : "False";
			caseSensitiveRefNumber = request.getBooleanValue();
		}
		else if (request.isNamed("EntityID"))
		{
			if (request.isRead()) return searchCriteria.getFax();
			searchCriteria.setFax(request.getValue());
		}
		else if (request.isNamed("IterateResults"))
		{
			if (request.isRead()) return iterateResults ? "True" : "False";
			iterateResults = request.getBooleanValue();
		}
		else if (request.isNamed("IteratorId"))
		{
			if (request.isRead()) return getIteratorId();
			setIteratorId(request.getValue());
		}
		else if (request.isNamed("FindWithChildren"))
		{
			if (request.isRead()) return findWithChildren ? "True" : "False";
			findWithChildren = request.getBooleanValue();
		}
		else if (request.isNamed("DeletionType"))
		{
			// Recreates the criteria record if a caller set it to null, so these properties do not
			// fail on a null record.
			if (searchCriteria == null) searchCriteria = new AccountRecord2();
			if (request.isRead()) return searchCriteria.getTerms();
			searchCriteria.setTerms(request.getValue());
		}
		else if (request.isNamed("Date"))
		{
			if (searchCriteria == null) searchCriteria = new AccountRecord2();
			if (request.isRead()) return searchCriteria.getDueDate();
			searchCriteria.setDueDate(request.getValue());
		}
		else if (request.isNamed("CurrencyId"))
		{
			if (searchCriteria == null) searchCriteria = new AccountRecord2();
			if (request.isRead()) return searchCriteria.getSecondaryPhone();
			searchCriteria.setSecondaryPhone(request.getValue());
		}
		else if (request.isNamed("CurrencyName"))
		{
			if (searchCriteria == null) searchCriteria = new AccountRecord2();
			if (request.isRead()) return searchCriteria.getMobilePhone();
			searchCriteria.setMobilePhone(request.getValue());
		}
		else if (request.isNamed("RetrieveNamesOnly"))
		{
			if (request.isRead()) return retrieveNamesOnly ? "True" : "False";
			retrieveNamesOnly = request.getBooleanValue();
			return "";
		}
		else if (request.isNamed("IncludeComponentLineItems"))
		{
			if (request.isRead()) return includeComponentLineItems ? "True" : "False";
			includeComponentLineItems = request.getBooleanValue();
			return "";
		}
		else if (request.isNamed("TxnDateRangeFilterName"))
		{
			if (request.isRead()) return txnDateRangeFilterName;
			txnDateRangeFilterName = request.getValue();
			return "";
		}
		else if (request.isNamed("ModifiedDateRangeFilterName"))
		{
			if (request.isRead()) return modifiedDateRangeFilterName;
			modifiedDateRangeFilterName = request.getValue();
			return "";
		}
		else if (request.isNamed("TransactionDateStart"))
		{
			// Transaction date bounds are written with the Raw setters. They read back through the
			// getters that feed FromTxnDate and ToTxnDate and the deleted-date range.
			if (searchCriteria == null) searchCriteria = new AccountRecord2();
			if (request.isRead()) return searchCriteria.getAccountSubtype();
			searchCriteria.setAccountSubtypeRaw(request.getValue());
		}
		else if (request.isNamed("TransactionDateEnd"))
		{
			if (searchCriteria == null) searchCriteria = new AccountRecord2();
			if (request.isRead()) return searchCriteria.getOpeningNote();
			searchCriteria.setOpeningNoteRaw(request.getValue());
		}
		else if (request.isNamed("IncludeRetElements"))
		{
			if (request.isRead()) return includeRetElements;
			includeRetElements = request.getValue();
			return "";
		}
		else if (request.isNamed("TotalBalance"))
		{
			if (searchCriteria == null) searchCriteria = new AccountRecord2();
			if (request.isRead()) return searchCriteria.getTaxLineId();
			searchCriteria.setTaxLineId(request.getValue());
			return "";
		}
		else if (request.isNamed("RawSearchCriteriaXML"))
		{
			if (request.isRead()) return rawCriteriaXml;
			rawCriteriaXml = request.getValue();
			return "";
		}
		else if (request.isNamed("StopIterator"))
		{
			// Reads return "true" or "false" in lower case from string concatenation, unlike the
			// "True" and "False" returned for the other flags.
			if (request.isRead()) return "" + stopIterator;
			stopIterator = request.getBooleanValue();
			return "";
		}
		else if (request.isNamed("FullRequest"))
		{
			if (request.isRead()) return "" + fullRequest;
			fullRequest = request.getBooleanValue();
			return "";
		}
		else
		{
			return super.getOrSetProperty(request);
		}

		return "";
	}

	public void executeIterator()
		throws ValidationException
	{
		if (searchCriteria == null) throw new QuickBooksException(201,"You must set the SearchCriteria.");

		// A positive remaining count from the last reply is required. The checks that follow
		// repeat the version, IterateResults and type rules. The excluded types match the ones
		// isIteratorStart never starts an iterator for outside QBPOS.
		if (getIteratorRemainingCount() <= 0) throw new QuickBooksException(201,"No results left to retrieve.");

		if (!isVersionSupported("5.0") && !isQbpos()) throw new QuickBooksException(752,"QBXMLVersion must be at least 5.0 to use this feature.");
		if (!iterateResults) throw new QuickBooksException(201,"You must set the IterateResults configuration setting to True to use this feature.");
		if (queryType == 0) throw new QuickBooksException(201,"QueryType must be specified prior to search.");

		if (queryType == 2 || queryType == 19 || queryType == 38 ||
		    (queryType >= 22 && queryType <= 36))
			throw new QuickBooksException(201,"This QueryType does not support Iterator Queries.");

		String xml = fullRequest ? buildRequestPrefix(3) : "";

		xml += "<" + getQueryRqName();
		// Continue or Stop refers to the iterator ID from the last reply. Filters are not resent;
		// only MaxReturned and the include elements are.
		xml += stopIterator ? " iterator=\"Stop\" iteratorID=\"" : " iterator=\"Continue\" iteratorID=\"";
		xml += XmlEscaper.escapeXml(getIteratorId()) + "\">";

		// MaxReturned is written even when it is 0.
		xml += "<MaxReturned>" + getMaxReturned() + "</MaxReturned>";

		if (usesRefNumberFilter())
		{
			if (!hasQboeSession() && isIncludeLineItems()) xml += "<IncludeLineItems>true</IncludeLineItems>";
			if (supportsLinkedTxns()) xml += "<IncludeLinkedTxns>true</IncludeLinkedTxns>";
		}

		xml += buildIncludeRetElements();

		// Uses the same exclusion list as buildRequestXml, but without the qbXML 2.0 test.
		if (!hasQboeSession() && !isRetrieveNamesOnly() &&
		       queryType != 15 &&
		       queryType != 100 && queryType != 101 &&
		       queryType != 22 &&
		       queryType != 23 && queryType != 24 &&
		       queryType != 25 &&
		       queryType != 26 && queryType != 27 &&
		       queryType != 28 &&
		       queryType != 29 && queryType != 30 &&
		       queryType != 31 &&
		       queryType != 34 &&
		       queryType != 38 &&
		       queryType != 32 &&
		       queryType != 33 &&
		       queryType != 35 &&
		       queryType != 36 &&
		       queryType != 43)
		{
			xml += "<OwnerID>0</OwnerID>";
		}

		xml += "</" + getQueryRqName() + ">";
		xml += fullRequest ? buildRequestSuffix() : "";
		// As in executeQuery, the request is stored before the build-only check and the reply is
		// parsed before it is stored. parseResponse then replaces results with the next page and
		// updates the iterator ID and count.
		requestXml = xml;
		if (requestMode == 1) return;

		xml = processRequest(requestXml);
		logMessage("Parsing XML Response.");
		parseResponse(xml);
		responseXml = xml;
	}

	String buildRefXml(String ref, String id, String fullName)
	{
		// Overload that leaves the reference optional.
		return buildRefXml(ref, id, fullName, false);
	}

	String buildRefXml(String ref, String id, String fullName, boolean errorIfMissing)
	{
		// Writes a reference element with an escaped ListID and/or FullName when either is
		// non-empty. With both empty it returns "", or throws 201 naming the element when
		// errorIfMissing is set. Example: ("APAccountRef", "", "Payables") gives
		// <APAccountRef><FullName>Payables</FullName></APAccountRef>.
		String xml = "";
		if (id.length() > 0 || fullName.length() > 0)
		{
			id = XmlEscaper.escapeXml(id);
			fullName = XmlEscaper.escapeXml(fullName);

			xml += "<" + ref + ">";
			if (id.length() > 0) xml += "<ListID>" + id + "</ListID>";
			if (fullName.length() > 0) xml += "<FullName>" + fullName + "</FullName>";
			xml += "</" + ref + ">";
		}
		else
		{
			if (errorIfMissing) throw new QuickBooksException(201, ref + " must be specified for this transaction.");
		}

		return xml;
	}

	String buildSpecificFilters() throws ValidationException
	{
		String xml = "";

		// Types other than 32, 33, 34 and 38 yield "".
		switch (queryType)
		{
		case 32:  //BillsToPay
			// The payee is required (Fax as ListID, Phone as FullName) and the account is
			// optional. DueDate is always written, as an empty element if unset.
			xml += buildRefXml("PayeeEntityRef", searchCriteria.getFax(), searchCriteria.getPhone(), true);
			xml += buildRefXml("APAccountRef", searchCriteria.getWebsite(), searchCriteria.getEmail());
			xml += "<DueDate>" + XmlEscaper.escapeXml(searchCriteria.getDueDate()) + "</DueDate>";
			break;
		case 33:  //ItemAssembliesCanBuild
			xml += buildRefXml("ItemInventoryAssemblyRef", searchCriteria.getFax(), searchCriteria.getPhone(), true);
			// Both the assembly reference and the date are required, each failing with 201 when
			// missing.
			if (searchCriteria.getDueDate().length() == 0)
				throw new QuickBooksException(201, "Date is required for ItemAssembliesCanBuild queries.");
			xml += "<TxnDate>" + XmlEscaper.escapeXml(searchCriteria.getDueDate()) + "</TxnDate>";
			break;
		case 34:  //ListDeleted
			// Type 34 has no break, so it also runs the type 38 code; queryType picks the element
			// name inside the loop.
			if (searchCriteria.getTerms().length() == 0)
				throw new QuickBooksException(201, "DeletionType is required for ListDeleted queries.");
		case 38:  //TxnDeleted
			if (searchCriteria.getTerms().length() == 0)
				throw new QuickBooksException(201, "DeletionType is required for TxnDeleted queries.");

			String deletionType = searchCriteria.getTerms();
			// Comma-separated deletion types become one element each. For example,
			// "Customer,Vendor" with type 34 gives two ListDelType elements.
			String[] deletionTypes = StringUtil.split(deletionType, ",");
			for (int i = 0; i < deletionTypes.length; i++)
			{
				if (queryType == 34)
					xml += "<ListDelType>" + XmlEscaper.escapeXml(deletionTypes[i]) + "</ListDelType>";
				else
					xml += "<TxnDelType>" + XmlEscaper.escapeXml(deletionTypes[i]) + "</TxnDelType>";
			}
			// Once either bound is set, both From and To are written, an unset one as an empty
			// element.
			if (searchCriteria.getAccountSubtype().length() > 0 || searchCriteria.getOpeningNote().length() > 0)
			{
				xml += "<DeletedDateRangeFilter>";
				xml += "<FromDeletedDate>" + XmlEscaper.escapeXml(searchCriteria.getAccountSubtype()) + "</FromDeletedDate>";
				xml += "<ToDeletedDate>" + XmlEscaper.escapeXml(searchCriteria.getOpeningNote()) + "</ToDeletedDate>";
				xml += "</DeletedDateRangeFilter>";
			}
			break;
		}

		return xml;
	}

	String buildIncludeRetElements()
	{
		String xml = "";
		// Returns "" below qbXML 4.0, in names-only mode, with an empty list, or for a type that
		// supportsIncludeRetElements rejects. Example: "FullName,Balance" gives three
		// IncludeRetElement entries, with ListID appended last.
		if (!isVersionSupported("4.0") || isRetrieveNamesOnly() || includeRetElements.length() <= 0 ||
			!supportsIncludeRetElements()) return xml;

		String[] retelements = StringUtil.split(includeRetElements, ",");
		if (retelements == null) return xml;
		boolean hasListId = false;
		for (int i = 0; i < retelements.length; i++)
		{
			// compareNames returning 0 against ListID marks it present, so it is not added a
			// second time.
			if (compareNames(retelements[i], "ListID") == 0) hasListId = true;
			xml += "<IncludeRetElement>" + XmlEscaper.escapeXml(retelements[i]) + "</IncludeRetElement>";
		}
		// ListID is always requested
		if (!hasListId) xml += "<IncludeRetElement>ListID</IncludeRetElement>";

		return xml;
	}

	boolean supportsLinkedTxns()
	{
		// True only when includeLinkedTxns is set and the type is listed. Both the initial request
		// and executeIterator use it.
		if (includeLinkedTxns)
		{
			switch (queryType)
			{
				case 3:
				case 4:
				case 5:
				case 6:
				case 8:
				case 9:
				case 10:
				case 11:
				case 13:
				case 14:
				case 39:
				case 42:
				case 100:
					return true;
				default:
					return false;
			}
		}
		return false;
	}

}
