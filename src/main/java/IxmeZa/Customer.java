/*
 * Models a customer record as a set of typed field objects instead of plain values. initFields
 * builds every field, names the enum choices, applies filter strings and flags, and then places
 * each field at a fixed slot of the fields array. The constructor runs initFields, so every getter
 * and setter can rely on those objects existing. The typed accessors and the name-keyed
 * getOrSetProperty read and write the same field objects. afterParse finishes the three list
 * fields once parsing is done.
 */
package IxmeZa;

/**
 * Each property is a field object, so it can be stored with the others in the fields array built
 * by initFields and handled in the same way.
 */
public class Customer extends NameQueryRequest {
    SimpleField id;
    SimpleField timeCreated;
    SimpleField timeModified;
    SimpleField editSequence;
    SimpleField customerName;
    RefDataField parent;
    SimpleField fullName;
    BoolField active;
    RefDataField classRef;
    DurationBase sublevel;
    SimpleField companyName;
    SimpleField salutation;
    SimpleField firstName;
    SimpleField middleInitial;
    SimpleField lastName;
    AddressField billingAddress;
    AddressField shippingAddress;
    SimpleField printAs;
    SimpleField phone;
    SimpleField altPhone;
    SimpleField fax;
    SimpleField email;
    SimpleField cc;
    SimpleField separateContact;
    SimpleField altContactName;
    AdditionalContactList additionalContacts;
    RefDataField customerType;
    RefDataField terms;
    RefDataField salesRep;
    AmountDataField nonInclusiveBalance;
    AmountDataField openingBalance;
    DateField openingBalanceDate;
    AmountDataField balance;
    RefDataField taxCode;
    RefDataField taxItem;
    SimpleField resaleNumber;
    SimpleField accountNumber;
    AmountDataField creditLimit;
    RefDataField priceLevel;
    EnumField jobStatus;
    SimpleField notes;
    DataExtList dataExts;
    RefDataField preferredPaymentMethod;
    DateField jobStartDate;
    DateField jobProjectedEndDate;
    DateField jobEndDate;
    SimpleField jobDescription;
    RefDataField jobType;
    /**
     * Composed in initFields from five simple fields that already exist; it is not one of the
     * fields array entries.
     */
    DisplayNameBuilder displayName;
    AddressField shippingAddressBlock;
    AddressField billingAddressBlock;
    SimpleField salesTaxCountry;
    RefDataField currency;
    SimpleField externalGuid;
    EnumField preferredDeliveryMethod;
    ShipToAddressList shipToAddresses;
    AdditionalNotesList additionalNotes;
    /**
     * Mirrors whether preferredDeliveryMethod is enabled. The constructor sets it to false, which
     * matches the disable call made in initFields.
     */
    boolean includePreferredDeliveryMethod;

    @Override
    String getTypeName() {
        return "Customer";
    }

    @Override
    protected void initFields() {
        // The array length and fieldCount must agree. There are 56 slots, one for each field
        // object except displayName. A new field needs both numbers raised and an unused slot of
        // its own.
        this.fields = new FieldBase[56];
        this.fieldCount = 56;
        // Each field gets this record as its owner, a default value and two names. The names
        // differ for several fields, such as Id and ListID or CustomerName and Name. The trailing
        // numeric arguments are passed through as given.
        this.id = new SimpleField(this, "", "Id", "ListID", 2, 0, 2);
        this.timeCreated = new SimpleField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
        this.timeModified = new SimpleField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
        this.editSequence = new SimpleField(this, "", "EditSequence", "EditSequence", 2, 0, 2, 16);
        this.customerName = new SimpleField(this, "", "CustomerName", "Name", 0, 1, 2, 41);
        this.parent = new RefDataField(this, "", "Parent", "ParentRef", 1, 1, 2);
        this.fullName = new SimpleField(this, "", "FullName", "FullName", 2, 2, 0, 209);
        // This is the only field whose default is true rather than an empty string or 0.
        this.active = new BoolField(this, true, "IsActive", "IsActive", 1, 1, 2);
        this.classRef = new RefDataField(this, "", "Class", "ClassRef", 1, 1, 2);
        this.sublevel = new DurationBase(this, 0, "Sublevel", "Sublevel", 2, 2, 0);
        this.companyName = new SimpleField(this, "", "CompanyName", "CompanyName", 1, 1, 2, 41);
        this.salutation = new SimpleField(this, "", "Salutation", "Salutation", 1, 1, 2, 15);
        this.firstName = new SimpleField(this, "", "FirstName", "FirstName", 1, 1, 2, 41);
        this.middleInitial = new SimpleField(this, "", "MiddleInitial", "MiddleName", 1, 1, 2, 41);
        this.lastName = new SimpleField(this, "", "LastName", "LastName", 1, 1, 2, 41);
        this.billingAddress = new AddressField(this, "", "BillingAddress", "BillAddress", 1, 1, 2);
        this.shippingAddress = new AddressField(this, "", "ShippingAddress", "ShipAddress", 1, 1, 2);
        this.printAs = new SimpleField(this, "", "PrintAs", "PrintAs", 1, 1, 2, 110);
        this.phone = new SimpleField(this, "", "Phone", "Phone", 1, 1, 2, 21);
        this.altPhone = new SimpleField(this, "", "AltPhone", "AltPhone", 1, 1, 2, 21);
        this.fax = new SimpleField(this, "", "Fax", "Fax", 1, 1, 2, 21);
        this.email = new SimpleField(this, "", "Email", "Email", 1, 1, 2, 99);
        this.cc = new SimpleField(this, "", "Cc", "Cc", 1, 1, 2, 1023);
        this.separateContact = new SimpleField(this, "", "SeparateContact", "Contact", 1, 1, 2, 41);
        this.altContactName = new SimpleField(this, "", "AltContactName", "AltContact", 1, 1, 2, 41);
        this.additionalContacts = new AdditionalContactList(this, "AdditionalContactRef", "", "AdditionalContactRef", "", 1, 1, 2);
        this.customerType = new RefDataField(this, "", "CustomerType", "CustomerTypeRef", 1, 1, 2);
        this.terms = new RefDataField(this, "", "Terms", "TermsRef", 1, 1, 2);
        this.salesRep = new RefDataField(this, "", "SalesRep", "SalesRepRef", 1, 1, 2);
        this.nonInclusiveBalance = new AmountDataField(this, "", "NonInclusiveBalance", "Balance", 2, 2, 2);
        this.openingBalance = new AmountDataField(this, "", "OpeningBalance", "OpenBalance", 1, 2, 2);
        this.openingBalanceDate = new DateField(this, "", "OpeningBalanceDate", "OpenBalanceDate", 1, 2, 2);
        this.balance = new AmountDataField(this, "", "Balance", "TotalBalance", 2, 2, 2);
        this.taxCode = new RefDataField(this, "", "TaxCode", "SalesTaxCodeRef", 1, 1, 2);
        this.taxItem = new RefDataField(this, "", "TaxItem", "ItemSalesTaxRef", 1, 1, 2);
        this.resaleNumber = new SimpleField(this, "", "ResaleNumber", "ResaleNumber", 1, 1, 2, 15);
        this.accountNumber = new SimpleField(this, "", "AccountNumber", "AccountNumber", 1, 1, 2, 99);
        this.creditLimit = new AmountDataField(this, "", "CreditLimit", "CreditLimit", 1, 1, 2);
        this.priceLevel = new RefDataField(this, "", "PriceLevel", "PriceLevelRef", 1, 1, 2);
        this.jobStatus = new EnumField(this, 0, "JobStatus", "JobStatus", 1, 1, 2, 6);
        this.notes = new SimpleField(this, "", "Notes", "Notes", 1, 1, 2);
        // Unlike every other field, the extension list is built with no owner and no names.
        this.dataExts = new DataExtList();
        this.preferredPaymentMethod = new RefDataField(this, "", "PreferredPaymentMethod", "PreferredPaymentMethodRef", 1, 1, 2);
        this.jobStartDate = new DateField(this, "", "JobStartDate", "JobStartDate", 1, 1, 2);
        this.jobProjectedEndDate = new DateField(this, "", "JobProjectedEndDate", "JobProjectedEndDate", 1, 1, 2);
        this.jobEndDate = new DateField(this, "", "JobEndDate", "JobEndDate", 1, 1, 2);
        this.jobDescription = new SimpleField(this, "", "JobDescription", "JobDesc", 1, 1, 2, 99);
        this.jobType = new RefDataField(this, "", "JobType", "JobTypeRef", 1, 1, 2);
        // Has to follow the construction of separateContact, salutation, firstName, middleInitial
        // and lastName. If it ran earlier, it would receive nulls instead of those field objects.
        this.displayName = new DisplayNameBuilder(this.separateContact, this.salutation, this.firstName, this.middleInitial, this.lastName);
        this.shippingAddressBlock = new AddressField(this, "", "ShippingAddressBlock", "ShipAddressBlock", 2, 2, 2);
        this.billingAddressBlock = new AddressField(this, "", "BillingAddressBlock", "BillAddressBlock", 2, 2, 2);
        this.salesTaxCountry = new SimpleField(this, "", "SalesTaxCountry", "SalesTaxCountry", 1, 1, 2);
        this.currency = new RefDataField(this, "", "Currency", "CurrencyRef", 1, 1, 2);
        this.externalGuid = new SimpleField(this, "", "ExternalGUID", "ExternalGUID", 1, 2, 2);
        this.preferredDeliveryMethod = new EnumField(this, 0, "PreferredDeliveryMethod", "PreferredDeliveryMethod", 1, 1, 2, 4);
        this.shipToAddresses = new ShipToAddressList(this, "", "ShipToAddress", "ShipToAddress", "ShipToAddress", 1, 1, 2);
        this.additionalNotes = new AdditionalNotesList(this, "", "AdditionalNotes", "AdditionalNotesRet", "AdditionalNotesRet", 1, 1, 2);
        // Job status names fill positions 1 through 6. No name is set at position 0 here.
        this.jobStatus.setValueAt("None", 1);
        this.jobStatus.setValueAt("Pending", 2);
        this.jobStatus.setValueAt("Awarded", 3);
        this.jobStatus.setValueAt("InProgress", 4);
        this.jobStatus.setValueAt("Closed", 5);
        this.jobStatus.setValueAt("NotAwarded", 6);
        // The delivery method names fill positions 1 through 4, again leaving position 0 unnamed.
        this.preferredDeliveryMethod.setValueAt("None", 1);
        this.preferredDeliveryMethod.setValueAt("Email", 2);
        this.preferredDeliveryMethod.setValueAt("Fax", 3);
        this.preferredDeliveryMethod.setValueAt("Mail", 4);

        // Thirteen fields get an include filter, each a version-like string. The group on 12.0 is
        // the largest.
        this.priceLevel.setIncludeFilter("4.0");
        this.notes.setIncludeFilter("3.0");
        this.preferredPaymentMethod.setIncludeFilter("3.0");
        this.dataExts.setIncludeFilter("3.0");
        this.salesTaxCountry.setIncludeFilter("6.0");
        this.currency.setIncludeFilter("8.0");
        this.externalGuid.setIncludeFilter("8.0");
        this.cc.setIncludeFilter("12.0");
        this.preferredDeliveryMethod.setIncludeFilter("12.0");
        this.shipToAddresses.setIncludeFilter("12.0");
        this.additionalNotes.setIncludeFilter("12.0");
        this.classRef.setIncludeFilter("12.0");
        this.additionalContacts.setIncludeFilter("12.0");

        // Twenty-three fields are marked here. The list overlaps with both the include filters and
        // the optional filters, but matches neither of them.
        this.priceLevel.mark();
        this.notes.mark();
        this.dataExts.mark();
        this.jobStatus.mark();
        this.jobStartDate.mark();
        this.jobProjectedEndDate.mark();
        this.jobEndDate.mark();
        this.jobDescription.mark();
        this.jobType.mark();
        this.accountNumber.mark();
        this.preferredPaymentMethod.mark();
        this.creditLimit.mark();
        this.salesTaxCountry.mark();
        this.taxItem.mark();
        this.taxCode.mark();
        this.salesRep.mark();
        this.customerType.mark();
        this.separateContact.mark();
        this.altContactName.mark();
        this.active.mark();
        this.currency.mark();
        this.externalGuid.mark();
        this.preferredDeliveryMethod.mark();
        // Disabled right after being marked. In this class, only setIncludePreferredDeliveryMethod
        // enables it again.
        this.preferredDeliveryMethod.disable();
        // parent is the only field that is tracked. printAs is disabled, but it is still reachable
        // by name through getOrSetProperty.
        this.parent.track();
        this.printAs.disable();
        // taxCode gets its own named filter mode, while taxItem and priceLevel share EXCLUDEOLD.
        this.taxCode.setFilterMode("TaxCodeRef");
        this.taxItem.setFilterMode("EXCLUDEOLD");
        this.priceLevel.setFilterMode("EXCLUDEOLD");
        // Optional filters fall into a 3.0 group and a 12.0 group. The five fields in the 12.0
        // group carry the same string as their include filter.
        this.parent.setOptionalFilter("3.0");
        this.active.setOptionalFilter("3.0");
        this.customerType.setOptionalFilter("3.0");
        this.terms.setOptionalFilter("3.0");
        this.salesRep.setOptionalFilter("3.0");
        this.taxCode.setOptionalFilter("3.0");
        this.taxItem.setOptionalFilter("3.0");
        this.resaleNumber.setOptionalFilter("3.0");
        this.jobStatus.setOptionalFilter("3.0");
        this.jobStartDate.setOptionalFilter("3.0");
        this.jobProjectedEndDate.setOptionalFilter("3.0");
        this.jobEndDate.setOptionalFilter("3.0");
        this.jobDescription.setOptionalFilter("3.0");
        this.jobType.setOptionalFilter("3.0");
        this.cc.setOptionalFilter("12.0");
        this.preferredDeliveryMethod.setOptionalFilter("12.0");
        this.shipToAddresses.setOptionalFilter("12.0");
        this.classRef.setOptionalFilter("12.0");
        this.additionalContacts.setOptionalFilter("12.0");
        // Slots do not follow declaration order. For example, parent goes to 8 after classRef at
        // 7, shipToAddresses goes to 17, and priceLevel goes to 51. Each slot from 0 to 55
        // receives exactly one field, so an index left unassigned would stay null.
        this.fields[0] = this.id;
        this.fields[1] = this.timeCreated;
        this.fields[2] = this.timeModified;
        this.fields[3] = this.editSequence;
        this.fields[4] = this.customerName;
        this.fields[8] = this.parent;
        this.fields[5] = this.fullName;
        this.fields[6] = this.active;
        this.fields[7] = this.classRef;
        this.fields[9] = this.sublevel;
        this.fields[10] = this.companyName;
        this.fields[11] = this.salutation;
        this.fields[12] = this.firstName;
        this.fields[13] = this.middleInitial;
        this.fields[14] = this.lastName;
        this.fields[15] = this.billingAddress;
        this.fields[16] = this.shippingAddress;
        this.fields[18] = this.printAs;
        this.fields[19] = this.phone;
        this.fields[20] = this.altPhone;
        this.fields[21] = this.fax;
        this.fields[22] = this.email;
        this.fields[23] = this.cc;
        this.fields[24] = this.separateContact;
        this.fields[25] = this.altContactName;
        this.fields[26] = this.additionalContacts;
        this.fields[27] = this.customerType;
        this.fields[28] = this.terms;
        this.fields[29] = this.salesRep;
        this.fields[30] = this.nonInclusiveBalance;
        this.fields[31] = this.openingBalance;
        this.fields[32] = this.openingBalanceDate;
        this.fields[33] = this.balance;
        this.fields[34] = this.taxCode;
        this.fields[35] = this.taxItem;
        this.fields[37] = this.resaleNumber;
        this.fields[38] = this.accountNumber;
        this.fields[39] = this.creditLimit;
        this.fields[51] = this.priceLevel;
        this.fields[43] = this.jobStartDate;
        this.fields[42] = this.jobStatus;
        this.fields[44] = this.jobProjectedEndDate;
        this.fields[45] = this.jobEndDate;
        this.fields[46] = this.jobDescription;
        this.fields[47] = this.jobType;
        this.fields[48] = this.notes;
        this.fields[40] = this.preferredPaymentMethod;
        // setDataExts writes slot 41 again, so this index and that method have to stay in step.
        this.fields[41] = this.dataExts;
        this.fields[54] = this.shippingAddressBlock;
        this.fields[55] = this.billingAddressBlock;
        this.fields[36] = this.salesTaxCountry;
        this.fields[52] = this.externalGuid;
        this.fields[53] = this.currency;
        this.fields[17] = this.shipToAddresses;
        this.fields[49] = this.additionalNotes;
        this.fields[50] = this.preferredDeliveryMethod;
    }

    /**
     * The parent argument goes to the base constructor before any field exists. The connection
     * argument is only inspected for its type.
     */
    public Customer(Object connection,Object parent) {
        super(parent);
        // messageListener is assigned only when connection is a ConnectionSettingsBase. Any other
        // object, including null, leaves it untouched.
        if (connection instanceof ConnectionSettingsBase) {
            this.messageListener = (ConnectionSettingsBase)connection;
        }
        // Builds the fields after the base constructor returns, so all accessors below can
        // dereference them.
        this.initFields();
        this.includePreferredDeliveryMethod = false;
    }

    public DataExtList getDataExts() {
        return this.dataExts;
    }

    /**
     * A null argument is replaced by a new empty list, so getDataExts keeps returning a list. Slot
     * 41 is rewritten so that the array and the field refer to the same list.
     */
    public void setDataExts(DataExtList dataExtList) {
        this.dataExts = dataExtList;
        if (this.dataExts == null) {
            this.dataExts = new DataExtList();
        }
        this.fields[41] = this.dataExts;
    }

    /**
     * Simple text fields are read through getMinValue. The same call backs every plain-text getter
     * in this class.
     */
    public String getId() {
        return this.id.getMinValue();
    }

    public String getCustomerName() {
        return this.customerName.getMinValue();
    }

    /**
     * Reads the boolean field directly; it defaults to true from initFields.
     */
    public boolean isActive() {
        return this.active.getValue();
    }

    /**
     * Reference fields expose a full name and a list id separately. Each part has its own getter
     * and setter, and both act on the same RefDataField.
     */
    public String getParentFullName() {
        return this.parent.getFullName();
    }

    public String getParentListId() {
        return this.parent.getListId();
    }

    public String getCompanyName() {
        return this.companyName.getMinValue();
    }

    public String getClassListId() {
        return this.classRef.getListId();
    }

    public String getClassFullName() {
        return this.classRef.getFullName();
    }

    /**
     * Plain text setters go through setContext on the field and are declared to throw QbException.
     */
    public void setCustomerName(String value) throws QbException {
        this.customerName.setContext(value);
    }

    /**
     * Stores the flag through assignValue, which is not the setContext path used by the text
     * fields.
     */
    public void setActive(boolean value) throws QbException {
        this.active.assignValue(value);
    }

    public void setParentFullName(String value) throws QbException {
        this.parent.setFullName(value);
    }

    public void setParentListId(String value) throws QbException {
        this.parent.setListId(value);
    }

    public void setCompanyName(String value) throws QbException {
        this.companyName.setContext(value);
    }

    public void setClassListId(String value) throws QbException {
        this.classRef.setListId(value);
    }

    public void setClassFullName(String value) throws QbException {
        this.classRef.setFullName(value);
    }

    /**
     * The text comes from the builder that wraps the contact and name fields, not from a field of
     * its own.
     */
    public String getDisplayName() {
        return this.displayName.getText();
    }

    public String getAltContactName() {
        return this.altContactName.getMinValue();
    }

    /**
     * Hands the text to the builder, which holds references to the five name-related fields given
     * to it in initFields.
     */
    public void setDisplayName(String value) throws QbException {
        this.displayName.setText(value);
    }

    public void setAltContactName(String value) throws QbException {
        this.altContactName.setContext(value);
    }

    /**
     * Addresses are returned as XML text. setBillingAddress and setShippingAddress accept XML in
     * return.
     */
    public String getBillingAddress() {
        return this.billingAddress.getXmlText();
    }

    public String getShippingAddress() {
        return this.shippingAddress.getXmlText();
    }

    public String getPhone() {
        return this.phone.getMinValue();
    }

    public String getAltPhone() {
        return this.altPhone.getMinValue();
    }

    public String getFax() {
        return this.fax.getMinValue();
    }

    public String getEmail() {
        return this.email.getMinValue();
    }

    public String getCc() {
        return this.cc.getMinValue();
    }

    public String getTaxCodeName() {
        return this.taxCode.getFullName();
    }

    public String getTaxCodeListId() {
        return this.taxCode.getListId();
    }

    public String getTaxItemName() {
        return this.taxItem.getFullName();
    }

    public String getTaxItemListId() {
        return this.taxItem.getListId();
    }

    public String getResaleNumber() {
        return this.resaleNumber.getMinValue();
    }

    /**
     * Amount fields are returned as text through getValueText. The balance has no setter in this
     * class.
     */
    public String getBalance() {
        return this.balance.getValueText();
    }

    public String getCreditLimit() {
        return this.creditLimit.getValueText();
    }

    public String getAccountNumber() {
        return this.accountNumber.getMinValue();
    }

    public String getCustomerTypeName() {
        return this.customerType.getFullName();
    }

    public String getCustomerTypeListId() {
        return this.customerType.getListId();
    }

    public String getTermsName() {
        return this.terms.getFullName();
    }

    public String getTermsListId() {
        return this.terms.getListId();
    }

    public String getSalesRepName() {
        return this.salesRep.getFullName();
    }

    public String getSalesRepListId() {
        return this.salesRep.getListId();
    }

    public String getNotes() {
        return this.notes.getMinValue();
    }

    /**
     * Returns the choice as one of the names set at positions 1 to 4 in initFields, rather than as
     * a number.
     */
    public String getPreferredDeliveryMethod() {
        return this.preferredDeliveryMethod.getValueString();
    }

    public int getShipToAddressCount() {
        return this.shipToAddresses.getCount();
    }

    /**
     * The index is checked against the size of the item list, and anything outside it yields an
     * empty string. For example, index 2 with two addresses returns "". Stored entries are cast to
     * AddressField.
     */
    public String getShipToAddress(int index) {
        if (index >= 0 && index < this.shipToAddresses.getItems().size()) {
            AddressField addressField = (AddressField) this.shipToAddresses.getItems().get(index);
            return addressField.getXmlOrEmpty();
        }
        return "";
    }

    public int getAdditionalNoteCount() {
        return this.additionalNotes.getCount();
    }

    /**
     * Same bounds rule as ship-to addresses, but entries are cast to AdditionalNote and their text
     * is returned.
     */
    public String getAdditionalNote(int index) {
        if (index >= 0 && index < this.additionalNotes.getItems().size()) {
            AdditionalNote additionalNote = (AdditionalNote) this.additionalNotes.getItems().get(index);
            return additionalNote.getText();
        }
        return "";
    }

    public int getAdditionalContactCount() {
        return this.additionalContacts.getCount();
    }

    /**
     * No range check happens here. getOrSetProperty checks the index against the contact count
     * before it calls this method or the value getter.
     */
    public String getAdditionalContactName(int index) {
        return this.additionalContacts.getContactName(index);
    }

    public String getAdditionalContactValue(int index) {
        return this.additionalContacts.getContactValue(index);
    }

    /**
     * Loads the address from XML through setFromXml. Ship-to entries use loadFromXml instead.
     */
    public void setBillingAddress(String value) throws QbException {
        this.billingAddress.setFromXml(value);
    }

    public void setShippingAddress(String value) throws QbException {
        this.shippingAddress.setFromXml(value);
    }

    public void setPhone(String value) throws QbException {
        this.phone.setContext(value);
    }

    public void setAltPhone(String value) throws QbException {
        this.altPhone.setContext(value);
    }

    public void setFax(String value) throws QbException {
        this.fax.setContext(value);
    }

    public void setEmail(String value) throws QbException {
        this.email.setContext(value);
    }

    public void setCc(String value) throws QbException {
        this.cc.setContext(value);
    }

    public void setTaxCodeName(String value) throws QbException {
        this.taxCode.setFullName(value);
    }

    public void setTaxCodeListId(String value) throws QbException {
        this.taxCode.setListId(value);
    }

    public void setTaxItemName(String value) throws QbException {
        this.taxItem.setFullName(value);
    }

    public void setTaxItemListId(String value) throws QbException {
        this.taxItem.setListId(value);
    }

    public void setResaleNumber(String value) throws QbException {
        this.resaleNumber.setContext(value);
    }

    /**
     * The credit limit arrives as text and is parsed by the amount field.
     */
    public void setCreditLimit(String value) throws QbException {
        this.creditLimit.parseAmount(value);
    }

    public void setAccountNumber(String value) throws QbException {
        this.accountNumber.setContext(value);
    }

    public void setCustomerTypeName(String value) throws QbException {
        this.customerType.setFullName(value);
    }

    public void setCustomerTypeListId(String value) throws QbException {
        this.customerType.setListId(value);
    }

    public void setTermsName(String value) throws QbException {
        this.terms.setFullName(value);
    }

    public void setTermsListId(String value) throws QbException {
        this.terms.setListId(value);
    }

    public void setSalesRepName(String value) throws QbException {
        this.salesRep.setFullName(value);
    }

    public void setSalesRepListId(String value) throws QbException {
        this.salesRep.setListId(value);
    }

    public void setNotes(String value) throws QbException {
        this.notes.setContext(value);
    }

    /**
     * Sets the choice by name through the enum field. The names available are those placed in
     * initFields.
     */
    public void setPreferredDeliveryMethod(String value) throws QbException {
        this.preferredDeliveryMethod.setValue(value);
    }

    /**
     * Resizes the ship-to list. Entries can then be filled by index through setShipToAddressXml.
     */
    public void setShipToAddressCount(int count) throws QbException {
        this.shipToAddresses.setCount(count);
    }

    /**
     * The index is checked against getCount rather than the item list size. An out-of-range index
     * returns without error and changes nothing.
     */
    public void setShipToAddressXml(int index, String value) throws QbException {
        if (index >= 0 && index < this.shipToAddresses.getCount()) {
            AddressField addressField = (AddressField) this.shipToAddresses.getItems().get(index);
            addressField.loadFromXml(value);
            return;
        } else {
            return;
        }
    }

    public void setAdditionalNoteCount(int count) throws QbException {
        this.additionalNotes.setCount(count);
    }

    /**
     * After the text is stored, the note is flagged dirty. Within the same bounds rule as ship-to
     * entries, an out-of-range index is ignored.
     */
    public void setAdditionalNote(int index, String value) throws QbException {
        if (index >= 0 && index < this.additionalNotes.getCount()) {
            AdditionalNote additionalNote = (AdditionalNote) this.additionalNotes.getItems().get(index);
            additionalNote.setText(value);
            additionalNote.setDirty(true);
            return;
        } else {
            return;
        }
    }

    /**
     * The contact count, name and value setters are not declared to throw. They pass their
     * arguments straight to the contact list.
     */
    public void setAdditionalContactCount(int count) {
        this.additionalContacts.setCount(count);
    }

    public void setAdditionalContactName(int index, String value) {
        this.additionalContacts.setContactName(index, value);
    }

    public void setAdditionalContactValue(int index, String value) {
        this.additionalContacts.setContactValue(index, value);
    }

    /**
     * Keeps the flag and the field's enabled state in step. True enables the field and false
     * disables it again.
     */
    public void setIncludePreferredDeliveryMethod(boolean value) {
        this.includePreferredDeliveryMethod = value;
        if (this.includePreferredDeliveryMethod) {
            this.preferredDeliveryMethod.enable();
        } else {
            this.preferredDeliveryMethod.disable();
        }
    }

    public boolean isIncludePreferredDeliveryMethod() {
        return this.includePreferredDeliveryMethod;
    }

    @Override
    protected void afterParse(XmlEscaper context) throws QbException {
        this.shipToAddresses.process(context);
        this.additionalNotes.process(context);
        this.additionalContacts.process(context);
    }

    @Override
    protected String getOrSetProperty(FieldRequest path) throws QbException {
        if (path.matches("PrintAs")) {
            if (path.isGet()) {
                return this.printAs.getMinValue();
            }
            this.printAs.setContext(path.getValue());
            return "";
        } else if (path.matches("PreferredDeliveryMethod")) {
            if (path.isGet()) {
                return this.getPreferredDeliveryMethod();
            }
            this.setPreferredDeliveryMethod(path.getValue());
            return "";
        } else if (path.matches("ShipToAddressCount")) {
            if (path.isGet()) {
                return "" + this.getShipToAddressCount();
            }
            this.setShipToAddressCount(path.getIntValue());
            return "";
        } else if (path.matches("ShipToAddressAggregate")) {
            // The index comes from the request. Range checks are left to getShipToAddress and
            // setShipToAddressXml, which handle a bad index by doing nothing.
            int index = path.getIndex();
            if (path.isGet()) {
                return this.getShipToAddress(index);
            }
            this.setShipToAddressXml(index, path.getValue());
            return "";
        } else if (path.matches("AdditionalNotesCount")) {
            if (path.isGet()) {
                return "" + this.getAdditionalNoteCount();
            }
            this.setAdditionalNoteCount(path.getIntValue());
            return "";
        } else if (path.matches("AdditionalNotesAggregate")) {
            int index = path.getIndex();

            if (path.isGet()) {
                return this.getAdditionalNote(index);
            }
            this.setAdditionalNote(index,path.getValue());
            return "";
        } else if (path.matches("Cc")) {
            if (path.isGet()) {
                return this.getCc();
            }
            this.setCc(path.getValue());
            return "";
        } else if (path.matches("IncludePreferredDeliveryMethod")) {
            if (path.isGet()) {
                return "" + this.isIncludePreferredDeliveryMethod();
            }
            this.setIncludePreferredDeliveryMethod(path.getBoolValue());
            return "";
        } else if (path.matches("ClassId")) {
            if (path.isGet()) {
                return this.getClassListId();
            }
            this.setClassListId(path.getValue());
            return "";
        } else if (path.matches("ClassName")) {
            if (path.isGet()) {
                return this.getClassFullName();
            }
            this.setClassFullName(path.getValue());
            return "";
        } else if (path.matches("AdditionalContactRefCount")) {
            if (path.isGet()) {
                return "" + this.getAdditionalContactCount();
            }
            this.setAdditionalContactCount(path.getIntValue());
            return "";
        } else if (path.matches("AdditionalContactRefContactName")) {
            // The range is checked here, so an out-of-range get or set returns "" without touching
            // the list. For example, index 2 with a count of 2 yields "".
            int index = path.getIndex();
            if (index >= 0 && index < this.getAdditionalContactCount()) {
                if (path.isGet()) {
                    return this.getAdditionalContactName(index);
                }
                this.setAdditionalContactName(index,path.getValue());
                return "";
            }
            return "";
        } else if (path.matches("AdditionalContactRefContactValue")) {
            int index = path.getIndex();
            if (index >= 0 && index < this.getAdditionalContactCount()) {
                if (path.isGet()) {
                    return this.getAdditionalContactValue(index);
                }
                this.setAdditionalContactValue(index,path.getValue());
                return "";
            }
            return "";
        } else {
            // Any name not handled above is passed to the base class.
            return super.getOrSetProperty(path);
        }

    }

}
