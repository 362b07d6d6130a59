/*
 * Models an estimate transaction on top of TxnRequestBase. initFields creates one field object per
 * estimate element, each given a property name and an XML element name, attaches version filters
 * to some of them, and stores all 38 in distinct slots of the inherited fields array. The typed
 * getters and setters only delegate to those field objects. getOrSetProperty turns a few property
 * names into base-class requests or line-item calls, and the members after the mapping comment
 * forward to base-class request state such as the connection string, request mode, request and
 * reply XML, and version.
 */
package IxmeZa;

import java.util.Vector;

public class Estimate extends TxnRequestBase
{

    OtherField txnId;
    QbIntField txnNumber;

    OtherField timeCreated;
    OtherField timeModified;
    OtherField editSequence;

    ListReference customerRef;
    OtherField refNumber;
    DateField txnDate;
    DateField dueDate;
    PostalAddress billingAddress;
    PostalAddress shippingAddress;

    DollarAmount subtotal;
    ListReference taxItemRef;
    DollarAmount salesTaxTotal;
    OtherField memo;
    ListReference customerMessageRef;
    ListReference salesRepRef;
    ListReference customerSalesTaxRef;
    FloatField salesTaxPercentage;
    OtherField fob;
    ListReference classRef;
    OtherField poNumber;
    ListReference termsRef;

    DollarAmount totalAmount;
    BooleanValue isActiveFlag;
    BooleanValue isToBeEmailed;
    BooleanValue isTaxIncluded;
    OtherField other;

    PostalAddress billingAddressBlock;
    PostalAddress shippingAddressBlock;

    LineItemList lineItems;

    ListReference currencyRef;
    ListReference templateRef;

    @Override
    String getTypeName() {
        return "Estimate";
    }

    /**
     * 31 matches the fields slot that initFields assigns to lineItems.
     */
    @Override
    int getItemIndex() {
        return 31;
    }

    @Override
    int getSecondaryItemIndex() {
        // -1 names no second slot.
        return -1;
    }

    public Estimate(Object listener) {
        super(listener);
    }

    @Override
    protected void initFields() {

        // The array size and fieldCount must stay equal and must cover the highest slot used
        // below, which is 37. Every index from 0 to 37 is assigned exactly once, so adding a field
        // means raising both numbers.
        fields = new FieldBase[38];
        fieldCount = 38;

        // Each constructor gets the owner, a default value, the property name, the XML element
        // name and three numeric codes. String fields take a fourth number that matches the length
        // noted on getPoNumber (25 for PONumber).
        txnId = new OtherField(this, "", "Id", "TxnID", 2,
                0, 2);
        timeCreated = new OtherField(this, "", "TimeCreated", "TimeCreated", 2,
                2, 0);
        timeModified = new OtherField(this, "", "TimeModified", "TimeModified", 2,
                2, 0);
        editSequence = new OtherField(this, "", "EditSequence", "EditSequence", 2,
                0, 2, 16);

        // TxnNumber takes 0 as its default instead of an empty string.
        txnNumber = new QbIntField(this, 0, "TransactionNumber", "TxnNumber", 2,
                2, 0);

        customerRef = new ListReference(this, "", "Customer", "CustomerRef", 0,
                1, 2);
        refNumber = new OtherField(this, "", "RefNumber", "RefNumber", 1,
                1, 2, 20);
        txnDate = new DateField(this, "", "TransactionDate", "TxnDate", 1,
                1, 2);
        dueDate = new DateField(this, "", "DueDate", "DueDate", 1,
                1, 2);
        billingAddress = new PostalAddress(this, "", "BillingAddress", "BillAddress", 1,
                1, 2);
        shippingAddress = new PostalAddress(this, "", "ShippingAddress", "ShipAddress", 1,
                1, 2);
        totalAmount = new DollarAmount(this, "", "Amount", "TotalAmount", 2,
                2, 0);
        subtotal = new DollarAmount(this, "", "Subtotal", "Subtotal", 2,
                2, 0);
        taxItemRef = new ListReference(this, "", "TaxItem", "ItemSalesTaxRef", 1,
                1, 2);
        salesTaxTotal = new DollarAmount(this, "", "SalesTaxTotal", "SalesTaxTotal", 2,
                2, 0);
        memo = new OtherField(this, "", "Memo", "Memo", 1,
                1, 2, 4095);
        customerMessageRef = new ListReference(this, "", "CustomerMessage", "CustomerMsgRef", 1,
                1, 2);
        salesRepRef = new ListReference(this, "", "SalesRep", "SalesRepRef", 1,
                1, 2);
        customerSalesTaxRef = new ListReference(this, "", "CustomerSalesTax", "CustomerSalesTaxCodeRef", 1,
                1, 2);
        fob = new OtherField(this, "", "FOB", "FOB", 1,
                1, 2, 13);
        classRef = new ListReference(this, "", "Class", "ClassRef", 1,
                1, 2);
        poNumber = new OtherField(this, "", "PONumber", "PONumber", 1,
                1, 2, 25);
        termsRef = new ListReference(this, "", "Terms", "TermsRef", 1,
                1, 2);
        // IsActive defaults to true, while the other two boolean fields default to false.
        isActiveFlag = new BooleanValue(this, true, "IsActive", "IsActive", 1,
                1, 2);
        // tax1Total, tax2Total, exchangeRate, exchangeRateValue and linkedTxns are not declared in
        // this class; they come from the base class and are assigned here like the local fields.
        tax1Total = new DollarAmount(this, "", "Tax1Total", "Tax1Total", 1,
                1, 2);
        tax2Total = new DollarAmount(this, "", "Tax2Total", "Tax2Total", 1,
                1, 2);
        exchangeRate = new OtherField(this, "", "ExchangeRate", "ExchangeRate", 1,
                1, 2);
        // Two objects use the element name ExchangeRate. exchangeRate is text, filtered by CA2.0
        // and CA3.0, and sits in slot 35; exchangeRateValue is a float, filtered by 8.0, and sits
        // in slot 30.
        exchangeRateValue = new FloatField(this, "", "ExchangeRate", "ExchangeRate",
                1, 1, 2);
        templateRef = new ListReference(this, "", "Template", "TemplateRef", 1,
                1, 2);
        // The line list takes the element names used for adding lines (EstimateLine,
        // EstimateLineGroup) and the names read back (EstimateLineRet, EstimateLineGroupRet).
        lineItems = new LineItemList(this,
                "EstimateLine", "EstimateLineGroup", "EstimateLineRet", "EstimateLineGroupRet",
                0, 1, 2);
        linkedTxns = new LinkedTxnList(this,
                "LinkedTxn", "", "LinkedTxn", "",
                2, 2, 0);
        // new for V6.0
        isToBeEmailed = new BooleanValue(this, false, "IsToBeEmailed", "IsToBeEmailed",
                1, 1, 2);
        isTaxIncluded = new BooleanValue(this, false, "IsTaxIncluded", "IsTaxIncluded",
                1, 1, 2);
        other = new OtherField(this, "", "Other", "Other",
                1, 1, 2, 29);

        billingAddressBlock = new PostalAddress(this, "", "BillingAddressBlock", "BillAddressBlock", 2,
                2, 0);
        shippingAddressBlock = new PostalAddress(this, "", "ShippingAddressBlock", "ShipAddressBlock", 2,
                2, 0);
        salesTaxPercentage = new FloatField(this, "", "SalesTaxPercentage", "SalesTaxPercentage", 2,
                2, 2);

        currencyRef = new ListReference(this, "", "Currency", "CurrencyRef", 2,
                2, 0);

        // The include filters pair each field with a version string. CA2.0 goes to the tax totals
        // and the text exchange rate, 3.0 to the template and IsActive, 6.0 to the fields noted as
        // new there, and 8.0 to the currency and the float exchange rate.
        tax1Total.setIncludeFilter("CA2.0");
        tax2Total.setIncludeFilter("CA2.0");
        exchangeRate.setIncludeFilter("CA2.0");

        templateRef.setIncludeFilter("3.0");
        isActiveFlag.setIncludeFilter("3.0");

        isToBeEmailed.setIncludeFilter("6.0");
        isTaxIncluded.setIncludeFilter("6.0");
        other.setIncludeFilter("6.0");

        // The same three CA2.0 fields also get an exclude filter at CA3.0, so they carry both a
        // lower and an upper version.
        tax1Total.setExcludeFilter("CA3.0");
        tax2Total.setExcludeFilter("CA3.0");
        exchangeRate.setExcludeFilter("CA3.0");


        exchangeRateValue.setIncludeFilter("8.0");
        currencyRef.setIncludeFilter("8.0");
        // currencyRef is the only field marked here.
        currencyRef.mark();

        // Three fields get the filter mode EXCLUDE. The customer sales tax reference instead gets
        // the mode CustomerTaxCodeRef, which differs from its own element name,
        // CustomerSalesTaxCodeRef.
        taxItemRef.setFilterMode("EXCLUDE");
        salesTaxTotal.setFilterMode("EXCLUDE");
        customerSalesTaxRef.setFilterMode("CustomerTaxCodeRef");
        salesTaxPercentage.setFilterMode("EXCLUDE");

        // field slots
        fields[0] = txnId;
        fields[1] = timeCreated;
        fields[2] = timeModified;
        fields[3] = editSequence;
        fields[4] = txnNumber;
        fields[5] = customerRef;
        fields[9] = refNumber;
        fields[8] = txnDate;
        fields[15] = dueDate;
        // This is the slot that getItemIndex returns.
        fields[31] = lineItems;
        fields[10] = billingAddress;
        fields[18] = subtotal;
        fields[19] = taxItemRef;
        fields[21] = salesTaxTotal;
        fields[24] = memo;
        fields[25] = customerMessageRef;
        fields[16] = salesRepRef;
        fields[13] = poNumber;
        fields[14] = termsRef;
        fields[28] = customerSalesTaxRef;
        fields[20] = salesTaxPercentage;
        fields[17] = fob;
        fields[6] = classRef;
        fields[22] = totalAmount;
        fields[23] = currencyRef;

        fields[32] = linkedTxns;
        fields[33] = tax1Total;
        fields[34] = tax2Total;
        fields[35] = exchangeRate;

        fields[7] = templateRef;
        fields[12] = isActiveFlag;

        // new for V6.0
        fields[26] = isToBeEmailed;
        fields[27] = isTaxIncluded;

        fields[30] = exchangeRateValue;

        fields[29] = other;

        fields[36] = billingAddressBlock;
        // shippingAddress goes to slot 11, next to billingAddress in slot 10, even though it is
        // assigned near the end.
        fields[11] = shippingAddress;
        fields[37] = shippingAddressBlock;

    }

    /**
     * Stores the listener only when it is an ItemListener and then builds the fields. The base
     * class receives the owner, not the listener.
     */
    public Estimate(Object listener, Object owner) {
        super(owner);
        if (listener instanceof ItemListener) {
            this.messageListener = (ItemListener) listener;
        }
        initFields();
    }

    /**
     * Throws code 752 for any qbXML version below 3.0, so modifying an estimate needs version 3.0
     * or later.
     */
    @Override
    protected void rejectUpdate() throws ValidationException {
        // must be QBXMLVersion 3.0 or greater
        if (!isVersionAtLeast("3.0")) {
            throw new QuickBooksException(752,
                    "QBXMLVersion must be 3.0 or higher to modify Estimates.");
        }
    }

    public String getTxnId() {
        return txnId.getValueText();
    }

    public String getCustomerFullName() {
        return customerRef.getFullName();
    }

    public String getCustomerId() {
        return customerRef.getListId();
    }

    public String getRefNumber() {
        return refNumber.getValueText();
    }

    public String getTxnDate() {
        return txnDate.getValueText();
    }

    public String getDueDate() {
        return dueDate.getValueText();
    }

    /**
     * Returns the billing address as XML text rather than as a single value; setBillingAddress
     * takes the same XML form.
     */
    public String getBillingAddress() {
        return billingAddress.getXmlText();
    }

    public String getShippingAddress() {
        return shippingAddress.getXmlText();
    }

    public String getSubtotal() {
        return subtotal.getValueText();
    }

    public String getTaxItemFullName() {
        return taxItemRef.getFullName();
    }

    public String getTaxItemId() {
        return taxItemRef.getListId();
    }

    public String getSalesTaxTotal() {
        return salesTaxTotal.getValueText();
    }

    public String getMemo() {
        return memo.getValueText();
    }

    public String getCustomerMessageFullName() {
        return customerMessageRef.getFullName();
    }

    public String getCustomerMessageId() {
        return customerMessageRef.getListId();
    }

    public String getSalesRepFullName() {
        return salesRepRef.getFullName();
    }

    public String getSalesRepId() {
        return salesRepRef.getListId();
    }

    // string(25)
    public String getPoNumber() {
        return poNumber.getValueText();
    }

    public String getTermsId() {
        return termsRef.getListId();
    }

    public String getTermsFullName() {
        return termsRef.getFullName();
    }

    public String getTotalAmount() {
        return totalAmount.getValueText();
    }

    /**
     * Returns the items held by lineItems, which include both single lines and line groups.
     */
    @Override
    public Vector getLineItems() {
        return lineItems.getItems();
    }

    public Vector getLinkedTxns() {
        return linkedTxns.getItems();
    }

    /**
     * Reads the IsActive flag, which stays true unless it is set or read back otherwise.
     */
    public boolean isActive() {
        return isActiveFlag.getValue();
    }

    public void setCustomerFullName(String value) throws ValidationException {
        customerRef.setFullName(value);
    }

    public void setCustomerId(String id) throws ValidationException {
        customerRef.setListId(id);
    }

    public void setRefNumber(String val) throws ValidationException {
        refNumber.setValue(val);
    }

    public void setTxnDate(String val) throws ValidationException {
        txnDate.setValue(val);
    }

    public void setDueDate(String val) throws ValidationException {
        dueDate.setValue(val);
    }

    public void setBillingAddress(String val) throws ValidationException {
        billingAddress.setFromXml(val);
    }

    public void setShippingAddress(String val) throws ValidationException {
        shippingAddress.setFromXml(val);
    }

    public void setTaxItemFullName(String value) throws ValidationException {
        taxItemRef.setFullName(value);
    }

    public void setTaxItemId(String id) throws ValidationException {
        taxItemRef.setListId(id);
    }

    public void setMemo(String val) throws ValidationException {
        memo.setValue(val);
    }

    public void setCustomerMessageFullName(String value) throws ValidationException {
        customerMessageRef.setFullName(value);
    }

    public void setCustomerMessageId(String id) throws ValidationException {
        customerMessageRef.setListId(id);
    }

    public void setSalesRepFullName(String value) throws ValidationException {
        salesRepRef.setFullName(value);
    }

    public void setSalesRepId(String id) throws ValidationException {
        salesRepRef.setListId(id);
    }

    public void setPoNumber(String val) throws ValidationException {
        poNumber.setValue(val);
    }

    public void setTermsId(String id) throws ValidationException {
        termsRef.setListId(id);
    }

    public void setTermsFullName(String value) throws ValidationException {
        termsRef.setFullName(value);
    }

    /**
     * Goes through assignValue rather than setValue, unlike the string setters.
     */
    public void setActive(boolean b) throws ValidationException {
        isActiveFlag.assignValue(b);
    }

    /**
     * Handles a few names itself and hands all other names to the base class. Gets return text,
     * while sets fall through to the final return of "". For example, setting TransactionId to 123
     * is forwarded as the FieldRequest "Id=123" and getting it is forwarded as "Id", so both names
     * reach the same field.
     */
    @Override
    protected String getOrSetProperty(FieldRequest p) throws ValidationException {
        if (p.isNamed("TransactionId")) {
            if (p.isGet()) {
                return super.getOrSetProperty(new FieldRequest("Id"));
            }
            return super.getOrSetProperty(new FieldRequest("Id=" + p.getValue()));
        } else if (p.isNamed("ro-TransactionId")) {
            if (p.isGet()) {
                return super.getOrSetProperty(new FieldRequest("ro-Id"));
            }
            return super.getOrSetProperty(new FieldRequest("ro-Id=" + p.getValue()));
        } else if (p.isNamed("IncludeLinkedTxns")) {
            // A get answers "True" or "False" with a capital letter; a set takes the request's
            // boolean value.
            if (p.isGet()) {
                return isIncludeLinkedTxns() ? "True" : "False";
            }
            setIncludeLinkedTxns(p.getBooleanValue());

        } else if (p.isNamed("LineItems.InventorySiteId")) {
            // The request index selects the line item, and the element is cast to MarkupRateItems.
            // Each addressed line must therefore be of that type, and the index must fall within
            // the list.
            int index = p.getIndex();
            if (p.isGet()) {
                return ((MarkupRateItems) lineItems.getItems().get(index)).getInventorySiteId();
            }
            ((MarkupRateItems) lineItems.getItems().get(index)).setInventorySiteId(p.getValue());

        } else if (p.isNamed("LineItems.InventorySiteName")) {
            int index = p.getIndex();
            if (p.isGet()) {
                return ((MarkupRateItems) lineItems.getItems().get(index)).getInventorySiteName();
            }
            ((MarkupRateItems) lineItems.getItems().get(index)).setInventorySiteName(p.getValue());

        } else if (p.isNamed("LineItems.OverrideUOMSetName")) {
            int index = p.getIndex();
            if (p.isGet()) {
                return ((MarkupRateItems) lineItems.getItems().get(index)).getOverrideUomSetName();
            }
            ((MarkupRateItems) lineItems.getItems().get(index)).setOverrideUomSetName(p.getValue());

        } else if (p.isNamed("LineItems.OverrideUOMSetId")) {
            int index = p.getIndex();
            if (p.isGet()) {
                return ((MarkupRateItems) lineItems.getItems().get(index)).getOverrideUomSetId();
            }
            ((MarkupRateItems) lineItems.getItems().get(index)).setOverrideUomSetId(p.getValue());

        } else if (p.isNamed("ShippingAddress")) {
            // ShippingAddress goes through the XML getter and setter, so its text is the address
            // XML.
            if (p.isGet()) {
                return getShippingAddress();
            }
            setShippingAddress(p.getValue());

        } else {
            return super.getOrSetProperty(p);
        }
        return "";
    }

    // Members as OrderFacade names them. State = the connection string, Country = the request
    // last built, Postal = the id of the request message set, Mode / Status = the request mode
    // (0 online: requests are sent, 1 offline: only built), Email = the reply (setting it parses
    // a reply), Website = the qbXML version, Target = the template (full name), Source = the
    // estimate to read by its TxnID, Enabled = IncludeLinkedTxns (the linked transactions read
    // back with the estimate).

    /** Raised by the owner while it applies default values. */
    public boolean initializing = false;

    public void setEnabled(boolean value) throws ValidationException { setIncludeLinkedTxns(value); }
    public String getState() { return getConnectionString(); }
    /**
     * A null connection string is stored as "".
     */
    public void setState(String value) throws ValidationException { setConnectionString(value == null ? "" : value); }
    public String getCountry() { return getRequestXml(); }
    public void setCountry(String value) { requestXml = value == null ? "" : value; }
    public String getPostal() { return getMessageSetId(); }
    public void setPostal(String value) { setMessageSetId(value == null ? "" : value); }
    public int getMode() { return getRequestMode(); }
    public void setStatus(int value) throws ValidationException { setRequestMode(value); }
    public String getEmail() { return getResponseXml(); }
    /**
     * Setting the reply parses it, and null is parsed as "".
     */
    public void setEmail(String value) throws ValidationException { parseResponse(value == null ? "" : value); }
    public String getWebsite() { return getQbxmlVersion(); }

    /**
     * A null or empty version is ignored and the current version stays. setState, setCountry and
     * setPostal behave differently: they turn null into "".
     */
    public void setWebsite(String value) throws ValidationException {
        if (value != null && !value.equals("")) {
            setQbxmlVersion(value);
        }
    }

    public void setTarget(String value) throws ValidationException { templateRef.setFullName(value); }
    /**
     * Loads the estimate with the given TxnID through getById.
     */
    public void setSource(String txnId) throws ValidationException { getById(txnId); }
}
