/*
 * Runs one Get, Post, Merge or Delete action against a table. It first configures the connection
 * and loads the table's column schema, then derives the key columns and the list and required
 * column sets from that schema. For Get it maps response XML paths and runs SendRequest. For
 * writes it turns the update values into paired requestFieldName#/requestFieldValue# entries, runs
 * QbposSendDataOperation, copies back its responseXML, maps response paths and runs SendRequest.
 * processOutput reshapes each result row and pushes it. Every helper reads fields that execute
 * sets, so execute must run first, and hashCodeCache is static and shared by all instances.
 */
package IxmeZa;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class QbPosQueryAdapter implements DescribedOperation,
        ExecutableOperation {
    /**
     * Set at the start of execute; every helper reads it.
     */
    protected ProcessContext2 context;
    /**
     * Maps a query hashcode to its connection hashcode, shared across instances; the first entry
     * for a key is kept. Hashtable rejects null keys and values, so both hashcodes must be
     * present.
     */
    protected static Hashtable hashCodeCache = new Hashtable();
    /**
     * Read by buildRequestFields and buildResponsePath to choose Add or Mod element names; execute
     * can rewrite Post to Merge.
     */
    protected String action;
    /**
     * Prefix joined to relative column xPaths and to the CustomFields and AssignToObject array
     * paths.
     */
    protected String repeatElement;
    /**
     * Its last path segment names the element in list-column request fields; see
     * buildResponsePath.
     */
    protected String subRepeatElement;
    /**
     * The four key fields are replaced in execute by the first two isKey column names and their
     * input values.
     */
    protected String keyColumn = "";
    protected String secondKeyColumn = "";
    protected String objectName = "";
    protected String objectType = "";
    protected String keyValue = "";
    protected String secondKeyValue = "";

    /**
     * ChildTableDef entries in the order of the ChildTables input; a non-empty list makes
     * processOutput build child XML.
     */
    protected Vector childTables = new Vector();
    protected int lineCounter = 1;
    protected String pendingText = "";
    /**
     * One settings entry per table column from TableSchemaQuery; baseColumnNames indexes into this
     * array.
     */
    protected ConnectionSettings2[] columnDefinitions;
    /**
     * Lower-cased names of list columns that start with ListPrefix; with an empty ListPrefix every
     * list column qualifies.
     */
    protected ArrayList<String> listColumns = new ArrayList<String>();
    /**
     * Lower-cased names, checked only for Post in buildRequestFields.
     */
    protected ArrayList<String> requiredColumns = new ArrayList<String>();
    /**
     * Comes from the _query parameter Table; CustomerShipAddresses gets special handling in
     * several places.
     */
    protected String tableName = "";

    /**
     * Returns a fixed rsb:info block that declares wildcard inputs and outputs.
     */
    @Override
    public String getDescription() {
        StringBuilder retVal = new StringBuilder();
        retVal.append("<rsb:info                     desc='Performs the desired procedure, setting up the connection first.'>");
        retVal.append("<input name='*'               desc='Inputs may vary for various operations.' />");
        retVal.append("<output name='*'              desc='Entities may be returned with many values.' />");
        retVal.append("</rsb:info>");
        return retVal.toString();
    }

    @Override
    public void execute(ProcessContext2 ctx) throws FunctionException {
        this.context = ctx;

        // Action should be one of four keywords: Get, Post, Merge or Delete
        ConnectionSettings2 inputs = context.newParams();
        // Later steps add request fields and response paths to this set and pass it to the
        // operations below.
        inputs.addAll(context.getInputs());

        // Must run before any schema or data query below.
        ConnectionStringBuilder.configureConnection(context, inputs);

        // Matched case-sensitively below, so "get" or "post" falls through to the
        // ConnectorException.
        action = inputs.get("Action");
        repeatElement = StringUtils.orDefault(inputs.get("RepeatElement"), "");
        subRepeatElement = StringUtils.orDefault(inputs.get("SubRepeatElement"), "");
        objectName = StringUtils.orDefault(inputs.get("ObjectName"), "");
        objectType = StringUtils.orDefault(inputs.get("ObjectType"), "");

        ConnectionSettings2 params = context.newParams();
        // _connection and _query each supply a _hashcode, _query also supplies Table, and _update
        // supplies the column values to write.
        LanguageService thisLang = (LanguageService) this.context.getService("language.service");
        ConnectionSettings2 connectionParams = thisLang.getParams("_connection");
        ConnectionSettings2 queryParams = thisLang.getParams("_query");
        ConnectionSettings2 updateParams = thisLang.getParams("_update");
        tableName = StringUtils.orDefault(queryParams.get("Table"), "");

        // Retrieve the column definitions
        params.put("query:table", tableName);
        params.put("connectionobject", StringUtils.orDefault(inputs.get("connectionobject"),
                ""));

        // Every helper reads columnDefinitions, so this query must come before findKeyColumns,
        // loadColumnFlags, mapResponsePaths and buildRequestFields.
        columnDefinitions = context.execute(new TableSchemaQuery(), params);

        // Find the key columns
        String[] keys = this.findKeyColumns();
        // With one key column keys[1] is null, and with none both entries are null.
        keyColumn = keys[0];
        keyValue = StringUtils.orDefault(inputs.get(keyColumn), "");

        secondKeyColumn = keys[1];
        secondKeyValue = StringUtils.orDefault(inputs.get(secondKeyColumn), "");

        // Must precede mapResponsePaths and buildRequestFields, which both consult listColumns,
        // and requiredColumns in the second case.
        loadColumnFlags(inputs);

        if (action.equals("Get")) {
            // Copy the query inputs
            QueryParamCopier.copyParams(queryParams, inputs, new String[] {
                    "QueryXML", "Limit"});
            inputs.put("PageSize", inputs.get("PageSize"));
            // Empty when rows@next was not given.
            inputs.put("ItemsPushed", StringUtils.orDefault(inputs.get("rows@next"), ""));

            // Parses any aggregate child XML into inputs and fills childTables before the request
            // is sent.
            loadChildTables(inputs);

            // Map the query parameters to dynamic response values
            mapResponsePaths(inputs);

            // Remember the connection hashcode for this query
            if (!hashCodeCache.containsKey(queryParams.get("_hashcode"))) {
                hashCodeCache.put(queryParams.get("_hashcode"), connectionParams.get("_hashcode"));
            }
            inputs.put("connectionguid", queryParams.get("_hashcode"));

            if (!StringUtils.isEmpty(secondKeyValue)) {
                // If SecondKey is provided, filter on it
                inputs.put("ID", secondKeyValue);
            } else if (!StringUtils.isEmpty(keyValue)) {
                // Otherwise filter on the key
                inputs.put("ID", keyValue);
            }

            // Runs last, once inputs hold the ID filter and every response path pair.
            context.executeEach(new SendRequest(), inputs, this);
        } else if (action.equals("Post")) {
            loadChildTables(inputs);
            // Runs while action is still Post, so its required-column check and Add element names
            // apply to both branches below.
            buildRequestFields(updateParams, inputs);

            // Example: no key values gives INSERT; keyValue "X" with no second key gives UPDATE
            // and switches action to Merge.
            if (StringUtils.isEmpty(keyValue)
                    && StringUtils.isEmpty(secondKeyValue)) {
                // Key is not provided, so this is an INSERT
                inputs.put("Operation", "INSERT");
            } else {
                inputs.put("Operation", "UPDATE");
                action = "Merge";
            }

            // Only the first returned entry is read, so the operation must return at least one.
            ConnectionSettings2[] resp = context.execute(new QbposSendDataOperation(), inputs);

            // copy responseXML back to the original inputs
            if (!StringUtils.isEmpty(resp[0].get("responseXML"))) {
                inputs.put("responseXML", resp[0].get("responseXML"));
            }

            // The response paths are added after the write, right before SendRequest runs.
            mapResponsePaths(inputs);
            context.executeEach(new SendRequest(), inputs, this);
        } else if (action.equals("Merge")) {
            // Checks the keys before any child XML is parsed or data is sent, so a missing key
            // fails early.
            this.validateKeys(this.keyValue, this.secondKeyValue);
            loadChildTables(inputs);
            buildRequestFields(updateParams, inputs);
            inputs.put("Operation", "UPDATE");
            ConnectionSettings2[] resp = context.execute(new QbposSendDataOperation(), inputs);

            // copy responseXML back to the original inputs
            if (!StringUtils.isEmpty(resp[0].get("responseXML"))) {
                inputs.put("responseXML", resp[0].get("responseXML"));
            }

            mapResponsePaths(inputs);
            context.executeEach(new SendRequest(), inputs, this);
        } else if (action.equals("Delete")) {
            // Delete needs the first key; a second key alone is not enough.
            if (StringUtils.isEmpty(this.keyValue)) {
                throw new FunctionException("AdoQBPOS", this.keyColumn
                        + " must be set.");
            }

            if (!StringUtils.isEmpty(this.secondKeyValue)) {
                // Both keys set: delete through an update
                buildRequestFields(updateParams, inputs);
                inputs.put("Operation", "UPDATE");
            } else {
                // Only the key is set
                inputs.put("requestFieldName#", keyColumn);
                inputs.put("requestFieldValue#", this.keyValue);
                inputs.put("Operation", "DELETE");
            }

            ConnectionSettings2[] resp = context.execute(new QbposSendDataOperation(), inputs);

            // copy responseXML back to the original inputs
            if (!StringUtils.isEmpty(resp[0].get("responseXML"))) {
                inputs.put("responseXML", resp[0].get("responseXML"));
            }

            mapResponsePaths(inputs);
            context.executeEach(new SendRequest(), inputs, this);
        } else {
            // Any other value, including a differently cased action, ends here.
            throw new ConnectorException(
                    "Only Get, Post, Merge, and Delete are valid actions.");
        }
    }

    /**
     * Builds CustomFields before anything else, so its value is part of the row that is copied or
     * pushed below.
     */
    @Override
    public void processOutput(ConnectionSettings2 res) throws FunctionException {
        this.buildCustomFieldsXml(res);

        if (objectName.equals("DataExtDef")) {
            // Join multiple AssignToObject values into one comma-separated value.
            StringBuilder assignTo = new StringBuilder();

            // Example: AssignToObject values "A" and "B" become "A,B".
            for (int i = 0; i < res.count("AssignToObject"); i++) {
                if (i > 0) {
                    assignTo.append(",");
                }

                assignTo.append(res.getAt("AssignToObject", i));
            }

            res.put("AssignToObject", assignTo.toString());
        }

        if (tableName.equalsIgnoreCase("CustomerShipAddresses")
                && StringUtils.isEmpty(res.get("shipaddressaddressname"))) {
            // An empty address name is reported as BillingAddress.
            res.replace("shipaddressaddressname", "BillingAddress");
        }

        // fillChildRows adds all outputs and pushes the row itself, so only one of the two paths
        // pushes.
        if (this.childTables.size() > 0) {
            this.fillChildRows(res);
        } else {
            this.context.pushRow();
        }
    }

    /**
     * Pairs CustomFieldName and CustomFieldValue by position and skips pairs with an empty value.
     * CustomFields is set only when at least one pair remains. Example: names [Color, Size] with
     * values [Red, ""] give <CustomField><Name>Color</Name><Value>Red</Value></CustomField>.
     */
    private void buildCustomFieldsXml(ConnectionSettings2 res)
            throws FunctionException {
        // Build the CustomFields XML from the name/value pairs

        StringBuilder xmlBuff = new StringBuilder();

        for (int i = 0; i < res.count("CustomFieldName"); i++) {
            if (!StringUtils.isEmpty(res.getAt("CustomFieldValue", i))) {
                xmlBuff.append("<CustomField>");
                xmlBuff.append("<Name>").append(StringUtils.escapeXml(res.getAt("CustomFieldName", i))).append(
                        "</Name>");
                xmlBuff.append("<Value>").append(StringUtils.escapeXml(res.getAt("CustomFieldValue", i))).append(
                        "</Value>");
                xmlBuff.append("</CustomField>");
            }
        }

        if (xmlBuff.length() > 0) {
            res.put("CustomFields", xmlBuff.toString());
        }
    }

    /**
     * Splits the result into parent columns and child-table columns. Parent columns are copied to
     * the output directly. Each child table's columns are gathered into one XML value under its
     * aggregate column, and the row is pushed once. ChildXMLElements in the result must list the
     * elements in the same order as childTables, because index i pairs them.
     */
    public void fillChildRows(ConnectionSettings2 res) throws FunctionException {
        String[] tableNames = StringUtils.split(res.get("ChildXMLElements"), ",");
        int[] instanceCounters = new int[tableNames.length];

        // Analyze response elements to get instance counters from
        // container elements

        String[] keys = res.keys();

        for (int i = 0; i < keys.length; i++) {
            String colName = keys[i];
            boolean isChildElement = false;

            for (int j = 0; j < tableNames.length; j++) {
                // Matches keys such as "lineitems_3_qty" against the lower-cased element name, so
                // response keys are expected in lower case.
                if (colName.startsWith(tableNames[j].toLowerCase() + "_")) {
                    isChildElement = true;

                    // Example: for "lineitems_3_qty" the search starts after "lineitems_", finds
                    // '_' at 11, and reads "3" as the instance. A key with no second underscore is
                    // still a child column but leaves the counter unchanged, and a non-numeric
                    // instance counts as 0.
                    int pos2 = colName.indexOf('_', tableNames[j].length() + 1);

                    if (pos2 > 0) {
                        int instanceCtr = StringUtils.toInt(colName.substring(
                                tableNames[j].length() + 1, pos2), 0);

                        if (instanceCtr > instanceCounters[j]) {
                            instanceCounters[j] = instanceCtr;
                        }
                    }
                }
            }

            // Parent columns are copied with all their values, in the order res.keys() returns
            // them.
            if (!isChildElement) {
                // copy the parent column
                for (int j = 0; j < res.count(colName); j++) {
                    this.context.addOutput(colName, res.getAt(colName, j));
                }
            }
        }

        // Process all the child rows, using the instance counters captured above

        for (int i = 0; i < this.childTables.size(); i++) {
            ChildTableDef tbl = (ChildTableDef) this.childTables.get(i);

            String collectInstanceID = "";

            // Instance 0 uses the plain "Element_" prefix, and instance k uses "Element_k_".
            // Example: a counter of 2 reads "LineItems_", "LineItems_1_" and "LineItems_2_".
            for (int k = 0; k <= instanceCounters[i]; k++) {
                collectInstanceID = "_";

                if (k > 0) {
                    collectInstanceID += StringUtils.fromInt(k) + "_";
                }

                for (int j = 0; j < tbl.columnNames.size(); j++) {
                    // The XML response column is prefixed with the child table
                    // name, e.g., LineItems_
                    String resKey = tableNames[i] + collectInstanceID
                            + tbl.columnNames.get(j).toString().substring(
                            tbl.columnPrefix.length());

                    if (!StringUtils.isEmpty(res.get(resKey))) {
                        // A Row is opened at the first non-empty column of an instance, so an
                        // instance with no values adds no Row.
                        if (StringUtils.isEmpty(tbl.xmlBuffer)) {
                            tbl.xmlBuffer = "<" + tbl.tableName + "><Row>";
                        } else if (tbl.xmlBuffer.endsWith("</Row>")) {
                            tbl.xmlBuffer += "<Row>";
                        }

                        // Column elements keep the full schema column name, prefix included.
                        tbl.xmlBuffer += "<" + tbl.columnNames.get(j) + ">"
                                + StringUtils.escapeXml(res.get(resKey)) + "</"
                                + tbl.columnNames.get(j) + ">";
                    }
                }

                // Closes the current instance's Row before the next instance opens a new one.
                if (!StringUtils.isEmpty(tbl.xmlBuffer)
                        && !tbl.xmlBuffer.endsWith("</Row>")) {
                    tbl.xmlBuffer += "</Row>";
                }
            }

            if (!StringUtils.isEmpty(tbl.xmlBuffer)) {
                tbl.xmlBuffer += "</" + tbl.tableName + ">";
            }

            // Store this XML in the aggregate column
            this.context.addOutput(tbl.aggregateColumn, tbl.xmlBuffer);
            // The ChildTableDef objects are reused for every result row, so the buffer must be
            // cleared here.
            tbl.xmlBuffer = "";
        }

        // push the row
        this.context.pushRow();
    }

    /**
     * Registers the response paths and attribute names for each column.
     */
    private void mapResponsePaths(ConnectionSettings2 params)
            throws FunctionException {
        String listPrefix = StringUtils.orDefault(params.get("ListPrefix"), "");

        for (ConnectionSettings2 col : columnDefinitions) {
            String columnName = StringUtils.orDefault(col.get("columnName"), "");
            String xPath = StringUtils.orDefault(col.get("other:xPath"), "");

            // The three arrays hold names, values and owner IDs, which buildCustomFieldsXml later
            // pairs by position.
            if (columnName.equalsIgnoreCase("CustomFields")) {
                // Retrieve the "CustomFields" logical parent
                params.put("xmlArrayResponsePath#", this.repeatElement
                        + "/DataExtRet/DataExtName");
                params.put("xmlArrayResponseAttrName#", "CustomFieldName");
                params.put("xmlArrayResponsePath#", this.repeatElement
                        + "/DataExtRet/DataExtValue");
                params.put("xmlArrayResponseAttrName#", "CustomFieldValue");
                params.put("xmlArrayResponsePath#", this.repeatElement
                        + "/DataExtRet/OrderID");
                params.put("xmlArrayResponseAttrName#", "CustomFieldsOwnerID");
            } else if (columnName.equalsIgnoreCase("AssignToObject")) {
                // There may be multiple AssignToObject values, so map them as an array.
                params.put("xmlArrayResponsePath#", this.repeatElement + "/AssignToObject");
                params.put("xmlArrayResponseAttrName#", "AssignToObject");
            }
            else if (!StringUtils.isEmpty(xPath)) {
                // Example: repeatElement "ItemRet" and xPath "Desc" give "ItemRet/Desc". An xPath
                // starting with '/' is kept as is, and so is any xPath when repeatElement already
                // ends in '/'.
                if (!xPath.startsWith("/") && !this.repeatElement.endsWith("/")) {
                    xPath = this.repeatElement + "/" + xPath;
                }

                // List columns repeat, so they are mapped as arrays; other columns are mapped as
                // single values.
                if (!this.listColumns.contains(columnName.toLowerCase())) {
                    params.put("xmlResponsePath#", xPath);
                    params.put("xmlResponseAttrName#", columnName);
                } else {
                    params.put("xmlArrayResponsePath#", xPath);
                    params.put("xmlArrayResponseAttrName#", columnName);
                }
            } else if (StringUtils.toBoolean(col.get("isList"), false)) {
                String subRepeat = StringUtils.orDefault(params.get("SubRepeatElement"), "");

                if (!subRepeat.endsWith("/")) {
                    subRepeat += "/";
                }

                if (columnName.startsWith(listPrefix)) {
                    params.put("xmlResponsePath#", subRepeat
                            + columnName.replaceFirst(listPrefix, ""));
                    params.put("xmlResponseAttrName#", columnName);
                }
            }
        }
    }

    /**
     * This routine creates requestFieldName/Value pairs from the input
     * parameters. Child table columns are expanded from their aggregate XML,
     * with the action captured within the #-delimited field name.
     */
    private void buildRequestFields(ConnectionSettings2 params, ConnectionSettings2 inputs)
            throws FunctionException {
        ConnectionSettings2 baseParams;
        // Maps a lower-cased column name to its index in columnDefinitions; a repeated name keeps
        // the last index.
        Hashtable baseColumnNames = new Hashtable();

        for (int i = 0; i < this.columnDefinitions.length; i++) {
            baseColumnNames.put(
                    this.columnDefinitions[i].get("columnName").toLowerCase(), i);
        }

        // Parallel lists: values are later found with indexOf on the name, so with a duplicated
        // name the first value is used.
        ArrayList<String> paramNames = new ArrayList<String>();
        ArrayList<String> paramValues = new ArrayList<String>();
        // Starts at 1 and counts the existing second-key rows added below, so it ends one past the
        // last of them.
        int arrayInstance = 1;

        if (action.equals("Post") || action.equals("Merge")
                || action.equals("Delete")) {
            // A second key value means an existing record is addressed
            if (!StringUtils.isEmpty(secondKeyValue)) {
                String resource = StringUtils.orDefault(inputs.get("resource"), "");

                // The second-key path needs the resource name for the lookup below.
                if (StringUtils.isEmpty(resource)) {
                    throw new FunctionException("AdoQBPOS",
                            "Resource must be set.");
                }

                if (StringUtils.isEmpty(keyValue)) {
                    throw new FunctionException("AdoQBPOS",
                            "Missing required column: " + keyColumn);
                }

                // For any resource other than CustomerShipAddresses, the existing rows for the key
                // are read so their other second keys are resent. Example: existing second keys A,
                // B and C with B given add A#1 and C#2, leaving arrayInstance at 3.
                if (!inputs.get("Resource").toLowerCase().equals(
                        "customershipaddresses")) {
                    ConnectionSettings2 thesePageParams = context.newParams();
                    // Closing brackets in the resource name and double quotes in the key value are
                    // doubled inside their delimiters.
                    thesePageParams.put("query", "SELECT * FROM [" + resource.replace("]", "]]")
                            + "] WHERE " + keyColumn + "=\"" + keyValue.replace("\"", "\"\"") + "\"");
                    thesePageParams.put("connection", inputs.get("connectionobject"));

                    ConnectionSettings2[] resp = context.execute(new SelectQuery(),
                            thesePageParams);

                    // Add the second key of each existing row that differs
                    // from the given one.
                    for (int i = 0; i < resp.length; i++) {
                        if (!resp[i].get(secondKeyColumn).equals(secondKeyValue)) {
                            paramNames.add(secondKeyColumn + "#"
                                    + arrayInstance);
                            paramValues.add(resp[i].get(secondKeyColumn));
                            arrayInstance++;
                        }
                    }
                } else {
                    // Deleting a ship address blanks its writable list columns.

                    if (action.equals("Delete")) {
                        for (String colName : listColumns) {
                            // listColumns came from columnDefinitions, so this lookup finds an
                            // index.
                            baseParams = this.columnDefinitions[((Integer) baseColumnNames.get(colName.toLowerCase())).intValue()];

                            // A missing isreadonly flag counts as read-only here, unlike the check
                            // in the main loop, which defaults to false.
                            if (!StringUtils.toBoolean(baseParams.get("isreadonly"),
                                    true)) {
                                // arrayInstance is still 1 in this branch, so the second key goes
                                // out as name#1 with its value and every other writable list
                                // column is blanked at #1.
                                if (colName.equalsIgnoreCase(secondKeyColumn)) {
                                    // Set this to the ShipAddress key.
                                    paramNames.add(secondKeyColumn + "#"
                                            + arrayInstance);
                                    paramValues.add(secondKeyValue);
                                } else {
                                    paramNames.add(colName + "#"
                                            + arrayInstance);
                                    paramValues.add("");
                                }
                            }
                        }
                    }
                }
            }
        }

        // Add the direct input column parameter values onto the lists so they
        // may be processed in one loop instead of two.

        for (String col : params.keys()) {
            // Each name may hold one value. Several line items must arrive under distinct names
            // such as LineItem_Description#1 and LineItem_Description#2.
            if (params.count(col) > 1) {
                throw new FunctionException(
                        "AdoQBPOS",
                        "If you wish to update multiple line items, you must use the hash notation; for example, LineItem_Description#1 or LineItem_Description#2.");
            }

            paramNames.add(col.toLowerCase());
            paramValues.add(params.get(col));
        }

        // Post/Insert action -- check required fields
        if (action.equalsIgnoreCase("Post")) {
            // An insert needs each required column as "col" or "col#1". Example: "name#2" alone
            // fails the check for "name". With a key given, only the key column is checked, and
            // only if it is required.
            if (StringUtils.isEmpty(keyValue)) {
                for (String col : this.requiredColumns) {
                    if (!paramNames.contains(col.toLowerCase())
                            && !paramNames.contains(col.toLowerCase() + "#"
                            + 1)) {
                        throw new FunctionException("AdoQBPOS",
                                "Missing required column: " + col);
                    }
                }
            } else if (requiredColumns.contains(keyColumn.toLowerCase())
                    && !paramNames.contains(keyColumn.toLowerCase())
                    && !paramNames.contains(keyColumn.toLowerCase() + "#"
                    + 1)) {
                throw new FunctionException("AdoQBPOS",
                        "Missing required column: " + keyColumn);
            }
        }

        // Create a repository of child table names, and use that to check for
        // a child table in the input parameter list

        Hashtable childTableNames = new Hashtable();

        for (int i = 0; i < this.childTables.size(); i++) {
            childTableNames.put(
                    ((ChildTableDef) this.childTables.get(i)).aggregateColumn.toLowerCase(),
                    i);
        }

        // Process the KeyColumn and any other direct parameters

        if (!StringUtils.isEmpty(this.keyValue)
                && baseColumnNames.containsKey(this.keyColumn.toLowerCase())) {
            // Identify the record by its key
            inputs.put("requestFieldName#", this.keyColumn);
            inputs.put("requestFieldValue#", this.keyValue);
        }

        String listPrefix = StringUtils.orDefault(inputs.get("ListPrefix"), "");

        if (!StringUtils.isEmpty(this.secondKeyValue)
                && baseColumnNames.containsKey(this.secondKeyColumn.toLowerCase())
                && !action.equals("Delete")) {
            if (this.tableName.equalsIgnoreCase("CustomerShipAddresses")
                    && this.secondKeyValue.equalsIgnoreCase("BillingAddress")) {
                // A billing address cannot be updated here.
                throw new FunctionException("AdoQBPOS", "Cannot update a Billing Address using the ShipAddress fields.");
            }

            // The instance number is arrayInstance, one past the existing rows added above.
            // Example: with arrayInstance 3, a Merge and a SubRepeatElement ending in "XRet", the
            // name becomes "XMod#3_" followed by the column without its prefix.
            if (listColumns.contains(this.secondKeyColumn.toLowerCase())
                    && this.secondKeyColumn.startsWith(listPrefix)) {
                // It's a list column, so build an instance-qualified field name
                inputs.put("requestFieldName#", buildResponsePath(
                        StringUtils.fromInt(arrayInstance),
                        this.secondKeyColumn.substring(listPrefix.length())));
            } else {
                inputs.put("requestFieldName#", this.secondKeyColumn);
            }

            inputs.put("requestFieldValue#", this.secondKeyValue);
        }

        String colName;
        String hashStr = "";

        for (String nameEntry : paramNames) {
            colName = nameEntry;
            hashStr = ""; // default to empty

            // Split off the instance number after '#'
            if (nameEntry.indexOf('#') > 0) {
                int pos = nameEntry.indexOf('#');
                colName = nameEntry.substring(0, pos);
                hashStr = nameEntry.substring(pos + 1);
            }

            // Skip names that are not columns of the table
            if (!baseColumnNames.containsKey(colName.toLowerCase())) {
                continue;
            }

            baseParams = this.columnDefinitions[((Integer) baseColumnNames.get(colName.toLowerCase())).intValue()];
            String baseType = baseParams.get("datatype");
            String xPath;

            // Read-only columns are skipped unless named with a '#' instance.
            if (StringUtils.toBoolean(baseParams.get("isreadonly"), false)
                    && nameEntry.indexOf('#') <= 0) {
                continue;
            }

            // The second key is skipped only when named without '#', since it was added above.
            if (nameEntry.equalsIgnoreCase(this.secondKeyColumn) && !StringUtils.isEmpty(this.secondKeyValue)) {
                // Processed earlier
                continue;
            }

            // Child-table aggregates are parsed into rows and sent as one field pair per row and
            // column.
            if (childTableNames.containsKey(nameEntry)) {
                // Name/Value is a child table
                ChildTableDef tbl = (ChildTableDef) this.childTables.get(((Integer) childTableNames.get(nameEntry)).intValue());

                ConnectionSettings2 childRows = context.newParams();
                parseChildXml(childRows, tbl.tableName, tbl.aggregateColumn,
                        params.get(nameEntry), tbl.keyColumn);

                Hashtable columnLookup = new Hashtable();
                String elemName;

                for (String colNameEntry : tbl.columnNames) {
                    columnLookup.put(colNameEntry.toLowerCase(), colNameEntry);
                }

                for (String entryKey : childRows.keys()) {
                    if (columnLookup.containsKey(entryKey)) {
                        String valString;

                        for (int rowIndex = 0; rowIndex < childRows.count(entryKey); rowIndex++) {
                            valString = childRows.getAt(entryKey, rowIndex);

                            if (valString.equals("~DNA~")) {
                                // If the row/column is marked as DNA
                                // (Did Not Appear), then skip it
                                continue;
                            }

                            elemName = tbl.xmlElementName;

                            // Use the Add or Mod element for the action
                            if (elemName.endsWith("Ret")) {
                                if (this.action.equals("Post")
                                        || (this.action.equals("Merge") && !StringUtils.toBoolean(
                                        childRows.getAt("RowHasKey", rowIndex),
                                        true))) {
                                    elemName = elemName.substring(0,
                                            elemName.length() - 3)
                                            + "Add";
                                } else if (this.action.equals("Merge")) {
                                    elemName = elemName.substring(0,
                                            elemName.length() - 3)
                                            + "Mod";
                                }
                            }

                            // The row index is zero-based here. Example: "LineMod#0_Qty", with the
                            // column prefix cut off.
                            inputs.put("requestFieldName#", elemName + "#"
                                    + StringUtils.fromInt(rowIndex) + "_"
                                    + columnLookup.get(entryKey).toString().substring(
                                    tbl.columnPrefix.length()));
                            inputs.put("requestFieldValue#", valString);
                        }
                    }
                }
            } else if (listColumns.contains(colName.toLowerCase())) {
                // Strip the list prefix from the schema column name.
                if (hashStr.length() == 0) {
                    hashStr = StringUtils.fromInt(arrayInstance);
                }

                inputs.put(
                        "requestFieldName#",
                        buildResponsePath(hashStr,
                                this.columnDefinitions[((Integer) baseColumnNames.get(colName.toLowerCase())).intValue()].get("columnName").substring(
                                        listPrefix.length())));
                inputs.put("requestFieldValue#", paramValues.get(paramNames.indexOf(nameEntry)));
            } else {
                // The field name comes from the column's xPath when present,
                // otherwise from the column name. An absolute xPath is not
                // converted to underscores.

                colName = this.columnDefinitions[((Integer) baseColumnNames.get(colName.toLowerCase())).intValue()].get("columnName");

                if (colName.indexOf('#') > 0) {
                    int pos = colName.indexOf('#');
                    colName = colName.substring(0, pos);
                    hashStr = colName.substring(pos + 1);
                }

                String colCopy = StringUtils.orDefault(colName, "");
                colName = "";

                xPath = StringUtils.orDefault(baseParams.get("other:xPath"), "");

                // Example: xPath "ItemRet/Desc" becomes "ItemAdd/Desc" and then "ItemAdd_Desc",
                // with "__" collapsed to '_'. "/A/B" becomes "A/B" unchanged. "Ret/" is turned
                // into "Add/" whatever the action, except when it starts the path.
                if (xPath.length() > 0) {
                    if (xPath.indexOf("Ret/") > 0) {
                        xPath = StringUtils.replace(xPath, "Ret/", "Add/");
                    }

                    if (xPath.startsWith("/")) {
                        colName = xPath.substring(1);
                    } else {
                        colName += xPath.replace('/', '_');
                        colName = StringUtils.replace(colName, "__", "_");
                    }
                } else {
                    colName += colCopy;
                }

                inputs.put("requestFieldName#", colName);

                // Boolean values are lower-cased; for example "True" becomes "true".
                if (baseType.equalsIgnoreCase("boolean")) {
                    inputs.put("requestFieldValue#",
                            paramValues.get(paramNames.indexOf(nameEntry)).toLowerCase());
                } else {
                    inputs.put("requestFieldValue#",
                            paramValues.get(paramNames.indexOf(nameEntry)));
                }
            }
        }
    }

    /**
     * Adds the custom field name/value pairs, if any.
     */
    private void applyCustomFields(ConnectionSettings2 params, ConnectionSettings2 custValues)
            throws FunctionException {
        // Wraps the customfields input in <Item> and adds one name/value pair for each CustomField
        // child with a non-empty Name; an empty Value is sent as "". Any exception in the loop
        // becomes a ConnectorException. OwnerID defaults to "0", and ListID is added only when
        // keyValue is set.
        if (!StringUtils.isEmpty(context.getInput("customfields"))) {
            String custXML = context.getInput("customfields");

            XmlParser x = new XmlParser(null, null);
            x.parse("<Item>" + custXML + "</Item>");
            x.select("/");

            // The loop reads CustomField[1] through CustomField[rowCtr], using 1-based positions.
            int rowCtr = x.getChildCount();
            String name;

            try {
                for (int k = 1; k < rowCtr + 1; k++) {
                    x.select("/Item/CustomField[" + k + "]/Name");
                    name = x.getValue();

                    if (!StringUtils.isEmpty(name)) {
                        params.put("customfield_name#", StringUtils.unescapeXml(name));
                        x.select("/Item/CustomField[" + k + "]/Value");

                        String value = x.getValue();

                        if (StringUtils.isEmpty(value)) {
                            params.put("customfield_value#", "");
                        } else {
                            params.put("customfield_value#",
                                    StringUtils.unescapeXml(value));
                        }
                    }
                }

                params.put("OwnerID", StringUtils.orDefault(custValues.get("OwnerID"), "0"));
                params.put("ObjectName", this.objectName);

                if (!StringUtils.isEmpty(this.keyValue)) {
                    params.put("ListID", this.keyValue);
                }
            } catch (Exception e) {
                throw new ConnectorException(
                        "the custom fields have an invalid format.");
            }
        }
    }

    private String buildResponsePath(String hash, String columnName)
            throws FunctionException {
        // Takes the segment after the last '/', or the whole string when there is none. Example:
        // "A/BRet" with Post gives "BAdd#2_Col". Merge or Delete gives "BMod#2_Col", and Get keeps
        // "BRet".
        String txRet = this.subRepeatElement.substring(this.subRepeatElement.lastIndexOf('/') + 1);

        // Use the Add or Mod element for the action.
        if (txRet.endsWith("Ret")) {
            if (action.equals("Post")) {
                txRet = txRet.substring(0, txRet.length() - 3) + "Add";
            } else if (action.equals("Merge") || action.equals("Delete")) {
                txRet = txRet.substring(0, txRet.length() - 3) + "Mod";
            }
        }

        return txRet + "#" + hash + "_" + columnName;
    }

    /**
     * Needs both AggregateColumns and ChildTables, or it returns without setting
     * deleteabsentlines. The four comma lists are read by position, so ChildPrefixes and
     * ChildXMLElements need at least as many entries as ChildTables. When the counts of aggregates
     * and tables differ, no table is loaded and deleteabsentlines is set empty.
     */
    public void loadChildTables(ConnectionSettings2 params) throws FunctionException {
        String col;

        if (StringUtils.isEmpty(context.getInput("AggregateColumns"))
                || StringUtils.isEmpty(context.getInput("ChildTables"))) {
            return;
        }

        String deleteList = "";

        String[] aggregates = StringUtils.split(context.getInput("AggregateColumns"), ",");
        String[] childTables = StringUtils.split(context.getInput("ChildTables"), ",");
        String[] prefixes = StringUtils.split(context.getInput("ChildPrefixes"), ",");
        String[] xmlElements = StringUtils.split(context.getInput("ChildXMLElements"), ",");

        if (aggregates.length < 1 || aggregates.length != childTables.length) {
            params.put("deleteabsentlines", deleteList);
            return;
        }

        for (int i = 0; i < childTables.length; i++) {
            ChildTableDef tbl = new ChildTableDef();

            tbl.tableName = childTables[i];
            tbl.aggregateColumn = aggregates[i];
            tbl.columnPrefix = prefixes[i];
            tbl.xmlElementName = xmlElements[i];

            ConnectionSettings2 schemaParams = context.newParams();
            schemaParams.put("query:table", tbl.tableName);
            schemaParams.put("connectionobject",
                    ConnectionStringBuilder.getConnectionObject(this.context));

            ConnectionSettings2[] shs = context.execute(new TableSchemaQuery(), schemaParams);

            for (int j = 0; j < shs.length; j++) {
                ConnectionSettings2 sh = shs[j];
                col = sh.get("ColumnName");
                String isList = sh.get("IsList");

                // Only list columns are kept, and only when IsList is exactly "true". When several
                // columns are flagged IsKey, the last one wins.
                if (!StringUtils.isEmpty(isList) && isList.equals("true")) {
                    tbl.columnNames.add(col);

                    if (sh.get("IsKey").toLowerCase().equals("true")) {
                        tbl.keyColumn = col;
                    }
                }
            }

            this.childTables.add(tbl);

            // Each aggregate with a value adds its table to deleteabsentlines, for example
            // "LineItems,". Its rows are parsed into params and the aggregate entry itself is
            // removed.
            String value = context.getInput(tbl.aggregateColumn);
            if (!StringUtils.isEmpty(value)) {
                deleteList += tbl.tableName + ",";
                parseChildXml(params, tbl.tableName, tbl.aggregateColumn, value, tbl.keyColumn);

                // Clears the aggregate column out of the input
                params.remove(tbl.aggregateColumn);
            }
        }

        params.put("deleteabsentlines", deleteList);
    }

    /**
     * Finds all <Row> elements under the passed-in table name and adds their
     * column Name/Value pairs to the ConnectionSettings2 object.
     */
    protected void parseChildXml(ConnectionSettings2 params, String tableName,
                                 String columnName, String sourceXML, String keyColumn)
            throws FunctionException {
        XmlParser x = new XmlParser(null, null);
        x.parse(sourceXML);

        String searchPath;
        int i;
        int k = 0;
        boolean hasKey;
        String keyColumnLower = keyColumn.toLowerCase();

        try {
            searchPath = "/" + tableName;
            x.select(searchPath);
            // Rows are addressed with 1-based positions, so the loop covers rows 1 to the child
            // count, and row i is stored at index i-1.
            int rowsFound = x.getChildCount() + 1;

            for (i = 1; i < rowsFound; i++) {
                x.select(searchPath + "/Row[" + i + "]");
                int colsFound = x.getChildCount() + 1;
                hasKey = false;

                int existCtr;

                for (k = 1; k < colsFound; k++) {
                    // "[k]" selects the k-th child of the row, whatever its name.
                    x.select(searchPath + "/Row[" + i + "]/[" + k + "]");

                    if (tableName.equalsIgnoreCase("CustomerShipAddresses")) {
                        // Make sure the input XML isn't a billing address. If it
                        // is, error.
                        if (x.getName().toLowerCase().equals(keyColumnLower)
                                && x.getValue().toLowerCase().equals("billingaddress")) {
                            throw new FunctionException("AdoQBPOS", "Cannot update a Billing Address using the ShipAddress fields.");
                        }
                    }

                    params.setAt(x.getName(), StringUtils.unescapeXml(x.getValue()), i - 1);
                    if (x.getName().toLowerCase().equals(keyColumnLower)) {
                        hasKey = true;
                    }

                    // Mark any previous row/column value as Did Not Appear
                    for (existCtr = i - 1; existCtr > 0; existCtr--) {
                        if (!x.exists(searchPath + "/Row[" + existCtr + "]/"
                                + x.getName())) {
                            params.setAt(x.getName(), "~DNA~", existCtr - 1);
                        } else {
                            existCtr = 0;
                        }
                    }
                }

                // Stored as text, and read back in buildRequestFields to choose an Add or Mod
                // element.
                params.setAt("RowHasKey", StringUtils.fromBoolean(hasKey), i - 1);
            }
        } catch (FunctionException fe) {
            throw fe;
        } catch (Exception e) {
            throw new ConnectorException("The input for " + columnName
                    + " could not be parsed.");
        }
    }

    /**
     * Returns the names of the first two key columns.
     */
    private String[] findKeyColumns() throws FunctionException {
        String col;
        String[] keys = new String[2];
        int pos = 0;

        for (ConnectionSettings2 cd : this.columnDefinitions) {
            if (StringUtils.toBoolean(cd.get("isKey"), false)) {
                col = cd.get("columnName");
                keys[pos++] = col;

                // Stops at two keys so the two-slot array cannot overflow.
                if (pos == 2) {
                    return keys;
                }
            }
        }

        return keys;
    }

    private void loadColumnFlags(ConnectionSettings2 inputs) throws FunctionException {
        boolean isList = false;
        boolean isRequired = false;
        String colName = "";

        // The same column can land in both requiredColumns and listColumns.
        for (ConnectionSettings2 cd : this.columnDefinitions) {
            isList = StringUtils.toBoolean(cd.get("IsList"), false);
            isRequired = StringUtils.toBoolean(cd.get("Required"), false);
            colName = cd.get("ColumnName");

            if (isRequired) {
                requiredColumns.add(colName.toLowerCase());
            }

            if (isList) {
                if (colName.startsWith(StringUtils.orDefault(inputs.get("ListPrefix"),
                        ""))) {
                    listColumns.add(colName.toLowerCase());
                }
            }
        }
    }

    private void validateKeys(String firstKey, String secondKey) throws FunctionException {
        // The key is required, and so is the second key when the table has one.
        if (StringUtils.isEmpty(firstKey)) {
            throw new FunctionException("AdoQBPOS", this.keyColumn + " must be set.");
        }

        // The second key is needed only when the schema defines a second key column.
        if (!StringUtils.isEmpty(this.secondKeyColumn) && StringUtils.isEmpty(secondKey)) {
            throw new FunctionException("AdoQBPOS", this.secondKeyColumn + " must be set.");
        }
    }

    /**
     * Describes one child table; xmlBuffer is scratch space for a single result row and is cleared
     * after each use.
     */
    protected class ChildTableDef {
        public String tableName = "";
        public String aggregateColumn = "";
        /**
         * Full schema names that include columnPrefix.
         */
        public ArrayList<String> columnNames = new ArrayList<String>();
        public String xmlBuffer = "";
        public String keyColumn = "";
        public String columnPrefix = "";
        public String xmlElementName = "";
    }
}
