package IxmeZa;

/**
 * Implements the ListQueryRequest object that maps to the qbXML
 * &lt;ListQueryRq&gt; element.
 */
public class ListQueryRequest extends NameQueryRequest {
    //////////////////////////////////////////////////////////////////
    ///// Class Variables
    //////////////////////////////////////////////////////////////////

    // The ListType (0 = not set)
    private int listType = 0;

    // General List Fields
    private OtherField listIdField;

    private OtherField timeCreated;

    private OtherField timeModified;

    private OtherField editSequence;

    private OtherField nameField;

    private OtherField fullNameField;

    private BooleanValue isActiveField;

    private QbIntField sublevelField;

    private ListReference parentField; // Class, CustomerType, JobType, VendorType

    private BooleanValue isTaxableField; // SalesTaxCode

    private OtherField descriptionField; // SalesTaxCode, Vehicle

    private ListReference salesRepEntityField; // SalesRep

    private OtherField initialField; // SalesRep

    private OtherField wageTypeField; // PayrollItemWage

    private ListReference expenseAccountField; // PayrollItemWage

    // Terms fields
    private QbIntField dueDayField; // StandardTerms, DateDrivenTerms

    private QbIntField dueNextMonthDaysField; // DateDrivenTerms

    private QbIntField discountDayField; // StandardTerms, DateDrivenTerms

    private FloatField discountPercentField; // StandardTerms, DateDrivenTerms

    //////////////////////////////////////////////////////////////////
    /////// Public Instance Methods
    //////////////////////////////////////////////////////////////////

    /**
     * Constructs a ListQueryRequest.
     */
    public ListQueryRequest(Object appID, Object country) {
        super(country);

        if (appID instanceof QbPosConnector)
            messageListener = (QbPosConnector) appID;

        initFields();
    }

    /**
     * Initializes the fields.
     */
    @Override
    protected void initFields() {
        // Allocate fields
        fields = new FieldBase[19];

        // Create the basic lists.
        listIdField = new OtherField(this, "", "Id", "ListID", 2, 0, 2);

        timeCreated = new OtherField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);

        timeModified = new OtherField(this, "", "TimeModified", "TimeModified", 2, 2, 0);

        editSequence = new OtherField(this, "", "EditSequence", "EditSequence", 2, 0, 2);

        nameField = new OtherField(this, "", "Name", "Name", 0, 2, 2);

        fullNameField = new OtherField(this, "", "FullName", "FullName", 2, 2, 0);

        // IsActive defaults to true.
        isActiveField = new BooleanValue(this, true, "IsActive", "IsActive", 1, 1, 2);

        parentField = new ListReference(this, "", "Parent", "ParentRef", 2, 2, 2);

        sublevelField = new QbIntField(this, 0, "Sublevel", "Sublevel", 2, 2, 0);

        isTaxableField = new BooleanValue(this, false, "IsTaxable", "IsTaxable", 2, 2, 2);

        descriptionField = new OtherField(this, "", "Description", "Desc", 2, 2, 2);

        salesRepEntityField = new ListReference(this, "", "SalesRepEntity", "SalesRepEntityRef", 2, 1, 2);

        initialField = new OtherField(this, "", "Initial", "Initial", 2, 1, 2);

        wageTypeField = new OtherField(this, "", "WageType", "WageType", 2, 2, 2);

        expenseAccountField = new ListReference(this, "", "ExpenseAccount", "ExpenseAccountRef", 2, 2, 2);

        dueNextMonthDaysField = new QbIntField(this, 0, "DueNextMonthDays", "DueNextMonthDays", 2, 2, 2);

        discountPercentField = new FloatField(this, "", "DiscountPercent", "DiscountPct", 2, 2, 2);

        // DueDay and DiscountDay are handled as pseudo fields
        dueDayField = new QbIntField(this, 0, "DueDay", "not set yet", 2, 2, 2);

        discountDayField = new QbIntField(this, 0, "DiscountDay", "not set yet", 2, 2, 2);

        // Set the fieldNum.
        fieldCount = 0;

        // Build the field array.
        fields[fieldCount++] = listIdField;

        fields[fieldCount++] = timeCreated;

        fields[fieldCount++] = timeModified;

        fields[fieldCount++] = editSequence;

        fields[fieldCount++] = nameField;

        fields[fieldCount++] = fullNameField;

        fields[fieldCount++] = initialField;

        fields[fieldCount++] = isActiveField;

        fields[fieldCount++] = parentField;

        fields[fieldCount++] = wageTypeField;

        fields[fieldCount++] = expenseAccountField;

        fields[fieldCount++] = isTaxableField;

        fields[fieldCount++] = descriptionField;

        fields[fieldCount++] = salesRepEntityField;

        fields[fieldCount++] = sublevelField;

        fields[fieldCount++] = dueDayField;

        fields[fieldCount++] = dueNextMonthDaysField;

        fields[fieldCount++] = discountDayField;

        fields[fieldCount++] = discountPercentField;
    }

    /**
     * Sets the rules for the current list type.
     */
    void applyListTypeRules() {
        // Set the defaults
        nameField.minValue = 0;

        initialField.minValue = 2;

        parentField.minValue = 2;

        isTaxableField.minValue = 2;

        descriptionField.minValue = 2;

        salesRepEntityField.minValue = 2;

        wageTypeField.minValue = 2;

        expenseAccountField.minValue = 2;

        dueDayField.minValue = 2;

        dueNextMonthDaysField.minValue = 2;

        discountDayField.minValue = 2;

        discountPercentField.minValue = 2;

        nameField.maxValue = 1;

        initialField.maxValue = 2;

        parentField.maxValue = 2;

        isTaxableField.maxValue = 2;

        descriptionField.maxValue = 2;

        salesRepEntityField.maxValue = 2;

        wageTypeField.maxValue = 2;

        expenseAccountField.maxValue = 2;

        switch (this.getListType()) {
            case 6: { // SalesTaxCode
                isTaxableField.minValue = 0;

                descriptionField.minValue = 1;

                break;
            }

            case 8: { // SalesRep
                nameField.minValue = 2;

                initialField.minValue = 0;

                salesRepEntityField.minValue = 0;

                nameField.maxValue = 2;

                initialField.maxValue = 1;

                salesRepEntityField.maxValue = 1;

                break;
            }

            // The list types that have a parent
            case 2: // CustomerType

            case 3: // JobType

            case 9: // VendorType

            case 1: { // Class
                parentField.minValue = 1;

                break;
            }

            case 5: { // PayrollItemWage
                wageTypeField.minValue = 0;

                expenseAccountField.minValue = 0;

                break;
            }

            case 10: { // Vehicle
                descriptionField.minValue = 1;

                descriptionField.maxValue = 1;

                break;
            }

            case 11: { // StandardTerms
                dueDayField.minValue = 0;

                discountDayField.minValue = 1;

                discountPercentField.minValue = 1;

                dueDayField.setDefaultValue("StdDueDays");

                discountDayField.setDefaultValue("StdDiscountDays");

                break;
            }

            case 12: { // DateDrivenTerms
                dueDayField.minValue = 0;

                dueNextMonthDaysField.minValue = 1;

                discountDayField.minValue = 1;

                discountPercentField.minValue = 1;

                dueDayField.setDefaultValue("DayOfMonthDue");

                discountDayField.setDefaultValue("DiscountDayOfMonth");

                break;
            }

            default:
                break;
        }
    }

    //////////////////////////////////////////////////////////////////
    ///// QueryResult Implementation
    //////////////////////////////////////////////////////////////////

    /**
     * Get the ListID for your newly added record
     * 
     * @return The ListID.
     */
    public String getListId() {
        return listIdField.getValue();
    }

    public boolean isActive() {
        return isActiveField.getValue();
    }

    public String getParentListId() {
        return this.parentField.getListId();
    }

    public String getParentFullName() {
        return this.parentField.getFullName();
    }

    public String getDisplayName() {
        if (getListType() == 8) {
            return this.initialField.getValue();
        } else {
            return this.nameField.getValue();
        }
    }

    public int getListType() {
        return listType;
    }

    public String getSalesRepFullName() {
        return this.salesRepEntityField.getFullName();
    }

    public String getSalesRepListId() {
        return this.salesRepEntityField.getListId();
    }

    public boolean isTaxable() {
        return this.isTaxableField.getValue();
    }

    public String getDescription() {
        return this.descriptionField.getValue();
    }

    public String getWageType() {
        return this.wageTypeField.getValue();
    }

    public String getExpenseAccountFullName() {
        return this.expenseAccountField.getFullName();
    }

    public String getExpenseAccountListId() {
        return this.expenseAccountField.getListId();
    }

    public String getDiscountPercent() {
        return this.discountPercentField.getValue();
    }

    public int getDueDay() {
        return this.dueDayField.getIntValue();
    }

    public int getDiscountDay() {
        return this.discountDayField.getIntValue();
    }

    public void setActive(boolean value) throws ValidationException {
        isActiveField.setValue(value);
    }

    public void setParentListId(String value) throws ValidationException {
        parentField.setListId(value);
    }

    public void setParentFullName(String value) throws ValidationException {
        parentField.setFullName(value);
    }

    public void setNameAndInitial(String value) throws ValidationException {
        initialField.setValue(value);

        nameField.setValue(value);
    }

    public void setSalesRepFullName(String value) throws ValidationException {
        salesRepEntityField.setFullName(value);
    }

    public void setSalesRepListId(String value) throws ValidationException {
        this.salesRepEntityField.setListId(value);
    }

    public void setTaxable(boolean value) throws ValidationException {
        isTaxableField.setValue(value);
    }

    public void setDescription(String value) throws ValidationException {
        descriptionField.setValue(value);
    }

    public void setWageType(String value) throws ValidationException {
        wageTypeField.setValue(value);
    }

    public void setExpenseAccountListId(String value) throws ValidationException {
        expenseAccountField.setListId(value);
    }

    public void setExpenseAccountFullName(String value) throws ValidationException {
        this.expenseAccountField.setFullName(value);
    }

    public void setListType(int value) throws ValidationException {
        if (value >= 0 && value < 13) {
            this.listType = value;
        } else {
            throw new QuickBooksException(104, "Illegal value for ListType.");
        }
    }

    public void setDueDay(int value) throws ValidationException {
        dueDayField.setIntValue(value);
    }

    public void setDiscountDay(int value) throws ValidationException {
        discountDayField.setIntValue(value);
    }

    public void setDiscountPercent(String value) throws ValidationException {
        discountPercentField.setValue(value);
    }

    @Override
    String describeListType() {
        return this.listTypeName(getListType());
    }

    String listTypeName(int listTypeNum) {
        switch (listTypeNum) {
            case 0: {
                return "ERROR: Not Set";
            }

            case 1: {
                return "Class";
            }

            case 2: {
                return "CustomerType";
            }

            case 3: {
                return "JobType";
            }

            case 4: {
                return "PaymentMethod";
            }

            case 5: {
                return "PayrollItemWage";
            }

            case 6: {
                return "SalesTaxCode";
            }

            case 7: {
                return "ShipMethod";
            }

            case 8: {
                return "SalesRep";
            }

            case 9: {
                return "VendorType";
            }

            case 10: {
                return "Vehicle";
            }

            case 11: {
                return "StandardTerms";
            }

            case 12: {
                return "DateDrivenTerms";
            }

            default: {
                return "ERROR: Not Set";
            }
        }
    }

    /**
     * Sets the list type associated with the given list type name.
     * 
     * @param lt
     *            The list type name.
     * @return True if the name matched.
     */
    @Override
    protected boolean matchListTypeName(String lt) {
        // Lookup the given name.
        for (int i = 1; i <= 13; i++)
            if (lt.equals(listTypeName(i))) {
                setListType(i);
                return true;
            }

        return false;
    }

    @Override
    protected String prepareRequest(int options) throws ValidationException {
        // Adjust all field types based on the list type
        applyListTypeRules();

        if (getListType() == 0) {
            throw new QuickBooksException(999, "You must set the ListType before attempting "
                    + "this transaction.");
        }

        if (getListType() == 5) {
            if (!isVersionAtLeast("2.0")) {
                throw new QuickBooksException(752, "QBXMLVersion must be 2.0 or "
                        + "greater to add a PayrollItemWage.");
            }
        }

        return super.prepareRequest(options);
    }

    @Override
    public void setNamedValue(String value) throws ValidationException {
        if (getListType() == 0) {
            throw new QuickBooksException(999, "You must set the ListType before attempting "
                    + "this transaction.");
        }

        if (getListType() == 5) {
            if (!isVersionAtLeast("2.0")) {
                throw new QuickBooksException(752, "QBXMLVersion must be 2.0 or "
                        + "greater for PayrollItemWage.");
            }
        }

        super.setNamedValue(value);
    }

    @Override
    public void sendGetByName(String itemName) throws ValidationException {
        if (getListType() == 0) {
            throw new QuickBooksException(999, "You must set the ListType before attempting "
                    + "this transaction.");
        }

        if (getListType() == 5) {
            if (!isVersionAtLeast("2.0")) {
                throw new QuickBooksException(752, "QBXMLVersion must be 2.0 or "
                        + "greater for PayrollItemWage.");
            }
        }

        super.sendGetByName(itemName);
    }

    /**
     * Validates that the Add/Mod request data can be sent.
     */
    @Override
    protected void validateRequest() throws ValidationException {
        // Adjust all field types based on the list type
        applyListTypeRules();

        // Validate the list type
        if (getListType() != 8 && getListType() != 10) {
            throw new QuickBooksException(999, "Updates only supported for the SalesRep "
                    + "and Vehicle ListTypes.");
        }

        // Check min SDK version
        if (!isVersionAtLeast("3.0")) {
            throw new QuickBooksException(752, "QBXMLVersion must be 3.0 or "
                    + "higher to modify SalesReps.");
        }
    }

    //////////////////////////////////////////////////////////////////
    ///// RequestMsgSet Implementation
    //////////////////////////////////////////////////////////////////

    /**
     * Loads the response XML and determines the list type from the name of its element.
     * 
     * @param responseXml
     *            The response XML
     */
    @Override
    public void loadFromXml(String responseXml) throws ValidationException {
        super.resetAll();

        // Set the xml
        if (responseXml.indexOf("<" + getElementName() + ">") != -1) {
            responseXml = extractPayload(responseXml, 0);
        }

        XmlEscaper ed = new XmlEscaper();

        String listName = "";

        // Attempt to read the xml
        try {
            ed.setStrict(true);

            ed.parse(responseXml);

            ed.setPath("/");

            listName = ed.getCurrentElement();
        } catch (ValidationException vex) {
            super.loadFromXml(responseXml);

            return;
        }

        int pos = listName.lastIndexOf("Ret");

        if (pos != -1) {
            listName = StringUtil.substring(listName, 0, pos);
        }

        // Set to not set
        this.setListType(0);

        for (int i = 0; i < 13; i++) {
            if (listName.equals(this.listTypeName(i))) {
                this.setListType(i);
            }
        }

        // Adjust all field types based on the list type
        applyListTypeRules();

        // Load the field value
        this.responseXml = responseXml;

        if (!responseXml.equals("")) {
            this.parseResponse(responseXml, false);
        }
    }

    /**
     * Construct end of string by id.
     * 
     * @return The end of the query string.
     */
    @Override
    String getIdQueryEnd() {
        return "</ListID></" + describeListType() + "QueryRq>";
    }

    /**
     * Construct end of the string by name.
     * 
     * @return The end of the query string.
     */
    @Override
    String getFullNameQueryEnd() {
        return "</FullName></" + describeListType() + "QueryRq>";
    }

    @Override
    public void resetAll() throws ValidationException {
        setListType(0);

        super.resetAll();
    }
    /** Element name of the list type, as the requests and replies use it ("Class", "SalesRep"...). */
    @Override
    String getTypeName() {
        return describeListType();
    }

    // Members as PreferencesAdapter names them: Identifier = ListID, IdQueryEnd = EditSequence
    // (both for a modify), NameAndInitial reads the Name, Sublevel the Sublevel, CustomName the
    // FullName, SalesTaxMode = DueNextMonthDays (date-driven terms); OnlineMode is the request
    // mode (0 online: requests are sent, 1 offline: only built). ShowAll is kept for the caller;
    // no request carries it.

    /** Raised by the owner while it applies default values: they are then not marked as set. */
    public boolean initializing = false;
    private boolean showAll = false;

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean value) {
        showAll = value;
    }

    public String getIdentifier() {
        return getListId();
    }

    public void setIdentifier(String value) throws ValidationException {
        listIdField.setValue(value);
    }

    public void setIdQueryEnd(String value) throws ValidationException {
        editSequence.setValue(value);
        if (initializing) {
            editSequence.setSelected(false);
        }
    }

    public String getNameAndInitial() {
        return nameField.getValue();
    }

    public String getSublevel() {
        return String.valueOf(sublevelField.getValue());
    }

    public void setSublevel(String value) throws ValidationException {
        sublevelField.setValue(value);
    }

    public String getCustomName() {
        return fullNameField.getValue();
    }

    public String getSalesTaxMode() {
        return String.valueOf(dueNextMonthDaysField.getValue());
    }

    public void setSalesTaxMode(String value) throws ValidationException {
        dueNextMonthDaysField.setValue(value);
    }

    public int getOnlineMode() {
        return getRequestMode();
    }

    public void setOnlineMode(int value) {
        setRequestMode(value);
    }

    /** Sets the list type by its element name ("Class", "SalesRep"...). */
    public void setListTypeText(String name) throws ValidationException {
        if (name == null || !matchListTypeName(name)) {
            throw new QuickBooksException(113, "Unknown list type '" + name + "'.");
        }
    }

    // Verbs as PreferencesAdapter names them.

    /** Adds the list entry. */
    public void clearValues() throws ValidationException {
        add();
    }

    /** Modifies the list entry (its ListID and EditSequence are those last read). */
    public void applyDefaults() throws ValidationException {
        modify();
    }

    /** Opens and closes a session with the host, to send several requests in one session. */
    public void clearAllFields() throws ValidationException {
        openSession();
    }

    public void resetValues() throws ValidationException {
        closeSession();
    }

    /** Reads the entry with that full name and returns its ListID. */
    public String getListIdByName(String name) throws ValidationException {
        sendGetByName(name);
        return getListId();
    }

    /** Reads the entry with that ListID and returns its full name. */
    public String lookupFullName(String id) throws ValidationException {
        getById(id);
        return getCustomName();
    }

    /** Reads ("Name") or writes ("Name=value") a configuration setting or field by name. */
    public String getFieldByName(String setting) throws ValidationException {
        return config(setting);
    }

    /** A custom field (data extension) of the entry, set by name. */
    public void setNamedPair(String name, String value) throws ValidationException {
        setCustomField(name, value);
    }

    /** Reads the entry from a reply (its XxxRet element or a whole reply). */
    public void setStatusText(String xml) throws ValidationException {
        loadFromXml(xml);
    }

    /** Clears the request state and the values read; the entry is not used again. */
    public void finishLoad() throws ValidationException {
        dispose();
    }
}
