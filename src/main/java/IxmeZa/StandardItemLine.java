package IxmeZa;

/**
 * QBXML StandardItem line element.
 */
public class StandardItemLine extends Element implements Cloneable {

    protected OtherField desc;
    protected OtherField serialNumber;
    protected OtherField lotNumber;
    protected DollarAmount amount;
    protected DollarAmount cost;
    protected EnumField billableStatus;
    protected ListReference overrideItemAccountRef;

    protected ListReference customerRef;
    protected TxnLink linkToTxn;

    protected OtherField lineId;
    protected ListReference itemGroupRef;
    protected FloatField quantity;
    protected OtherField unitOfMeasure;

    /** Element name given to the constructor. */
    String elementName;


    protected ListReference itemRef;
    protected ListReference classRef;
    protected ListReference salesTaxCodeRef;


    /**
     * Constructs StandardItemLine object.
     */
    public StandardItemLine() {
        super.init("StandardItem", 1, 1, 2);
    }

    /**
     * Constructs StandardItemLine object with the given element name.
     *
     * @param itemName   Element name
     */
    public StandardItemLine(String itemName) {
        super.init("StandardItem", 1, 1, 2);
        this.setElementName(itemName);
        this.elementName = itemName;
    }

    /**
     * Not supported; always throws.
     */
    public StandardItemLine(Object session, String name, String displayName, int min, int max, int type) {
        super(session, name, displayName, min, max, type);
        throw new ValidationException(-1, "This constructor should never be used.");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    protected void initFields() {
        this.lineId = new OtherField(null, "", "LineId", "TxnLineID", 2, 0, 2);
        this.itemRef = new ListReference(null, "", "Item", "ItemRef", 1, 1, 2);
        this.itemGroupRef = new ListReference(null, "", "ItemGroup", "ItemGroupRef", 1, 1, 2);
        this.serialNumber = new OtherField(null, "", "SerialNumber", "SerialNumber", 1, 1, 2);
        this.lotNumber = new OtherField(null, "", "LotNumber", "LotNumber", 1, 1, 2);
        this.desc = new OtherField(null, "", "Desc", "Desc", 1, 1, 2);
        this.quantity = new FloatField(null, "", "Quantity", "Quantity", 1, 1, 2);
        this.unitOfMeasure = new OtherField(null, "", "UnitOfMeasure", "UnitOfMeasure", 1, 1, 2);

        this.cost = new DollarAmount(null, "", "Cost", "Cost", 1, 1, 2);
        this.amount = new DollarAmount(null, "", "Amount", "Amount", 1, 1, 2);
        this.customerRef = new ListReference(null, "", "Customer", "CustomerRef", 1, 1, 2);
        this.classRef = new ListReference(null, "", "Class", "ClassRef", 1, 1, 2);
        this.salesTaxCodeRef = new ListReference(null, "", "SalesTaxCode", "SalesTaxCodeRef", 1, 1, 2);

        this.billableStatus = new EnumField(null, 0, "BillableStatus", "BillableStatus", 1, 1, 2, 3);
        this.overrideItemAccountRef = new ListReference(null, "", "OverrideItemAccount", "OverrideItemAccountRef", 1, 1, 2);
        this.linkToTxn = new TxnLink(null, "LinkToTxn", "LinkToTxn", 1, 2, 2);

        this.unitOfMeasure.setMinVersion("7.0");
        this.salesTaxCodeRef.setMinVersion("6.0");
        this.billableStatus.setMinVersion("2.0");
        this.overrideItemAccountRef.setMinVersion("2.0");
        this.linkToTxn.setMinVersion("4.0");
        this.serialNumber.setMinVersion("11.0");
        this.lotNumber.setMinVersion("11.0");

        this.billableStatus.setPresent(false);
        this.billableStatus.setValueAt("Billable", 1);
        this.billableStatus.setValueAt("NotBillable", 2);
        this.billableStatus.setValueAt("HasBeenBilled", 3);

        int fieldIdx = 0;
        this.fieldCount = fieldIdx;
        this.fields = new FieldBase[16];
        this.fields[fieldCount++] = this.lineId;
        this.fields[fieldCount++] = this.itemRef;
        this.fields[fieldCount++] = this.itemGroupRef;
        this.fields[fieldCount++] = this.serialNumber;
        this.fields[fieldCount++] = this.lotNumber;
        this.fields[fieldCount++] = this.desc;
        this.fields[fieldCount++] = this.quantity;
        this.fields[fieldCount++] = this.unitOfMeasure;
        this.fields[fieldCount++] = this.cost;
        this.fields[fieldCount++] = this.amount;
        this.fields[fieldCount++] = this.customerRef;
        this.fields[fieldCount++] = this.classRef;
        this.fields[fieldCount++] = this.salesTaxCodeRef;
        this.fields[fieldCount++] = this.billableStatus;
        this.fields[fieldCount++] = this.overrideItemAccountRef;
        this.fields[fieldCount++] = this.linkToTxn;
    }

    /** Returns the value of ItemRef (inside the Item ListReference qbxml-field) */
    public String getItemFullName() {
        return this.itemRef.getFullName();
    }

    /** Returns the value of ItemRef (inside the Item ListReference qbxml-field) */
    public String getItemId() {
        return this.itemRef.getListId();
    }

    /** Returns the value of Desc (inside the Desc OtherField qbxml-field) */
    public String getDesc() {
        return this.desc.getValue();
    }

    /** Returns the value of Quantity (inside the Quantity FloatField qbxml-field) */
    public String getQuantity() {
        return this.quantity.getValue();
    }

    /** Returns the value of UnitOfMeasure (inside the UnitOfMeasure OtherField qbxml-field) */
    public String getUnitOfMeasure() {
        return this.unitOfMeasure.getValue();
    }

    /** Returns the value of ClassRef (inside the Class ListReference qbxml-field) */
    public String getClassFullName() {
        return this.classRef.getFullName();
    }

    /** Returns the value of ClassRef (inside the Class ListReference qbxml-field) */
    public String getClassId() {
        return this.classRef.getListId();
    }

    /** Returns the value of Amount (inside the Amount DollarAmount qbxml-field) */
    public String getAmount() {
        return this.amount.getValue();
    }

    /** Returns the value of SalesTaxCodeRef (inside the SalesTaxCode ListReference qbxml-field) */
    public String getSalesTaxCodeFullName() {
        return this.salesTaxCodeRef.getFullName();
    }

    /** Returns the value of SalesTaxCodeRef (inside the SalesTaxCode ListReference qbxml-field) */
    public String getSalesTaxCodeId() {
        return this.salesTaxCodeRef.getListId();
    }

    /** Returns the value of OverrideItemAccountRef (inside the OverrideItemAccount ListReference qbxml-field) */
    public String getOverrideAccountFullName() {
        return this.overrideItemAccountRef.getFullName();
    }

    /** Returns the value of OverrideItemAccountRef (inside the OverrideItemAccount ListReference qbxml-field) */
    public String getOverrideAccountId() {
        return this.overrideItemAccountRef.getListId();
    }

    /** Returns the value of ItemGroupRef (inside the ItemGroup ListReference qbxml-field) */
    public String getItemGroupFullName() {
        return this.itemGroupRef.getFullName();
    }

    /** Returns the value of ItemGroupRef (inside the ItemGroup ListReference qbxml-field) */
    public String getItemGroupId() {
        return this.itemGroupRef.getListId();
    }

    /** Returns the value of BillableStatus (inside the BillableStatus EnumField qbxml-field) */
    public int getBillableStatus() {
        return this.billableStatus.getValue();
    }

    /** Returns the value of Cost (inside the Cost DollarAmount qbxml-field) */
    public String getCost() {
        return this.cost.getValue();
    }

    /** Returns the value of CustomerRef (inside the Customer ListReference qbxml-field) */
    public String getCustomerId() {
        return this.customerRef.getListId();
    }

    /** Returns the value of CustomerRef (inside the Customer ListReference qbxml-field) */
    public String getCustomerFullName() {
        return this.customerRef.getFullName();
    }

    /** Returns the value of LinkToTxn (inside the LinkToTxn qbxml-aggregate) */
    public String getLinkToTxnId() {
        return this.linkToTxn.getId();
    }

    /** Returns the value of LinkToTxn (inside the LinkToTxn qbxml-aggregate) */
    public String getLinkToTxnLineId() {
        return this.linkToTxn.getTxnLineId();
    }

    /** Returns the value of SerialNumber (inside the SerialNumber OtherField qbxml-field) */
    public String getSerialNumber() {
        return this.serialNumber.getValue();
    }

    /** Returns the value of LotNumber (inside the LotNumber OtherField qbxml-field) */
    public String getLotNumber() {
        return this.lotNumber.getValue();
    }

    /** Sets value of ItemRef (inside the Item ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setItemId(String v) throws ValidationException {
        this.checkEditable();
        this.itemRef.setListId(v);
    }

    /** Sets value of ItemRef (inside the Item ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setItemFullName(String v) throws ValidationException {
        this.checkEditable();
        this.itemRef.setFullName(v);
    }

    /** Sets value of Desc (inside the Desc OtherField qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setDesc(String v) throws ValidationException {
        this.desc.setValue(v);
    }

    /** Sets value of Quantity (inside the Quantity FloatField qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setQuantity(String v) throws ValidationException {
        this.quantity.setValue(v);
    }

    /** Sets value of UnitOfMeasure (inside the UnitOfMeasure OtherField qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setUnitOfMeasure(String v) throws ValidationException {
        this.unitOfMeasure.setValue(v);
    }

    /** Sets value of ClassRef (inside the Class ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setClassId(String v) throws ValidationException {
        this.checkEditable();
        this.classRef.setListId(v);
    }

    /** Sets value of ClassRef (inside the Class ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setClassFullName(String v) throws ValidationException {
        this.checkEditable();
        this.classRef.setFullName(v);
    }

    /** Sets value of Amount (inside the Amount DollarAmount qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setAmount(String v) throws ValidationException {
        this.checkEditable();
        this.amount.setValue(v);
    }

    /** Sets value of SalesTaxCodeRef (inside the SalesTaxCode ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setSalesTaxCodeId(String v) throws ValidationException {
        this.checkEditable();
        this.salesTaxCodeRef.setListId(v);
    }

    /** Sets value of SalesTaxCodeRef (inside the SalesTaxCode ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setSalesTaxCodeFullName(String v) throws ValidationException {
        this.checkEditable();
        this.salesTaxCodeRef.setFullName(v);
    }

    /** Sets value of OverrideItemAccountRef (inside the OverrideItemAccount ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setOverrideAccountId(String v) throws ValidationException {
        this.checkEditable();
        this.overrideItemAccountRef.setListId(v);
    }

    /** Sets value of OverrideItemAccountRef (inside the OverrideItemAccount ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setOverrideAccountFullName(String v) throws ValidationException {
        this.checkEditable();
        this.overrideItemAccountRef.setFullName(v);
    }

    /** Sets value of ItemGroupRef (inside the ItemGroup ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setItemGroupId(String v) throws ValidationException {
        this.itemGroupRef.setListId(v);
    }

    /** Sets value of ItemGroupRef (inside the ItemGroup ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setItemGroupFullName(String v) throws ValidationException {
        this.itemGroupRef.setFullName(v);
    }

    /** Sets value of BillableStatus (inside the BillableStatus EnumField qbxml-field)
     * @param newVal 1 Billable, 2 NotBillable, 3 HasBeenBilled
     * @throws ValidationException if value of setting field is invalid
     * @see #billableStatus
     */
    public void setBillableStatus(int newVal) throws ValidationException {
        this.checkEditable();
        this.billableStatus.setValue(newVal);
    }

    /** Sets value of Cost (inside the Cost DollarAmount qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setCost(String v) throws ValidationException {
        this.checkEditable();
        this.cost.setValue(v);
    }

    /** Sets value of CustomerRef (inside the Customer ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setCustomerFullName(String v) throws ValidationException {
        this.checkEditable();
        this.customerRef.setFullName(v);
    }

    /** Sets value of CustomerRef (inside the Customer ListReference qbxml-field)
     * @throws ValidationException if value of setting field is invalid
     */
    public void setCustomerId(String v) throws ValidationException {
        this.checkEditable();
        this.customerRef.setListId(v);
    }

    /** Sets value of LinkToTxn (inside the LinkToTxn qbxml-aggregate) */
    public void setLinkToTxnLineId(String v) throws ValidationException {
        this.linkToTxn.setTxnLineId(v);
    }

    /** Sets value of LinkToTxn (inside the LinkToTxn qbxml-aggregate) */
    public void setLinkToTxnId(String v) throws ValidationException {
        this.linkToTxn.setId(v);
    }

    /** Sets value of SerialNumber (inside the SerialNumber OtherField qbxml-field); clears LotNumber
     * @throws ValidationException if value of setting field is invalid
     */
    public void setSerialNumber(String v) throws ValidationException {
        this.checkEditable();
        this.lotNumber.setPresent(false);
        this.lotNumber.setText("");
        this.serialNumber.setValue(v);
    }

    /** Sets value of LotNumber (inside the LotNumber OtherField qbxml-field); clears SerialNumber
     * @throws ValidationException if value of setting field is invalid
     */
    public void setLotNumber(String v) throws ValidationException {
        this.checkEditable();
        this.serialNumber.setPresent(false);
        this.serialNumber.setText("");
        this.lotNumber.setValue(v);
    }

    /** The transaction and the line of it this line is linked to (same as LinkToTxnId / LinkToTxnLineId). */
    public String getLinkedTxn() {
        return getLinkToTxnId();
    }

    public String getLinkedLine() {
        return getLinkToTxnLineId();
    }

    public void setLinkedTxn(String txnId) throws ValidationException {
        setLinkToTxnId(txnId);
    }

    public void setLinkedLine(String txnLineId) throws ValidationException {
        setLinkToTxnLineId(txnLineId);
    }

    /** Item lines are written as NameAdd / NameMod. */
    @Override
    boolean hasAddModTags() {
        return true;
    }

    protected void checkEditable() {
        if (super.isGroupLine()) {
            throw new QuickBooksException(0x332, "You must use the LineItemGroups component to edit group lines.");
        }
    }

}
