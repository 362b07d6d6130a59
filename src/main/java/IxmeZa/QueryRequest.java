/*
 * Builds and sends qbXML query, delete and raw requests, and turns the replies into a list of
 * QbListItem results. The request text comes from objectType and objectName (objectType "Customer"
 * with the default "List" gives <CustomerQueryRq><ListID>), from name/value pairs kept in two
 * parallel vectors, or from raw XML queued in requestBuffer. Replies are loaded into the shared
 * xmlReader, and parseResults fills values with one entry per child of the <root>MsgsRs element,
 * named by mapResponseName. The getters and setters near the end map generic property names onto
 * connection string keys, the qbXML version, the request mode and the queued text.
 */
package IxmeZa;

import java.util.Vector;

public class QueryRequest extends LineGroupBase {
    /**
     * Prefix of every query and delete element; "Invoice" gives InvoiceQueryRq. It starts out
     * empty.
     */
    private String objectType = "";
    /**
     * Chooses the ID element (ListID or TxnID) and the delete request name; getByName works only
     * while it is "List".
     */
    private String objectName = "List";
    /**
     * names and valueList are parallel: entry i of one belongs with entry i of the other, and
     * initFields replaces both together.
     */
    private Vector names;
    private Vector valueList;
    /**
     * Parsed results as QbListItem entries; each parse replaces this vector rather than appending
     * to it.
     */
    private Vector values = new Vector();
    /**
     * When false, sendRawXml returns the reply text without loading it into xmlReader or filling
     * values.
     */
    private boolean parseResponse = true;
    private boolean includeLineItems = false;
    private boolean includeLinkedTxns = false;
    /**
     * Raw XML queued by appendXml; sendRequest wraps it in the request header and footer and then
     * empties it.
     */
    StringBuffer requestBuffer = new StringBuffer();

    @Override
    String getTypeName() {
        return this.objectType;
    }

    @Override
    String getIdQueryStart() {
        return "<" + this.objectType + "QueryRq><" + this.objectName + "ID>";
    }

    @Override
    String getIdQueryEnd() {
        // The IncludeLineItems and IncludeLinkedTxns flags are added only for Txn queries. For
        // example, "Invoice", "Txn" and includeLineItems give
        // </TxnID><IncludeLineItems>true</IncludeLineItems></InvoiceQueryRq>.
        String result = "</" + this.objectName + "ID>";
        if (this.objectName.equals("Txn")) {
            if (this.includeLineItems) {
                result = result + "<IncludeLineItems>true</IncludeLineItems>";
            }
            if (this.includeLinkedTxns) {
                result = result + "<IncludeLinkedTxns>true</IncludeLinkedTxns>";
            }
        }
        return result + "</" + this.objectType + "QueryRq>";
    }

    String openFullNameRequest() {
        return "<" + this.objectType + "QueryRq><FullName>";
    }

    String closeFullNameRequest() {
        // The filters from getFilters sit after the FullName element and inside the QueryRq
        // element.
        return "</FullName>" + getFilters() + "</" + this.objectType + "QueryRq>";
    }

    @Override
    String getDeleteStart() {
        // With objectName "List" and objectType "Customer" this gives
        // <ListDelRq><ListDelDelType>Customer</ListDelType>; note the element is named objectName
        // + "DelType".
        return "<" + this.objectName + "DelRq><" + this.objectName + "DelType>" + this.objectType + "</" + this.objectName + "DelType>";
    }

    @Override
    String getDeleteEnd() {
        return "</" + this.objectName + "DelRq>";
    }

    /**
     * obj is used directly when it is a QbSessionContext and wrapped in Events when it is a
     * RecordInterface; otherwise messageListener keeps whatever the base constructor left.
     */
    public QueryRequest(Object obj, Object o) {
        super(o);
        if (obj instanceof QbSessionContext) {
            this.messageListener = (QbSessionContext) obj;
        }
        if (obj instanceof RecordInterface) {
            this.messageListener = new RecordInterface.Events((RecordInterface) obj);
        }
        initFields();
    }

    public Vector getValues() {
        return this.values;
    }

    public String getObjectType() {
        return this.objectType;
    }

    public void setObjectType(String value) throws ValidationException {
        this.objectType = value;
    }

    public String getObjectName() {
        return this.objectName;
    }

    public void setObjectName(String value) throws ValidationException {
        this.objectName = value;
    }

    @Override
    protected void initFields() {
        this.names = new Vector();
        this.valueList = new Vector();
        this.values = new Vector();
    }

    /**
     * Appends without checking for duplicates, so a repeated name is written once per call in the
     * request body.
     */
    public void addValue(String name, String value) throws ValidationException {
        this.names.add(name);
        this.valueList.add(value);
    }

    public String getValue(String name) throws ValidationException {
        // An absent name gives ""; with duplicates, the value added first wins.
        int index = this.names.indexOf(name);
        if (index == -1) {
            return "";
        }
        return (String) this.valueList.elementAt(index);
    }

    /**
     * Looks in the loaded reply in xmlReader, not at the pairs added with addValue.
     */
    public boolean isSet(String name) throws ValidationException {
        return this.xmlReader.exists(name);
    }

    /**
     * Loads a bare reply fragment, appends each child of its first root element to the name/value
     * pairs (a child of type 0 adds its value, any other its inner XML), and then fills values. A
     * parser ValidationException becomes code 901 and carries the XML.
     */
    @Override
    protected void parseXml(String xml, boolean returnedObject) throws ValidationException {
        try {
            this.values = new Vector();
            this.xmlReader.reset();
            this.xmlReader.setStrict(true);
            this.xmlReader.load(xml);
            this.xmlReader.select("/[1]");
            Vector children = this.xmlReader.getChildren();
            for (int i = 0; i < children.size(); i++) {
                XmlElement child = (XmlElement) children.get(i);
                String childName = child.getName();
                String childValue = "";
                if (child.getType() == 0) {
                    childValue = child.getValue();
                } else {
                    childValue = this.xmlReader.innerXml(child);
                }
                this.names.addElement(childName);
                this.valueList.addElement(childValue);
            }
            parseResponses();
        } catch (ValidationException e) {
            throw new QuickBooksException(901, "Error in XML Parser:" + e.getMessage(), xml);
        }
    }

    /**
     * Concatenates the parts in a fixed order: indent, prefix, body, suffix, then the request
     * footer.
     */
    @Override
    protected String wrapRequest(int maxListSize, String prefix, String suffix) throws ValidationException {
        return indent(maxListSize) + prefix + buildRequestBody(maxListSize) + suffix + getRequestFooter();
    }

    /**
     * Writes one element per pair in insertion order, without escaping. For example, names
     * [FullName, MaxReturned] with values [Acme, 10] give
     * <FullName>Acme</FullName><MaxReturned>10</MaxReturned>.
     */
    @Override
    protected String buildRequestBody(int maxListSize) throws ValidationException {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < this.names.size(); i++) {
            sb.append("<" + ((String) this.names.elementAt(i)) + ">");
            sb.append((String) this.valueList.elementAt(i));
            sb.append("</" + ((String) this.names.elementAt(i)) + ">");
            // Mode 5 only takes the first name/value pair
            if (maxListSize == 5) {
                // Jumping i to the size ends the loop after the first pair has been appended.
                i = this.names.size();
            }
        }
        return sb.toString();
    }

    /**
     * The name is trimmed, so a blank name is rejected with 110, and it is escaped before it goes
     * between the FullName tags; mode 3 is passed to both indent and submit.
     */
    public void getByName(String fullName) throws ValidationException {
        if (!this.objectName.equals("List")) {
            throw new QuickBooksException(451, "This method is only supported if objectType = List.");
        }
        String trimmedName = fullName.trim();
        if (trimmedName.equals("")) {
            throw new QuickBooksException(110, "A full name must be specified to GetByName.");
        }
        String str = indent(3) + openFullNameRequest() + XmlEscaper.escapeXml(trimmedName) + closeFullNameRequest() + getRequestFooter();
        submit(str, 3);
    }

    public String sendRawXml(String request) throws ValidationException {
        if (request.length() == 0) {
            throw new QuickBooksException(201, "You cannot send an empty request with the SendRawXML method.");
        }
        // Cleared first, so a failing process call leaves no earlier reply behind.
        this.responseXml = "";
        this.responseXml = process(request, 0);
        if (this.parseResponse) {
            this.xmlReader.reset();
            this.xmlReader.setStrict(true);
            this.xmlReader.load(this.responseXml);
            parseResponses();
        }
        return this.responseXml;
    }

    /**
     * Drops the results, the queued text and the reader state before the base class clears its own
     * state.
     */
    @Override
    public void clearState() throws ValidationException {
        this.values = new Vector();
        this.requestBuffer = new StringBuffer();
        this.xmlReader.reset();
        super.clearState();
    }

    public void resetBuffer() throws ValidationException {
        this.requestBuffer = new StringBuffer();
    }

    /**
     * Each call escapes its text and adds it to the end of the queue, so successive calls build
     * one request.
     */
    public void appendXml(String xml) throws ValidationException {
        this.requestBuffer.append(escape(xml));
    }

    /**
     * requestXml keeps the built text in every mode, but only mode 0 executes it and parses the
     * reply; the queue is emptied either way.
     */
    public void sendRequest() throws ValidationException {
        this.responseXml = "";
        this.requestXml = buildRequest();
        if (this.requestMode == 0) {
            parseReturnedObject(executeRequest(this.requestXml));
        }
        resetBuffer();
    }

    String buildRequest() throws ValidationException {
        return getRequestHeader() + this.requestBuffer.toString() + getRequestFooter();
    }

    /**
     * Parses a full reply envelope. When a session ticket is in use, the signon status is checked
     * first, and any child of MsgsRs named messageSetStatusCode stops parsing with 511.
     * parseResults(false) then keeps failed responses as items instead of throwing.
     */
    private void parseReturnedObject(String xml) throws ValidationException {
        try {
            this.xmlReader.reset();
            this.xmlReader.setStrict(true);
            this.xmlReader.load(xml);
        } catch (ValidationException e) {
            throw new QuickBooksException(901, "Internal error in XML Parser (ParseForReturnedObject)");
        }
        if (!this.qboeFinalSessionTicket.equals("")) {
            QuickBooksException error = checkStatus(this.xmlReader, -1, "/" + getRootName() + "/SignonMsgsRs/SignonTicketRs");
            if (error != null) {
                throw error;
            }
        }
        try {
            this.xmlReader.select("/" + getRootName() + "/" + getRootName() + "MsgsRs");
        } catch (ValidationException e) {
            throw new QuickBooksException(901, "Internal error in XML Parser (ParseForReturnedObject)");
        }
        int childCount = this.xmlReader.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (this.xmlReader.getNodeName(i).equals("messageSetStatusCode")) {
                throw new QuickBooksException(511, "The QBRequestId has been used previously for another request. Please use a different Id.");
            }
        }
        parseResults(false);
    }

    /**
     * Maps a response element name to a result name, and the checks run in order. For example,
     * "ItemInventoryRet" becomes "Item" (the first three branches skip suffix stripping),
     * "CustomerQueryRs" becomes "Customer", "InvoiceAddRs" becomes "Invoice", "VendorRet" becomes
     * "Vendor", "ClassQueryRs" becomes "QBLists" and "TxnDeletedQueryRs" becomes "QBObject".
     */
    private String mapResponseName(String responseName) {
        if (responseName.startsWith("Item")) {
            responseName = "Item";
        } else if (responseName.startsWith("CreditCardCharge")) {
            responseName = "CCCharge";
        } else if (responseName.startsWith("CreditCardCredit")) {
            responseName = "CCCredit";
        } else if (responseName.startsWith("Class") || responseName.startsWith("CustomerType") || responseName.startsWith("JobType") || responseName.startsWith("PaymentMethod") || responseName.startsWith("PayrollItemWage") || responseName.startsWith("SalesTaxCode") || responseName.startsWith("ShipMethod") || responseName.startsWith("SalesRep") || responseName.startsWith("VendorType")) {
            return "QBLists";
        } else {
            if (responseName.startsWith("BillToPay") || responseName.startsWith("ItemAssembliesCanBuild") || responseName.startsWith("ListDeleted") || responseName.startsWith("ReceivePaymentToDeposit") || responseName.startsWith("Preferences") || responseName.startsWith("SalesTaxPaymentCheck") || responseName.startsWith("TxnDeleted")) {
                return "QBObject";
            }
            if (responseName.endsWith("QueryRs")) {
                return StringUtil.substring(responseName, 0, responseName.length() - "QueryRs".length());
            }
            if (responseName.endsWith("AddRs") || responseName.endsWith("ModRs")) {
                return StringUtil.substring(responseName, 0, responseName.length() - 5);
            }
            if (responseName.endsWith("Ret")) {
                return StringUtil.substring(responseName, 0, responseName.length() - 3);
            }
        }
        return responseName;
    }

    private void parseResponses() throws ValidationException {
        parseResults(true);
    }

    /**
     * When the MsgsRs path is missing, a root whose name ends in "Ret" becomes a single item and
     * anything else leaves values empty. Otherwise each child becomes one item whose text is its
     * inner XML, or on a nonzero error either an exception (raiseOnError) or a complete wrapped
     * envelope.
     */
    private void parseResults(boolean raiseOnError) throws ValidationException {
        this.values = new Vector();
        String pattern = "/" + getRootName() + "/" + getRootName() + "MsgsRs" + "/";
        if (!this.xmlReader.selectXPath(pattern)) {
            this.xmlReader.select("/");
            if (this.xmlReader.getSelectedName().endsWith("Ret")) {
                this.values.addElement(new QbListItem(mapResponseName(this.xmlReader.getSelectedName()), this.xmlReader.getSelectedValue()));
                return;
            }
            return;
        }
        Vector children = this.xmlReader.getChildren();
        for (int i = 0; i < children.size(); i++) {
            XmlElement child = (XmlElement) children.get(i);
            String entity = mapResponseName(child.getName());
            String statusCodeStr = this.xmlReader.getChildText(child, "statusCode");
            if (statusCodeStr.length() == 0) {
                throw new QuickBooksException(901, "Failure to parse error code");
            }
            // The status text must be digits only, so "3100" passes while "" or "-1" is rejected
            // with 901 before Integer.parseInt runs.
            int j = 0;
            while (j < statusCodeStr.length()) {
                if (statusCodeStr.charAt(j) < '0' || statusCodeStr.charAt(j) > '9') {
                    throw new QuickBooksException(901, "Failure to parse error code");
                }
                j++;
            }
            ValidationException paramErr2 = createError(Integer.parseInt(statusCodeStr), this.xmlReader.getChildText(child, "statusMessage"), -1);
            String msg = this.xmlReader.innerXml(child);
            if (paramErr2 != null && paramErr2.getCode() != 0) {
                if (raiseOnError) {
                    throw paramErr2;
                }
                // With root name QBXML, the failed child is stored as
                // <QBXML><QBXMLMsgsRs>child</QBXMLMsgsRs></QBXML>, so it can be parsed later as a
                // full reply.
                msg = "<" + getRootName() + "><" + getRootName() + "MsgsRs>" + this.xmlReader.outerXml(child) + "</" + getRootName() + "MsgsRs></" + getRootName() + ">";
            }
            try {
                this.values.addElement(new QbListItem(entity, msg));
            } catch (ValidationException e) {
                throw new QuickBooksException(901, "Internal error in XML Parser (ParseResults).");
            }
        }
    }

    /**
     * Text containing <root> is parsed as a full envelope and any other non-empty text as a bare
     * fragment; an empty string only resets and stores.
     */
    @Override
    public void parseResponse(String value) throws ValidationException {
        reset();
        this.responseXml = value;
        if (value.indexOf("<" + getRootName() + ">") != -1) {
            parseReturnedObject(value);
        } else if (!value.equals("")) {
            parseXml(value, false);
        }
    }

    /**
     * QueueAggregate can only be read: setting it falls through to the base class, as does any
     * name not matched here.
     */
    @Override
    protected String getOrSetProperty(FieldRequest field) throws ValidationException {
        if (field.matches("QueueAggregate")) {
            if (field.isGet()) {
                return buildRequest();
            }
        } else if (field.matches("ParseResponse")) {
            if (field.isGet()) {
                return "" + this.parseResponse;
            }
            this.parseResponse = field.readBoolean();
            return "";
        } else if (field.matches("IncludeLineItems")) {
            if (field.isGet()) {
                return "" + this.includeLineItems;
            }
            this.includeLineItems = field.readBoolean();
            return "";
        } else if (field.matches("IncludeLinkedTxns")) {
            if (field.isGet()) {
                return "" + this.includeLinkedTxns;
            }
            this.includeLinkedTxns = field.readBoolean();
            return "";
        }
        return super.getOrSetProperty(field);
    }

    @Override
    protected void rejectUpdate() throws ValidationException {
    }

    // The properties and verbs EmployeeConnector uses. Title is the connection string, Country the
    // qbXML (qbposXML) version, Location / City / Code its CompanyFile / ApplicationName /
    // ApplicationId, Status the request mode (0 send, 1 only build), Enabled the debug trace,
    // Source the queued request text and Label the last reply. flush opens a session, save closes it.

    /** Raised by the owner while it applies default values. */
    public boolean constructing = false;

    public void setEnabled(boolean value) { setDebugTrace(value); }
    public String getTitle() { return getConnectionString(); }
    /**
     * A null connection string is stored as "".
     */
    public void setTitle(String value) throws ValidationException { setConnectionString(value == null ? "" : value); }
    public String getCountry() { return getQbxmlVersion(); }

    /**
     * A null or empty value leaves the current qbXML version unchanged.
     */
    public void setCountry(String value) throws ValidationException {
        if (value != null && !value.equals("")) {
            setQbxmlVersion(value);
        }
    }

    /**
     * Each getter reads one key of the connection string; each setter hands over the whole current
     * string and stores the new string it gets back.
     */
    public String getLocation() { return ConnectionStringValues.get(getConnectionString(), "CompanyFile"); }
    public void setLocation(String value) throws ValidationException { setConnectionString(ConnectionStringValues.set(getConnectionString(), "CompanyFile", value)); }
    public String getCity() { return ConnectionStringValues.get(getConnectionString(), "ApplicationName"); }
    public void setCity(String value) throws ValidationException { setConnectionString(ConnectionStringValues.set(getConnectionString(), "ApplicationName", value)); }
    public String getCode() { return ConnectionStringValues.get(getConnectionString(), "ApplicationId"); }
    public void setCode(String value) throws ValidationException { setConnectionString(ConnectionStringValues.set(getConnectionString(), "ApplicationId", value)); }
    public int getStatus() { return getRequestMode(); }

    /**
     * Only 0 and 1 are accepted; for example, 2 fails with 113 "The Enum value '2' is invalid."
     */
    public void setStatus(int value) throws ValidationException {
        if (value != 0 && value != 1) {
            throw new QuickBooksException(113, "The Enum value '" + value + "' is invalid.");
        }
        setRequestMode(value);
    }

    /** The number of the last request of the message set. */
    public int getRevision() { return messageIdCounter; }
    /** The local time zone, the one request dates are written in. */
    public String getTimeZone() { return java.util.TimeZone.getDefault().getID(); }
    public String getSource() { return this.requestBuffer.toString(); }

    /**
     * Replaces the queue, where setMemo appends to it; null is queued as "".
     */
    public void setSource(String xml) throws ValidationException {
        resetBuffer();
        appendXml(xml == null ? "" : xml);
    }

    public String getLabel() { return getResponseXml(); }
    public void setMemo(String xml) throws ValidationException { appendXml(xml); }
    public void setFilter(String elements) throws ValidationException { this.includeRetElements = elements == null ? "" : elements; }

    /** Adds one element name to the IncludeRetElement list. */
    public void setSortKey(String element) throws ValidationException {
        // Builds a comma list, so "ListID" followed by "Name" gives "ListID,Name".
        this.includeRetElements = lengthOf(this.includeRetElements) == 0 ? element : this.includeRetElements + "," + element;
    }

    public void putValue(String name, String value) throws ValidationException { addValue(name, value); }

    /** The XML of the first result of that type (see getValues), or "". */
    public String lookupValue(String name) throws ValidationException {
        // Searches in parse order and returns the first item whose name matches.
        for (int i = 0; i < this.values.size(); i++) {
            QbListItem item = (QbListItem) this.values.elementAt(i);
            if (item.getName().equals(name)) {
                return item.getValue();
            }
        }
        return "";
    }

    /** Parses the last reply again into the result list. */
    public void refresh() throws ValidationException {
        // The argument is read before parseResponse calls reset, and parseResponse stores the same
        // text back as the reply.
        if (lengthOf(getResponseXml()) != 0) {
            parseResponse(getResponseXml());
        }
    }

    /** Checks that the queued request text is well-formed XML. */
    public void validate() throws ValidationException { XmlEscaper.validateXml("<Rq>" + this.requestBuffer.toString() + "</Rq>"); }
    public void flush() throws ValidationException { openSession(); }
    public void save() throws ValidationException { closeSession(); }
    public void clear() throws ValidationException { clearState(); }
    public void dispose() throws ValidationException { clearState(); }

    /** Drops the queued request text and the name / value pairs. */
    public void discard() throws ValidationException {
        // The parsed results and the last reply are kept; only the queue and the name/value pairs
        // are dropped.
        resetBuffer();
        initFields();
    }
}
