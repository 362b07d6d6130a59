/*
 * Builds qbXML add, modify, query and get-by-Id requests from a subclass-supplied array of fields,
 * sends them through the inherited session, checks the reply's status codes, and parses the reply
 * back into the same fields. Returned elements that no field claims are kept in
 * extraNames/extraValues, and DataExtRet entries go into the custom-field vectors, so
 * getOrSetProperty can read both back later. getOrSetProperty also dispatches configuration
 * settings, dotted special names and appendAfter: insertions. exportXml and importAcctSync
 * round-trip one object through an AcctSync-Export document carrying a checksum. When requestMode
 * is 1, checkErrorResponseDetailed records requestXml and stops, so requests are built but not
 * sent.
 */
package IxmeZa;

import java.util.Vector;

/**
* LineGroupBase is the base class for qbXML components. It builds add, modify,
* query and get requests from the component's fields, parses the responses
* back into those fields, and handles AcctSync import and export.
*/
abstract class LineGroupBase extends QuickBooksSession {

    /**
    * XML parser holding the last parsed response.
    */
    public XmlEscaper qbXml = new XmlEscaper();
    /** The same parser under the name some subclasses use; a subclass may point it elsewhere. */
    protected XmlEscaper xmlReader = qbXml;
    /**
     * Set by checkErrorResponseDetailed before the requestMode check, so it holds the built
     * request even in build-only mode; the envelope is stripped when includeXmlProlog is false.
     */
    public String requestXml = "";
    /**
     * Holds the first response element returned by checkErrorResponse, or the text passed to
     * parseResponse or setResponseXml.
     */
    public String responseXml = "";

    // Persist values that we don't know the semantic meaning of
    protected Vector extraNames; // Of returned QB messages
    /**
     * Parallel to extraNames by index. Both are replaced on every parseElements call and emptied
     * by clearState; for operations 7 and 8, buildRequestBody writes each pair back out as an
     * element.
     */
    protected Vector extraValues;
    /**
     * Root attribute names and values of the last imported AcctSync-Export document, in document
     * order, read back through "import-" property names.
     */
    private Vector importNames; // From AcctSync-Export message
    private Vector importValues;
    /**
     * Filled by "appendAfter:" writes; buildRequestBody emits the value right after the field
     * whose display name matches. clearState empties both vectors.
     */
    private Vector appendNames; // appendAfterXXX properties
    private Vector appendValues;
    /**
     * Stays null until parseElements first runs; getCustomField treats null as having no custom
     * fields.
     */
    public Vector customFieldNames; // Of "extended" QB properties
    public Vector customFieldValues;

    /** Array of Field structures that describe the properties exposed by
        this type. */
    protected FieldBase[] fields;
    /** The number of valid entries in the fields array. */
    protected int fieldCount;

    /** 0 for normal requests, 1 to only build the request without sending it. */
    protected int requestMode;

    /** Whether requests keep the surrounding qbXML envelope
        (FullRequest / IncludeXMLProlog config settings). */
    protected boolean includeXmlProlog = true;

    /** Logs outgoing and incoming qbXML when set. */
    public static boolean debug = false;

    /**
     * True only around the body build in exportXml; isExporting reports it. importing brackets the
     * parseXml call in importAcctSync, and the catch there also clears it.
     */
    private boolean exporting = false;
    private boolean importing = false;
    /**
     * Written through the sendername and senderaddress settings, filled by importAcctSync, and
     * emitted by exportXml only when non-empty.
     */
    private String senderName = "";
    private String senderAddress = "";
    /**
     * Stored and reported as "True" or "False" through the forcelineitemupdate setting.
     */
    private boolean forceLineItemUpdate = true;

    /**
     * Comma-separated list that buildIncludeRetElements turns into IncludeRetElement tags.
     */
    protected String includeRetElements = "";

    /**
     * Every Add and Mod tag, the export root element and isOwnElement derive from this name; a
     * header of "Customer" gives "<CustomerAddRq><CustomerAdd>".
     */
    String buildXmlHeader() { return getTypeName(); } // Element name of this component

    /**
     * Element name of this component ("Customer", "Invoice"...).
     */
    abstract String getTypeName();

    /**
    * Builds "AddRq" xml header output.
    */
    String openAddXml() {
        // Request wrapper first, then the inner Add element, so the body goes inside both.
        return "<" + buildXmlHeader() + "AddRq><" + buildXmlHeader() + "Add>";
    }

    /**
    * Build "AddRq" xml footer output.
    */
    String closeAddXml() {
        // Closes in reverse nesting order, so openAddXml plus body plus closeAddXml is well
        // formed.
        return "</" + buildXmlHeader() + "Add></" + buildXmlHeader() + "AddRq>";
    }

    /**
    * Build "ModRq" xml header output.
    */
    String openModXml() {
        // Same pattern as openAddXml with Mod; "Customer" gives "<CustomerModRq><CustomerMod>".
        return "<" + buildXmlHeader() + "ModRq><" + buildXmlHeader() + "Mod>";
    }

    /**
    * Build "ModRq" xml footer output.
    */
    String closeModXml() {
        // Mirrors openModXml in reverse order.
        return "</" + buildXmlHeader() + "Mod></" + buildXmlHeader() + "ModRq>";
    }

    /**
     * Subclass tags: the Id pair wraps the trimmed Id in getById and buildGetRequest, and the
     * query pair wraps the body built for operation 5.
     */
    String openIdTag() { return getIdQueryStart(); }
    String closeIdTag() { return getIdQueryEnd(); }
    String openQueryTag() { return getDeleteStart(); }
    String closeQueryTag() { return getDeleteEnd(); }

    /**
     * Subclass tags: the get-by-Id request pair (ListID or TxnID query) and the delete request
     * pair (ListDelRq or TxnDelRq).
     */
    abstract String getIdQueryStart();
    abstract String getIdQueryEnd();
    abstract String getDeleteStart();
    abstract String getDeleteEnd();

    /**
     * Kinds returned in IntPair.second by removeConnectionAttribute: valueKind means the name
     * matched a field directly, idKind maps to the RefDataField ListID, and nameKind maps to its
     * FullName.
     */
    private static int valueKind = 0;
    private static int idKind = 1;
    private static int nameKind = 2;

    /**
    * Resets subclass state; called by clearState().
    */
    protected void clearConnectionTicket() { initFields(); }

    /**
    * Creates the subclass's fields afresh (constructors call it, and clearState through
    * clearConnectionTicket, so a reply is parsed into empty fields).
    */
    protected abstract void initFields();

    /**
    * Returns true if the qbXML version names a Canadian, Australian or UK edition.
    */
    public boolean isCanadianOrAustralianRegion() {
        // Prefix test on qbxmlVersion; "CA3.0" gives true and "3.0" gives false.
        return qbxmlVersion.startsWith("CA") || qbxmlVersion.startsWith("OZ") ||
            qbxmlVersion.startsWith("AU") || qbxmlVersion.startsWith("UK");
    }

    /**
    * Returns true if the qbXML version names an Australian or UK edition.
    */
    public boolean isAustralianOrUkRegion() {
        // Same prefix test as isCanadianOrAustralianRegion without "CA".
        return qbxmlVersion.startsWith("OZ") || qbxmlVersion.startsWith("AU") || qbxmlVersion.startsWith("UK");
    }

    /**
    * Returns true while exportXml() is building its output.
    */
    public boolean isExporting() {
        return exporting;
    }

    /**
     * Resets the parser, selects send mode (0) and creates empty import, extra and append vectors;
     * the custom-field vectors stay null until the first parse.
     */
    LineGroupBase (Object owner) {
        super(owner);
        qbXml.reset();
        requestMode = 0;
        importNames = new Vector();
        importValues = new Vector();
        extraNames = new Vector();
        extraValues = new Vector();
        appendNames = new Vector();
        appendValues = new Vector();
    }

    /**
    * Removes any QB "Id" or Name suffix.
    * @param fieldName Name of field to parse
    * @return IntPair with first element equal to -100 if not found, second equal to
    * 0 for value, 1 for id, 2 for name.
    */
    private IntPair removeConnectionAttribute(String fieldName) {
        // An exact field name wins first, so a field literally named with a Name or Id ending is
        // read as a plain value before any suffix is stripped.
        int i = findFieldIndex(fieldName);
        if (i >= 0) {
            return new IntPair(i, valueKind);
        }
        int kind = valueKind; // Name of field
        // "Name" is tested before "Id". For "TermsName" with no field of that name, "Terms" is
        // looked up with nameKind; if that also fails the result is (-100, nameKind).
        if (fieldName.endsWith("Name")) {
            kind = nameKind;
            i = findFieldIndex(StringUtil.substring(fieldName, 0, fieldName.length() - 4));
        } else if (fieldName.endsWith("Id")) {
            kind = idKind;
            i = findFieldIndex(StringUtil.substring(fieldName, 0, fieldName.length() - 2));
        }
        // With neither suffix, i is still -100 and kind stays valueKind.
        return new IntPair(i, kind);
    }

    /**
    * Given a field's name, finds the field and returns its offset within
    * the fieldlist.
    * @param findName Name to find
    * @return -100 if not found; array index otherwise
    */
    protected int findFieldIndex(String findName) {
        // Case-insensitive and first match wins; only the first fieldCount entries are scanned.
        // Callers test the -100 sentinel with ">= 0".
        for (int i = 0; i < fieldCount; i++) {
            if (fields[i].getFieldName().equalsIgnoreCase(findName)) {
                return i;
            }
        }
        return -100;
    }

    /**
    * Finds the index of a particular element within an Object array.
    * @param names Java String containing list of element names
    * @param valuesName Name to find
    * @param arrayLength Length of array to be searched
    * @return -1 if not found; array index otherwise
    */
    protected int indexOfName(String[] names, String valuesName, int arrayLength) {
        // Exact, case-sensitive match; setting n to arrayLength ends the loop at the first hit.
        // arrayLength must not exceed names.length.
        int whichValue = -1;
        for (int n = 0; n < arrayLength; n++) {
            if (names[n].equals(valuesName)) {
                whichValue = n;
                n = arrayLength;
            }
        }
        return whichValue;
    }

    /**
    * Given a field's name and tag, finds the field and applies the data
    * value from the provided data tables.
    * @param field Field to be set
    * @param names List of names to search
    * @param values Values to apply to the appropriate field
    * @param fieldCount The number of valid entries in the values array
    * @param selectApplied Tells whether or not to set field's Selected flag
    * @return Offset of field having values applied to it
    */
    protected int applyResponseValue(FieldBase field, String[] names, String[] values,
        int fieldCount, boolean selectApplied) throws QbException
    {
        // Matches on the field's display name, not its field name. The Selected flag is set only
        // when selectApplied is true and the applied value leaves the field without data. The
        // returned index lets parseElements mark that element as consumed.
        int whichValue = indexOfName(names, field.getDisplayName(), fieldCount);
        if (whichValue != -1) {
            field.setValue(values[whichValue]);
            if (selectApplied && !field.hasData()) {
                field.setSelected(true);
            }
        }
        return whichValue;
    }

    /**
     * Concatenates each eligible field's qbXML in field order. Operation codes seen in this class
     * are 0 add, 1 modify, 3 get, 5 query, and 7 or 8 for export; checkExclusion decides per field
     * whether the value is required, ignored or needs special handling.
     */
    protected String buildRequestBody(int operation) throws QbException {
        String output = "";
        int j = 0;

        // Hook run before any field is read; the base version does nothing.
        prepareOperation(operation);
        for (int i = 0; i < fieldCount; i++) {
            if (fields[i] == null) {
                continue;
            }
            // Eligibility filter: under a QBOE session marked fields are skipped, without one
            // disabled fields are skipped, and on modify under QBOE tracked fields are skipped
            // too.
            if ((!hasQboeSession() || !fields[i].isMarked()) &&
                (hasQboeSession() || !fields[i].isDisabled()) &&
                (operation != 1 || !hasQboeSession() || !fields[i].isTracked()))
            {
                // 0: required, 2: user-set value is ignored, 3: special handling
                int fieldRequired = fields[i].checkExclusion(operation);
                // Code 3 is handed to rejectSpecialField, which throws 903 in the base class; a
                // subclass override returns the code to use, and a required result then gets the
                // "required in this context" message.
                boolean isLocalSpecial = (fieldRequired == 3);
                if (isLocalSpecial) {
                    fieldRequired = rejectSpecialField(i, operation);
                }
                // A user-selected field that must be ignored on modify raises warning 801 through
                // notifyError, and building continues; the value is not written below.
                if ((fieldRequired == 2) && fields[i].isSelected()
                    && (operation == 1)) {
                    notifyError(801,
                        "User-set value of " + fields[i].getFieldName() + ": " + fields[i].getValueString() + " cannot be set for this operation. Ignoring."
                    );
                }
                if (fieldRequired == 0 && !fields[i].hasData() && isLocalSpecial) {
                    throw new QuickBooksException(201, "Field " + fields[i].getFieldName() + " is required in this context.");
                }
                // A required field without data stops the build with 201 before any request is
                // sent.
                if (fieldRequired == 0 && !fields[i].hasData()) {
                    throw new QuickBooksException(201, "Required field " + fields[i].getFieldName() + " not specified.");
                }
                // Code 2 fields are never written, even when included for the operation.
                if (fieldRequired != 2 && fields[i].isIncluded(operation)) {
                    output += fields[i].readValue(operation);
                }
                // Appended text follows the field's output and is added even when the field wrote
                // nothing, as long as it passed the eligibility filter; only the first stored
                // entry for a display name is used.
                int appendIndex = appendNames.indexOf(fields[i].getDisplayName());
                if (appendIndex != -1) {
                    output += appendValues.elementAt(appendIndex);
                }
            }
        }
        // Export only: unmatched elements from the last parse are written after all fields, as
        // stored and without escaping here, so an import followed by an export carries them
        // through.
        if (operation == 7 || operation == 8) {
            // Appended values for export
            for (int i = 0; i < extraNames.size(); i++)
            {
                output += ("<" + extraNames.elementAt(i) + ">");
                output += (extraValues.elementAt(i));
                output += ("</" + extraNames.elementAt(i) + ">");
            }
        }
        return output;
    }

    protected String wrapRequest(int operation, String openTag, String closeTag) throws QbException {
        // Session prefix, caller's open tag, field body, close tag, session suffix, concatenated
        // in that order.
        return buildRequestPrefix() + openTag + buildRequestBody(operation) + closeTag + buildRequestSuffix();
    }

    private boolean buildSignonDesktopXml() {
        // True when some field named exactly "Id" (case-sensitive here, unlike findFieldIndex) has
        // data; exportXml then uses operation 7 instead of 8.
        boolean hasId = false;

        for (int idx = 0; idx < fieldCount; idx++) {
            if (fields[idx] == null) continue;
            if (fields[idx].getFieldName().equals("Id") && fields[idx].hasData()) {
                hasId = true;
            }
        }
        return hasId;
    }

    /**
    * Exports this object's fields as an AcctSync-Export XML document carrying
    * a MIC checksum of its content.
    */
    public String exportXml() throws QbException {
        // isExporting reports true only while the body is built.
        exporting = true;
        String basicXml = "";
        if (buildSignonDesktopXml()) {
            basicXml = buildRequestBody(7);
        } else {
            basicXml = buildRequestBody(8);
        }
        exporting = false;
        String mainOpenTag = "<" + buildXmlHeader() + ">";
        String mainCloseTag = "</" + buildXmlHeader() + ">";
        String outputXml = "";
        // Sender elements come before the component element and are left out when empty.
        if (!senderName.equals("")) {
            outputXml += "<SenderName>" + senderName + "</SenderName>";
        }
        if (!senderAddress.equals("")) {
            outputXml += "<SenderAddress>" + senderAddress + "</SenderAddress>";
        }
        outputXml += mainOpenTag;
        outputXml += basicXml;
        outputXml += mainCloseTag;
        // The checksum covers only the sender elements and component element, not the prolog or
        // the AcctSync-Export wrapper it is written into.
        int chk = ChecksumCalculator.computeChecksum(outputXml);
        String exportBody = outputXml;
        // Final shape: <?xml version="1.0" ?><AcctSync-Export Version="1.0.2" MIC="n">sender
        // elements and component element</AcctSync-Export>.
        outputXml = "<?xml version=\"1.0\" ?>" + "<AcctSync-Export Version=\"1.0.2";
        outputXml += ("\" MIC=\"" + chk + "\">");
        outputXml += exportBody;
        outputXml += "</AcctSync-Export>";
        return outputXml;
    }

    public void exportToWeb(Object siblingLayer) throws QbException {
        // Builds the export document and does not keep or return it.
        exportXml();
    }

    protected boolean isOwnElement(String elementName) {
        // Exact, case-sensitive comparison with the component element name; importAcctSync uses it
        // to find the one object element.
        return elementName.equals(buildXmlHeader());
    }

    public void setXml(String parsedXml) throws QbException {
        // Same as parseResponse.
        parseResponse(parsedXml);
    }

    /**
    * Imports an AcctSync-Export document into this object. The document's
    * attributes are kept for "import-" config queries.
    */
    public void importAcctSync(String importedXml) throws QbException {
        // Parses the whole document into a DOM, records the root's attributes, then walks its
        // children: SenderName takes element text, SenderAddress inner XML, and the single element
        // named by buildXmlHeader is parsed into the fields with selectApplied true. Any other
        // child ends the import with 500.
        try {

            // Replaced before parsing, so attributes from an earlier import never survive a new
            // one.
            importNames = new Vector();
            importValues = new Vector();

            XmlEscaper parser = new XmlEscaper();
            parser.reset();
            parser.setBuildDom(true);
            parser.parse(importedXml);

            // Moves the cursor to the root, so the attribute and child reads below are the root's.
            parser.setXPath("/AcctSync-Export");
            String curName = "";
            int childCount = 0;

            // Every root attribute, Version and MIC included, is stored for "import-" reads.
            for (int v = 0; v < parser.getAttributeCount(); v++) {
                importNames.add(parser.getAttributeName(v));
                importValues.add(parser.getAttributeValue(v));
                if (parser.getAttributeName(v).equals("Version")) {
                    parser.getAttributeValue(v);
                }
                if (parser.getAttributeName(v).equals("MIC")) {
                    parser.getAttributeValue(v);
                }
            }

            int topTagEnd = importedXml.indexOf("<", importedXml.indexOf("<AcctSync-Export") + 1);
            int extendedTagOffset = importedXml.indexOf("</AcctSync-Export>");
            Vector extendedNodes = parser.getChildElements();
            for (int e = 0; e < extendedNodes.size(); e++) {
                XmlElement curElement = (XmlElement)extendedNodes.get(e);
                curName = curElement.getName();

                if (curName.equals("SenderName")) {
                    this.senderName = curElement.getText();
                } else if (curName.equals("SenderAddress")) {
                    this.senderAddress = parser.getInnerXml(curElement);
                } else if (isOwnElement(curName)) {
                    // The first own element has already been parsed into the fields when a second
                    // one throws 500.
                    if (++childCount > 1) {
                        throw new QuickBooksException(500, "Can't import multiple objects at once.");
                    }
                    String newXml = parser.getOuterXml(curElement);
                    // Marks the nested parse as an import; the catch below also clears the flag if
                    // parsing fails.
                    importing = true;
                    parseXml(newXml, true);
                    importing = false;
                } else {
                    throw new QuickBooksException(500, "Import: Unrecognized element " + curName + ".");
                }
            }
        } catch (QbException qe) {
            // QuickBooksException errors, including the 500s thrown above, pass through
            // unchanged; any other QbException becomes a generic 500.
            importing = false;
            if (qe instanceof QuickBooksException) {
                throw (QuickBooksException)qe;
            } else {
                throw new QuickBooksException(500, "Invalid data for import.");
            }
        }
    }

    /**
    * Internal method used by parsing algorithms to identify line elements and
    * the DataExtRet element, which are not kept as unknown values.
    * @param curName The name to check
    * @return Returns True if the name is a line element or DataExtRet.
    */
    private boolean isLineOrDataExtElement(String curName) {
        // Substring tests, so any name containing LineRet or LineGroupRet is excluded from the
        // extras; DataExtRet must match exactly.
        if (curName.indexOf("LineRet") != -1) {
            return true;
        }
        if (curName.indexOf("LineGroupRet") != -1) {
            return true;
        }
        if (curName.equals("DataExtRet")) {
            return true;
        }
        return false;
    }

    /**
    * Internal method used by parsing algorithms to identify and add data such exists within
    * a standard list called DataExtRet.
    * @param xmlText The xml representation of the node being passed
    */
    public void addDataExt(String xmlText) throws QbException {
        // Finds the first DataExtName and DataExtValue pair by string search rather than the
        // parser. If either element is missing or unclosed, throws 901. Pairs are appended without
        // a duplicate check; getCustomField returns the first match.
        int dataExtNameStart = xmlText.indexOf("<DataExtName>");
        int dataExtNameEnd = -1;
        if (dataExtNameStart != -1) {
            dataExtNameEnd = xmlText.indexOf("</DataExtName>", dataExtNameStart);
        }
        int dataExtStart = xmlText.indexOf("<DataExtValue>");
        int dataExtEnd = -1;
        if (dataExtStart != -1) {
            dataExtEnd = xmlText.indexOf("</DataExtValue>", dataExtStart);
        }
        String dataExtNeutral = "";
        String dataExtValue = "";
        if (dataExtNameEnd != -1 && dataExtEnd != -1) {
            // 13 is the length of "<DataExtName>", so the substring starts at the name text.
            dataExtNameStart += 13;
            dataExtNeutral = XmlEscaper.unescapeXml(StringUtil.substring(xmlText, dataExtNameStart, dataExtNameEnd));
            // 14 is the length of "<DataExtValue>".
            dataExtStart += 14;
            dataExtValue = StringUtil.substring(xmlText, dataExtStart, dataExtEnd);
            dataExtValue = XmlEscaper.unescapeXml(dataExtValue);
        } else {
            throw new QuickBooksException(901, "Error in XML Parser: No elements available.");
        }
        // Needs the custom-field vectors, which parseElements creates before calling this.
        customFieldNames.add(dataExtNeutral);
        customFieldValues.add(dataExtValue);
    }

    /**
    * Performs the parsing/tagging of the various elements within a given data structure.
    */
    protected void parseElements(XmlEscaper parser, boolean setSelected) throws QbException {
        // Moves to the document's first element and reads its children.
        parser.setXPath("/[1]");  // Start at the base of the cursor given

        Vector nodes = parser.getChildElements();
        // This local count of returned elements shadows the member; the field loop below uses
        // this.fieldCount.
        int fieldCount = nodes.size();
        String qbName;
        String[] returnedName = new String[fieldCount];
        String[] returnedValue = new String[fieldCount];

        XmlElement curElement;

        for (int n = 0; n < nodes.size(); n++)
        {
            curElement = (XmlElement)nodes.get(n);
            qbName = curElement.getName();
            returnedName[n] = qbName;
            // Leaf elements keep their text; elements with children keep their inner XML as a
            // string.
            if (curElement.getChildCount() == 0) { // leaf node
                returnedValue[n] = curElement.getText();
            } else {
                returnedValue[n] = parser.getInnerXml(curElement);
            }
        }

        // Walk through each of the the response values, setting each one we know
        // to its value
        boolean[] foundNames = new boolean[fieldCount];
        int whichValue = -1;
        // All four vectors are replaced on every parse, so extras and custom fields from earlier
        // parses or setCustomField calls are dropped.
        extraNames = new Vector();
        extraValues = new Vector();
        customFieldNames = new Vector();
        customFieldValues = new Vector();
        for (int n = 0; n < fieldCount; n++)
        {
            foundNames[n] = false;
        }
        // Each field claims at most the first element with its display name; a repeated element
        // beyond the first stays unmatched and becomes an extra unless it is a line or DataExt
        // element.
        for (int fieldIndex = 0; fieldIndex < this.fieldCount; fieldIndex++) {
            if (fields[fieldIndex] != null) {
                whichValue = applyResponseValue(fields[fieldIndex], returnedName, returnedValue, fieldCount, setSelected);
                if (whichValue != -1) {
                    foundNames[whichValue] = true;
                }
            }
        }


        // Unmatched elements are kept as extras in document order. Every DataExtRet is added as a
        // custom field, whether or not a field matched it.
        for (int n = 0; n < fieldCount; n++)
        {
            if (!foundNames[n] && !isLineOrDataExtElement(returnedName[n])) {
                extraNames.add(returnedName[n]);
                extraValues.add(returnedValue[n]);
            }
            if (returnedName[n].equals("DataExtRet")) {
                addDataExt(returnedValue[n]);
            }
        }
    }

    /**
    * The class that extends LineGroupBase may override this to do some cleanup.
    */
    protected void afterParse(XmlEscaper parser) throws QbException {
        // nothing needed here. Override me.
    }

    /**
    * Parses a given data stream containing xml data to retrieve name/value pairs
    * associated with each data tag.
    */
    protected void parseXml(String parsedXml, boolean setSelected) throws QbException {
        // Uses a fresh context, so the member qbXml read by the XPath accessors is not changed.
        XmlEscaper parser = new XmlEscaper();
        parser.setBuildDom(true);
        parser.parse(parsedXml);
        parseElements(parser, setSelected);
        afterParse(parser);
    }

    /**
    * Checks a response outputted from QuickBooks, looking for message and status
    * errors, returning an error if necessary.
    */
    protected String checkErrorResponse(String qbXmlMsg, int operation) throws QbException {
        // Parses into the member qbXml, so the XPath accessors see this response afterwards.
        // Checks run in order: the sign-on ticket when a QBOE ticket is held, then a
        // messageSetStatusCode attribute on the message set (511), then statusCode of the first
        // response element through mapResponseError. Code 0 returns that element's XML.
        QuickBooksException ie = null;
        try {
            qbXml.reset();
            qbXml.setBuildDom(true);
            qbXml.parse(qbXmlMsg);
            if (!this.qboeFinalSessionTicket.equals("")) {
                ie = checkResponseError(qbXml, operation, "/" + getRequestRootName() + "/SignonMsgsRs/SignonTicketRs");
            }
            String status;

                    // HANDLE MESSAGESET STATUS
                    if (ie == null) {
                        status = "/" + getRequestRootName() + "/" + getRequestRootName() + "MsgsRs";
                        qbXml.setXPath(status);
                        for (int q = 0; q < qbXml.getAttributeCount(); q++) {
                            if (qbXml.getAttributeName(q).equals("messageSetStatusCode")) {
                                // Any messageSetStatusCode attribute yields 511, whatever its
                                // value.
                                ie = new QuickBooksException(511, "The QBRequestId has been used previously for another request. Please use a different Id.");
                            }
                        }
                    }
                    if (ie == null) {
                        status = "/" + getRequestRootName() + "/" + getRequestRootName() + "MsgsRs/[1]";
                        qbXml.setXPath(status);

                        // HANDLE ERROR MESSAGES
                        String qbErrorIndex = qbXml.getAttribute("statusCode");
                        String qbErrorDesc = XmlEscaper.unescapeXml(qbXml.getAttribute("statusMessage"));
                        // An absent or non-numeric statusCode lands in the NumberFormatException
                        // handler and becomes 901.
                        int qbTotal = Integer.parseInt(qbErrorIndex);

                        ie = mapResponseError(qbTotal, qbErrorDesc, operation);
                        if (ie.getCode() == 0) {
                            return getResponseObjectXml();
                        }
                    }
        } catch (NumberFormatException ne) {
            throw new QuickBooksException(901, "Failure to parse error code", qbXmlMsg);
        } catch (QbException ix) {
            // Any QbException raised while parsing or checking becomes 901 with the raw response
            // attached.
            throw new QuickBooksException(901, "Internal error in XML Parser (ParseForReturnedObject)", qbXmlMsg);
        }
        // Reached with a non-null ie: a non-zero code is thrown, and a zero-code sign-on result
        // ends with an empty string.
        if (ie.getCode() != 0) {
            throw ie;
        }
        return "";
    }

    /**
     * The object a successful response element carries (its first child element, such as
     * CustomerRet in CustomerAddRs), or the response element itself when it has none.
     */
    private String getResponseObjectXml() {
        Vector children = qbXml.getChildElements();
        if (children.size() > 0) {
            return ((XmlElement) children.get(0)).getOuterXml();
        }
        return qbXml.getCurrentXml();
    }

    /**
    * Sends a request, checks the response for errors and, for add, modify
    * and get, parses it into this object.
    */
    protected void checkErrorResponseDetailed(String qbXmlMsg, int operation) throws QbException {
        // Order matters: the request is recorded before the requestMode check, so build-only mode
        // still exposes it through getRequestXml.
        if (debug) logMessage("\n\n*** DEBUGGING INFO --- Outgoing To QB: \n" + qbXmlMsg);

        requestXml = qbXmlMsg;
        if (!includeXmlProlog) {
            requestXml = stripMsgsWrapper(requestXml);
        }

        if (requestMode == 1) {
            return;
        }

        // Sends through the inherited session and returns the raw reply.
        String qbXmlOrig = processRequest(qbXmlMsg);

        if (debug) logMessage("\n\n*** DEBUGGING INFO --- Incoming From QB: \n" + qbXmlOrig);

        String qbXmlOrigTrim = checkErrorResponse(qbXmlOrig, operation);
        // Runs only after the error check, so a failed request keeps the old extras and
        // appendAfter entries, while a successful one clears them and resets the message counter.
        clearState();
        responseXml = qbXmlOrigTrim;


        // Fill in the receiving vehicle
        if (operation == 3 || operation == 1 || operation == 0) {
            parseXml(qbXmlOrigTrim, false);
        }

    }

    /**
    * Builds the IncludeRetElement tags from the comma-separated
    * IncludeRetElements setting.
    */
    protected String buildIncludeRetElements() {
        // Emits tags only when isVersionSupported("4.0") holds and the list is non-empty;
        // "Name,ListID" gives two IncludeRetElement tags, and items are not trimmed here.
        if (isVersionSupported("4.0") && lengthOf(includeRetElements) != 0) {
            String output = "";
            String[] includeArray = StringUtil.split(includeRetElements, ",");
            if(includeArray != null){
                for (int i = 0; i < includeArray.length; i++) {
                    output += "<IncludeRetElement>" + includeArray[i] + "</IncludeRetElement>";
                }
            }
            return output;
        }
        return "";
    }

    /**
     * For a request root R, drops everything through the first ">" after "<RMsgsRq", then
     * everything from the first occurrence of buildRequestSuffix(); a step whose marker is not
     * found changes nothing.
     */
    protected String stripMsgsWrapper(String msgsXml) {

        // Remove everything up to and including the "...MsgsRq" start tag
        int qbNode = msgsXml.indexOf("<" + getRequestRootName() + "MsgsRq");
        if (qbNode != -1) {
            int finalMsgs = msgsXml.indexOf(">", qbNode);
            if (finalMsgs != -1) {
                msgsXml = msgsXml.substring(finalMsgs + 1);
            }
        }

        // Remove everything from the request suffix on
        qbNode = msgsXml.indexOf(buildRequestSuffix());
        if (qbNode != -1) {
            msgsXml = msgsXml.substring(0, qbNode);
        }

        return msgsXml;
    }

    /**
     * Hook run at the start of buildRequestBody; the base version does nothing.
     */
    protected void prepareOperation(int operation) throws QbException {

    }

    /**
     * Reached only for fields whose checkExclusion returns 3; the base version always throws 903,
     * so subclasses with such fields must override it and return an exclusion code.
     */
    protected int rejectSpecialField(int i, int operation) throws QbException {
        throw new QuickBooksException(903, "Internal Error: Special usage for field " + i + " under operation " + operation + " should not exist");
    }

    /**
     * Called by modify before the request is built; in the base class it throws 421, so modify
     * proceeds only in subclasses that override it.
     */
    protected void rejectUpdate() throws QbException {
        throw new QuickBooksException(421, "Update is not supported for this component.");
    }

    public int getRequestMode() {
        return requestMode;
    }

    public void setRequestMode(int rm) {
        // Only 0 (send) and 1 (build only) are accepted; anything else throws 832 and leaves the
        // mode unchanged.
        if (rm != 1 && rm != 0) {
            throw new QuickBooksException(832, "Invalid request mode.");
        }
        requestMode = rm;
    }

    public String getRequestXml() {
        return requestXml;
    }

    public void setResponseXml(String rs) {
        this.responseXml = rs;
    }

    public String getResponseXml() {
        return this.responseXml;
    }

    /**
     * Clears state first. Text containing the bare opening root tag is treated as a full response
     * and error-checked down to its first response element; other text is parsed as given. An
     * empty result skips parsing.
     */
    public void parseResponse(String parsedXml) throws QbException {
        clearState();
        if (parsedXml.indexOf("<" + getRequestRootName() + ">") != -1) {
            parsedXml = checkErrorResponse(parsedXml, 0);
        }
        responseXml = parsedXml;
        if (!parsedXml.equals("")) {
            parseXml(parsedXml, false);
        }
    }


    /**
    * Checks that a request may be sent: QuickBooks Online needs an open
    * connection unless the request is only being built.
    */
    private void requestDesktopSession() throws QbException {
        // Build-only mode skips the check; under QBOE an empty final ticket throws 821 before
        // anything is built.
        if (requestMode == 1) {
            return;
        }
        if (hasQboeSession() && qboeFinalSessionTicket.length() == 0) {
            throw new QuickBooksException(821, "You must first explicitly open the connection to use QuickBooks Online.");
        }
    }

    /**
    * Adds the component by building an add request from the set attributes
    * and sending it.
    */
    public void add() throws QbException {
        // Operation 0: builds the add request and hands it to checkErrorResponseDetailed, which
        // parses the reply into this object.
        requestDesktopSession();
        validateRequired();
        String requestXml = wrapRequest(0, openAddXml(), closeAddXml());
        checkErrorResponseDetailed(requestXml, 0);
    }

    /**
     * Checks, before an add request is built, what the fields alone cannot (a value required
     * unless another one is set); the base has nothing to check.
     */
    public void validateRequired() throws QbException {
    }

    /**
    * Modifies the existing component by building a modify request from the
    * set attributes and sending it.
    */
    public void modify() throws QbException {
        // rejectUpdate runs before the request is built, so in the base class modify throws 421
        // without sending anything.
        requestDesktopSession();
        ensureConnectionParsed(false);
        rejectUpdate();
        String requestXml = wrapRequest(1, openModXml(), closeModXml());
        checkErrorResponseDetailed(requestXml, 1);
    }

    /**
    * Sends the operation-5 request for the existing component: only its Id is written (see
    * FieldBase.checkExclusion), inside the subclass's delete tags (ListDelRq or TxnDelRq), so the
    * component is deleted; delete() runs it. Company overrides it with a real query.
    */
    public void query() throws QbException {
        requestDesktopSession();
        // Operation 5; the reply is checked for errors but not parsed into the fields.
        String requestXml = wrapRequest(5, openQueryTag(), closeQueryTag());
        checkErrorResponseDetailed(requestXml, 5);
    }

    /**
    * Gets a specific object via Id.
    */
    public void getById(String getId) throws QbException{
        requestDesktopSession();
        // The Id is trimmed and a blank one throws 110. The request uses buildOperationPrefix(3)
        // and no field values.
        String getId2 = getId.trim();
        if (getId2.equals("")) {
            throw new QuickBooksException(110, "An Id must be specified to Get.");
        }
        String requestXml = buildOperationPrefix(3) + openIdTag() + getId2 + closeIdTag() + buildRequestSuffix();
        checkErrorResponseDetailed(requestXml, 3);

    }

    /**
     * Always throws 401; getSpecialField reaches it for every dotted read.
     */
    String throwMissingField(String typeName, String fieldName, int index) throws QbException {
        throw new QuickBooksException(401, "The field does not exist: " + typeName + "." + fieldName + "[" + index + "]");
    }

    /**
     * Always throws 401; setSpecialField reaches it for every well-formed dotted write.
     */
    void throwMissingFieldSet(String typeName, String fieldName, String value, int index) throws QbException {
        throw new QuickBooksException(401, "The field does not exist: " + typeName + "." + fieldName + "[" + index + "]");
    }

    /**
    * Allows setting a data value found via a special participating field.  These
    * fields appear as collection elements.
    */
    private void setSpecialField(FieldRequest ps) throws QbException {
        // Splits at the first dot: "Customer.TermsName" gives type "Customer", attribute "Terms"
        // and data wrapped in FullName tags, and an "Id" ending wraps it in ListID tags. A name
        // without a dot, or any other failure, becomes 112.
        int sepIndex = -1;
        String sep = ps.getName();
        String xml = ps.getData();
        String specialAttrName;
        String typeName;
        int index;

        try {
            sepIndex = sep.indexOf("."); // ex: Customer.Name
            index = ps.getIndex();

            String fieldName;
            if (sepIndex == -1) {
                throw new QuickBooksException(112, "Incorrect special field syntax.");
            } else {
                typeName = StringUtil.substring(sep, 0, sepIndex);
                fieldName = StringUtil.substringFrom(sep, sepIndex + 1);
            }
            specialAttrName = fieldName;
            if (fieldName.endsWith("Name")) {
                specialAttrName = StringUtil.substring(fieldName, 0, fieldName.length() - 4);
                xml = "<FullName>" + xml + "</FullName>";
            } else if (fieldName.endsWith("Id")) {
                specialAttrName = StringUtil.substring(fieldName, 0, fieldName.length() - 2);
                xml = "<ListID>" + xml + "</ListID>";
            }
        } catch (Exception ex) {
            throw new QuickBooksException(112, "Incorrect special field syntax.");
        }
        throwMissingFieldSet(typeName, specialAttrName, xml, index);
    }

    /**
    * Allows retrieval of a data value found via a special participating field.  These
    * fields appear as collection elements.
    */
    private String getSpecialField(FieldRequest ps) throws QbException {
        // Splits like setSpecialField, but TransactionId and LineId keep their full names instead
        // of losing "Id". A Name or Id request reads the value through a RefDataField and returns
        // its FullName or ListID.
        int sepIndex = -1;
        String sep = ps.getName();
        String typeName;
        String fieldName;
        String requestedField;
        int index;

        try {
            sepIndex = sep.indexOf("."); // ex: Customer.TaxTable
            index = ps.getIndex();

            String specialAttrName;
            if (sepIndex == -1) {
                throw new QuickBooksException(112, "Incorrect special field syntax.");
            } else {
                typeName = StringUtil.substring(sep, 0, sepIndex);
                fieldName = StringUtil.substringFrom(sep, sepIndex + 1);
                requestedField = "";
                if (fieldName.endsWith("Name")) {
                    specialAttrName = StringUtil.substring(fieldName, 0, fieldName.length() - 4);
                    requestedField = "Name";
                } else if (fieldName.endsWith("Id") && !fieldName.equals("TransactionId") &&
                !fieldName.equals("LineId")) {
                    specialAttrName = StringUtil.substring(fieldName, 0, fieldName.length() - 2);
                    requestedField = "Id";
                } else {
                    specialAttrName = fieldName;
                    requestedField = "";
                }
            }

            String fieldValue = throwMissingField(typeName, specialAttrName, index);

            if (requestedField.equals("")) {
                return fieldValue;
            }

            // Parse the value as a reference to read its ListID or FullName
            RefDataField rf = new RefDataField(null, "", "", "", 0, 0, 2);
            rf.setValue(fieldValue);
            if (requestedField.equals("Name")) {
                return rf.getFullName();
            } else {
                return rf.getListId();
            }

        } catch (Exception ex) {
            // QbException errors such as 401 from throwMissingField pass through; anything else
            // becomes 112.
            if (ex instanceof QbException) {
                throw (QbException)ex;
            }
            throw new QuickBooksException(112, "Incorrect special field syntax.");
        }
    }


    /* CODE FOR QUICKBOOKS DATAEXT Objects */

    /**
    * Sets a custom user value to the object, adding or modifying the DataExt
    * depending on whether a value is already set.
    */
    public void setCustomField(String fieldName, String fieldValue) throws QbException {

        // Requires isVersionSupported("3.0") and an Id from a prior retrieval. The cached value
        // decides between add and modify on a DataExtension configured with this object's trace,
        // listener, certificate, connection string and qbXML version; the cache is updated only
        // after that request succeeds.
        if (!isVersionSupported("3.0")) {
            throw new QuickBooksException(752, "Setting custom fields requires that QBXMLVersion be at least 3.0.");
        }

        String currentValue = getCustomField(fieldName);
        DataExtension dii = new DataExtension(owner);
        dii.setDebugTrace(getDebugTrace());
        dii.messageListener = messageListener;


        dii.setFieldName(fieldName);
        dii.setFieldValue(fieldValue);

        // NameQueryRequest is tested first; an instance of neither type leaves the owner type
        // unset.
        if (this instanceof NameQueryRequest) {
            dii.setOwnerType(1);
        } else if (this instanceof TxnRequestBase) {
            dii.setOwnerType(2);
        }

        dii.setOwnerElement(buildXmlHeader());


        dii.certificate = certificate;

        String idValue = getOrSetProperty(new FieldRequest("Id"));

        // Nothing has been sent yet when a missing Id throws -1.
        if (idValue == null || idValue.equals("")) {
            throw new QuickBooksException(-1, "You must retreive this object from QuickBooks before setting custom fields.");
        }

        dii.setOwnerId(idValue);
        dii.setConnectionString(getConnectionString());
        dii.setQbxmlVersion(getQbxmlVersion());

        // No cached value means add, skipped when the new value is empty too; otherwise modify,
        // even with an empty new value.
        if (currentValue.equals("")) {

            if (fieldValue.equals("")) {
                return;
            }
            dii.add();
        } else {
            dii.modify();
        }

        // Unknown names are appended, existing ones are replaced with a non-empty value, and an
        // empty value removes the entry from both vectors.
        int itemIndex = customFieldNames.indexOf(fieldName);
        if (itemIndex == -1) {
            customFieldNames.add(fieldName);
            customFieldValues.add(fieldValue);
        } else if (!fieldValue.equals("")) {
            customFieldValues.setElementAt(fieldValue, itemIndex);
        } else {
            customFieldNames.remove(itemIndex);
            customFieldValues.remove(itemIndex);
        }


    }

    /**
    * Retrieves a custom user value from the object.  If this object was
    * created empty, or if it does not have this custom value, an empty
    * string is returned.
    */
    public String getCustomField(String fieldName) throws QbException {
        // Null until the first parse. Names are compared case-insensitively and the first match
        // wins; a missing name and an empty value both give "".
        if (customFieldNames == null) {
            return "";
        }

        for (int i = 0; i < customFieldNames.size(); i++) {
            if (((String)customFieldNames.get(i)).toLowerCase().equals(fieldName.toLowerCase())) {
                return (String)customFieldValues.get(i);
            }
        }
        return "";
    }

    /**
    * Performs the cleanup and state resetting for an instance of an
    * object.
    */
    public void clearState() throws QbException {
        // Calls the subclass reset, empties extras and appendAfter entries (import and
        // custom-field data are kept), then zeroes messageIdCounter before renewMessageSetId.
        clearConnectionTicket();
        extraNames = new Vector();
        extraValues = new Vector();
        appendNames = new Vector();
        appendValues = new Vector();
        messageIdCounter = 0;
        renewMessageSetId();
    }



    /**
    * Provides the mechanism to get/set any attributes and configuration
    * settings not exposed as members.
    */
    protected String getOrSetProperty(FieldRequest ps) throws QbException {

        // Branch order matters: dotted names first, then fixed settings, import-value reads,
        // import and export commands, then IncludeRetElements and field names, with "appendAfter:"
        // writes last. Reads that match no branch fall through to the final return of "".
        String sep;
        String output;

        sep = ps.getName();

        // Any name containing a dot is treated as a special field, so no dotted name reaches the
        // branches below.
        if (sep.indexOf('.') != -1) {
            if (!ps.isRead()) {
                setSpecialField(ps);
                return "";
            } else {
                return getSpecialField(ps);
            }
        }

        // FullRequest and IncludeXMLProlog set the same flag; a read returns "true" or "false"
        // from Java boolean concatenation.
        if (ps.nameIs("FullRequest") || ps.nameIs("IncludeXMLProlog")) {
            if (!ps.isRead()) {
                includeXmlProlog = ps.getBooleanData();
                return "";
            }
            output = "" + includeXmlProlog;
            return output;
        } else if (ps.nameIs("xpath")) {
            if (!ps.isRead()) {
                setXPath(ps.getData());
                return "";
            }
            return getXPathString();
        } else if (ps.nameIs("HasXPath")) {
            // Same result for reads and writes; the data is used as the path, and the answer is
            // capitalized "True" or "False".
            if (hasXPath(ps.getData())) {
                return "True";
            } else {
                return "False";
            }
        } else if (ps.nameIs("XChildren")) {
            // XChildren, XElement and XText are read-only; a write falls through to the final
            // empty return.
            if (ps.isRead()) {
                return (getXPathChildCount() + "");
            }
        } else if (ps.nameIs("XElement")) {
            if (ps.isRead()) {
                return getXPathElement();
            }
        } else if (ps.nameIs("XText")) {
            if (ps.isRead()) {
                return getXPathText();
            }
        } else if (ps.nameIs("Get")) {
            // A write returns the get request built from the data without sending it; a read
            // returns "".
            if (ps.isRead()) {
                return "";
            }
            return buildGetRequest(ps.getData());
        } else if (ps.nameIs("sendername")) {
            if (!ps.isRead()) {
                senderName = ps.getData();
                return "";
            }
            return this.senderName;
        } else if (ps.nameIs("senderaddress")) {
            if (!ps.isRead()) {
                senderAddress = ps.getData();
                return "";
            }
            return this.senderAddress;
        } else if (ps.nameIs("sendrawxml")) {
            if (ps.isRead()) {
                // Write-only: the trimmed data is sent as raw XML and the reply is returned from
                // the set call.
                throw new QbException(401, "SendRawXML is a write-only configuration setting.");
            }
            return sendRequestToQbd(ps.getData().trim(), 0);
        } else if (ps.getName().startsWith("import-") && ps.isRead()) {
            int j = 0;
            // 7 is the length of "import-"; "import-MIC" returns the MIC attribute of the last
            // import. The lookup is case-sensitive, and an unknown name throws 401. Writes skip
            // this branch.
            String fieldName = StringUtil.substringFrom(ps.getName(), 7);
            for (j = 0; j < importNames.size(); j++) {
                if (fieldName.equals(importNames.elementAt(j))) {
                    break;
                }
            }
            if (j < importNames.size()) {
                return (String)importValues.elementAt(j);
            }
            throw new QuickBooksException(401, ps.getName() + " may not be accessed by a Config query");
        } else if (ps.nameIs("acctsync-import") && !ps.isRead()) {
            // Import commands are write-only; a read falls into the normal-property branch.
            importAcctSync(ps.getData());
            return "";
        } else if (ps.nameIs("AXMImport") && !ps.isRead()) {
            importAcctSync(ps.getData());
            return "";
        } else if (ps.nameIs("AXMExport")) {
            // Returns the export document for reads and writes alike.
            return exportXml();
        } else if (ps.nameIs("WebExport")) {
            exportToWeb(null);
            return "";
        } else if (ps.nameIs("forcelineitemupdate")) {
            if (!ps.isRead()) {
                forceLineItemUpdate = ps.getBooleanData();
                return "";
            }
            return forceLineItemUpdate ? "True" : "False";
        } else if (!ps.getName().toLowerCase().startsWith("appendafter:")) {
            if (ps.nameIs("IncludeRetElements")) {
                if (ps.isRead()) {
                    return includeRetElements;
                }
                includeRetElements = ps.getData();
                return "";
            } else {

                // Normal properties. A 'ro-' prefix names the same field but
                // skips the read-only check when setting its value.
                boolean writeAccess = true;

                // The "ro-" prefix is case-sensitive and only three characters are removed.
                if (ps.getName().startsWith("ro-")) {
                    writeAccess = false;
                    sep = StringUtil.substringFrom(ps.getName(), 3);
                } else {
                    sep = ps.getName();
                    writeAccess = true;
                }

                sep = sep.trim();
                // "CustomerId" with a field named "Customer" gives that field's index with idKind.
                IntPair parsedFieldName = removeConnectionAttribute(sep);

                if (ps.isRead()) {
                    // Known fields answer directly; unknown names are tried as custom fields, then
                    // extras, then the inherited handler.
                    if (parsedFieldName.first >= 0) {
                        // 1: write-only field
                        if (fields[parsedFieldName.first].getLength() == 1) {
                            String mess = "Read access attempted of write only field " + sep;
                            throw new QuickBooksException(403, mess);
                        }
                        if (parsedFieldName.second == valueKind) {
                            return fields[parsedFieldName.first].getValueString();
                        } else {
                            RefDataField idRef;
                            try {
                                // Id and Name suffixes need a RefDataField; any other field type
                                // gives 999.
                                idRef = (RefDataField)fields[parsedFieldName.first];
                            } catch (Exception ex) {
                                throw new QuickBooksException(999, "Error parsing config name.");
                            }

                            if (parsedFieldName.second == idKind) {
                                return idRef.getListId();

                            } else {
                                // FullName
                                return idRef.getFullName();
                            }
                        }
                    }

                    // Looks up the untrimmed original name, prefix included; an empty custom value
                    // cannot be told apart from a missing one and falls through to the extras.
                    String customResult = getCustomField(ps.getName());
                    if (!customResult.equals("")) {
                        return customResult;
                    } else {
                        int index = extraNames.indexOf(ps.getName());
                        if (index != -1) {
                            return (String)extraValues.elementAt(index);
                        }
                    }
                } else {
                    if (parsedFieldName.first >= 0) {
                        // 0: read-only field
                        if (fields[parsedFieldName.first].getLength() == 0 && writeAccess) {
                            String mess = "Write access attempted of read only field " + sep;
                            throw new QuickBooksException(402, mess);
                        }
                        // Marked selected before the value is set; buildRequestBody checks this
                        // flag for the 801 warning on modify.
                        fields[parsedFieldName.first].setSelected(true);
                        if (parsedFieldName.second == valueKind) {
                            fields[parsedFieldName.first].setValue(ps.getData());
                        } else {
                            RefDataField idRef;

                            try {
                                idRef = (RefDataField)fields[parsedFieldName.first];
                            } catch (Exception ex) {
                                throw new QuickBooksException(999, "Error parsing special field name.");
                            }

                            if (parsedFieldName.second == idKind) {
                                idRef.setListId(ps.getData());

                            } else if (parsedFieldName.second == nameKind) {
                                // FullName
                                idRef.setFullName(ps.getData());
                            }

                        }
                        return "";
                    }
                }
                // Unknown names go to the inherited handler: reads found in neither custom fields
                // nor extras, and writes to no field.
                return super.getOrSetProperty(ps);
            }
        } else if (!ps.isRead()) {
            sep = ps.getName();
            // 12 is the length of "appendAfter:"; the rest, trimmed, must equal a field's display
            // name to be emitted.
            sep = StringUtil.substringFrom(sep, 12); // "appendAfter:"
            sep = sep.trim();
            // Store in appendNames. At build time, this will be appended after the named field is
            // built.
            appendNames.add(sep);
            appendValues.add(ps.getData());
            return "";
        }
        return "";
    }

    /**
     * Builds the get request text without sending it; with the prolog setting off, only the Id
     * tags are returned. A blank Id throws 110.
     */
    public String buildGetRequest(String rawId) throws QbException {
        String getId2 = rawId.trim();
        if (getId2.equals("")) {
            throw new QuickBooksException(110, "An Id must be specified to Get.");
        }
        if (includeXmlProlog) {
            return buildOperationPrefix(3) + openIdTag() + getId2 + closeIdTag() + buildRequestSuffix();
        } else {
            return openIdTag() + getId2 + closeIdTag();
        }
    }

    /**
    * Setting this property enables parsing of the class using Xpath directly
    */
    public void setXPath(String xpath) throws QbException {
        // The XPath accessors all use the member qbXml, which holds the last response passed
        // through checkErrorResponse, not documents parsed by parseXml.
        qbXml.setXPath(xpath);
    }

    /**
    * Returns the Xpath currently set
    *
    */
    public String getXPathString() {
        return qbXml.getXPath();
    }

    /**
    * Returns the number of child elements at the current Xpath
    *
    */
    public int getXPathChildCount() {
        // Counts the children at the path last given to setXPath.
        return qbXml.getChildCount();
    }

    /**
    * Returns the name of the current Xpath element
    *
    */
    public String getXPathElement() {
        return qbXml.getElementName();
    }

    /**
    * Returns the text of the current Xpath element
    *
    */
    public String getXPathText() {
        return qbXml.getElementText();
    }

    /**
    * Determines whether the given Xpath exists in the parsed response
    *
    */
    public boolean hasXPath(String xpath) {
        // Tests the path without moving the current one.
        return qbXml.hasXPath(xpath);
    }


    /* Names the subclasses and fields use for the members above. */

    /** True under the UK and Australian editions, where fields may use alternative names. */
    public boolean isListable() {
        return isAustralianOrUkRegion();
    }

    /** True under the regional (CA, UK, AU) editions, whose fields are filtered by mode. */
    public boolean isFiltered() {
        return isCanadianOrAustralianRegion();
    }

    /** True while an export is built: references are then written by FullName. */
    public boolean isRepeatable() {
        return isExporting();
    }

    /** True when text lengths are not checked (EnforceMaxLength off). */
    public boolean isUnlimited() {
        return !getEnforceMaxLength();
    }

    /** True when no version is given or the qbXML version is at least the given one. */
    public boolean meetsMinVersion(String version) {
        return version == null || version.equals("") || isVersionSupported(version);
    }

    /** True when no version is given or the qbXML version is below the given one. */
    public boolean meetsMaxVersion(String version) {
        return version == null || version.equals("") || !isVersionSupported(version);
    }

    public boolean supportsVersion(String version) {
        return isVersionSupported(version);
    }

    /** Envelope and message-set start of a request. */
    protected String buildRequestPrefix() throws QbException {
        return buildDefaultRequestHeader();
    }

    /** Envelope and message-set start of a request for one operation (3 for a get). */
    protected String buildOperationPrefix(int operation) throws QbException {
        return buildRequestHeader(operation);
    }

    protected static int lengthOf(String s) {
        return s == null ? 0 : s.length();
    }

    protected void ensureConnectionParsed(boolean force) throws QbException {
        loadConnectionString(force);
    }

    /** Sends a built request (or only records it in build-only mode) and reads the reply. */
    protected void sendRequest(String qbXmlMsg, int operation) throws QbException {
        checkErrorResponseDetailed(qbXmlMsg, operation);
    }

    protected void executeRequest(String qbXmlMsg, int operation) throws QbException {
        checkErrorResponseDetailed(qbXmlMsg, operation);
    }

    protected String buildRequest(int operation, String openTag, String closeTag) throws QbException {
        return wrapRequest(operation, openTag, closeTag);
    }

    /**
     * Deletes the object: a delete request (ListDelRq or TxnDelRq) naming this object's Id.
     */
    public void delete() throws QbException {
        query();
    }

    /** Checks that a request may be sent (see requestDesktopSession). */
    protected void beginRequest() throws QbException {
        requestDesktopSession();
    }

    /** Hook run once a request and its reply are done; the base has nothing left to do. */
    protected void endRequest() throws QbException {
    }

    protected String requestHeader(int operation) throws QbException {
        return buildOperationPrefix(operation);
    }

    protected String requestFooter() {
        return buildRequestSuffix();
    }

    /** Reports a warning (code and text) to the listener; the request goes on. */
    protected void addWarning(int code, String message) {
        notifyError(code, message);
    }

    /** Adds the custom field of one DataExtRet element (see addDataExt). */
    public void parseDataExt(String xmlText) throws QbException {
        addDataExt(xmlText);
    }

    /** Same as clearState. */
    public void reset() throws QbException {
        clearState();
    }

    protected String indent(int operation) throws QbException {
        return buildOperationPrefix(operation);
    }

    protected String getRequestHeader() throws QbException {
        return buildRequestPrefix();
    }

    protected String getRequestFooter() {
        return buildRequestSuffix();
    }

    protected String getRootName() {
        return getRequestRootName();
    }

    /** Options written after the FullName of a query: the IncludeRetElement tags. */
    protected String getFilters() {
        return buildIncludeRetElements();
    }

    protected void submit(String qbXmlMsg, int operation) throws QbException {
        checkErrorResponseDetailed(qbXmlMsg, operation);
    }

    /** Sends a request as given and returns the raw reply. */
    protected String process(String qbXmlMsg, int mode) throws QbException {
        return sendRequestToQbd(qbXmlMsg, mode);
    }

    /** Sends a request and returns the raw reply, renewing the message set id. */
    protected String executeRequest(String qbXmlMsg) throws QbException {
        return processRequest(qbXmlMsg);
    }

    /** A request fragment without the envelope (see stripMsgsWrapper). */
    protected String escape(String xml) {
        return stripMsgsWrapper(xml);
    }

    protected QuickBooksException checkStatus(XmlEscaper parser, int mode, String path) throws QbException {
        return checkResponseError(parser, mode, path);
    }

    protected QuickBooksException createError(int code, String message, int mode) throws QbException {
        return mapResponseError(code, message, mode);
    }

    protected String buildIncludeElements() {
        return buildIncludeRetElements();
    }

    /** Number of elements (start or empty-element tags) in a piece of XML. */
    protected static int countElements(String xml) {
        int count = 0;
        for (int i = xml.indexOf('<'); i != -1 && i + 1 < xml.length(); i = xml.indexOf('<', i + 1)) {
            char c = xml.charAt(i + 1);
            if (c != '/' && c != '?' && c != '!') {
                count++;
            }
        }
        return count;
    }


    // Verbs the public wrappers call (OrderFacade, BillingFacade, ItemAdapter, SalesTaxGroup,
    // the settings and preferences wrappers), in the sense the session-level wrappers give them.

    /** Id (ListID or TxnID) of the object last added or read, or "". */
    protected String currentId() throws QbException {
        String id = getOrSetProperty(new FieldRequest("Id"));
        return id == null ? "" : id;
    }

    /** Opens a session with the host (as the session-level wrappers' flush does). */
    public void flush() throws QbException { openSession(); }

    /** Closes the session opened by flush. */
    public void save() throws QbException { closeSession(); }

    /** Same as save: closes the session. */
    public void close() throws QbException { closeSession(); }

    /** Sends the object: added while it has no Id yet, modified once it has one. */
    public void commit() throws QbException {
        if (currentId().equals("")) {
            add();
        } else {
            modify();
        }
    }

    /** Drops unsent changes: the object is read again by its Id, or cleared when it has none. */
    public void rollback() throws QbException {
        String id = currentId();
        if (id.equals("")) {
            clearState();
        } else {
            getById(id);
        }
    }

    /** Clears the request state and the values read. */
    public void release() throws QbException { clearState(); }
    public void dispose() throws QbException { clearState(); }

    /** Reads ("Name") or writes ("Name=value") a configuration setting or field by name. */
    public String findByKey(String key) throws QbException { return config(key); }

    /** Reads the object with the given Id and returns the Id it has on the host. */
    public String resolveKey(String key) throws QbException {
        getById(key);
        return currentId();
    }

    /** Custom fields (data extensions) of the object: read and set by name. */
    public String lookupSource(String name) throws QbException { return getCustomField(name); }
    public void putValue(String name, String value) throws QbException { setCustomField(name, value); }

}  // LineGroupBase.java
