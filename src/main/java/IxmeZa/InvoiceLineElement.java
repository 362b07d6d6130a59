/*
 * Defines one invoice line record on top of BaseItem. The constructors hand BaseItem a tag name
 * and three counts, and initFields builds the ordered field table from inherited fields plus one
 * transaction-link field that this class owns. The linked-transaction accessors pass through to
 * that link field. The later Item* accessors are aliases that forward to BaseItem getters and
 * setters, so both sets of names act on the same field objects.
 */
package IxmeZa;

public class InvoiceLineElement extends BaseItem
{
	/**
	 * Assigned only in initFields, so the four link accessors below need that method to have run
	 * before them.
	 */
	private TxnLinkField linkToTxn;
	// initialize instance with default values.
	// ----------------------------------------------------------------------------
	public InvoiceLineElement()
	{
		// Uses the same element name and counts as the value constructor, so both default
		// constructions describe the element identically.
		super.initialize("InvoiceLine", 1, 1, 2);
	}

	// initialize instance with default values and the given value.
	// ----------------------------------------------------------------------------
	public InvoiceLineElement(String value)
	{
		super.initialize("InvoiceLine", 1, 1, 2);
		// setValue runs before initialValue is recorded, so the starting value is kept beside the
		// current one.
		setValue(value);
		this.initialValue = value;
	}

	// initialize instance with specified values.
	// ----------------------------------------------------------------------------
	public InvoiceLineElement(Object parent, String tagName, String label, int max, int min, int occurs)
	{
		// Passes every argument to BaseItem unchanged and, unlike the other constructors, leaves
		// initialValue alone.
		super(parent, tagName, label, max, min, occurs);
	}

	// create sub-fields
	// ----------------------------------------------------------------------------
	@Override
	protected void initFields()
	{
		// The table below reads inherited fields such as lineId and itemRef, none of which this
		// class assigns.
		super.initFields();
		// The link field gets a null parent and the counts 1, 2, 1, and is then marked with the
		// minimum version "6.0".
		this.linkToTxn = new TxnLinkField(null, "LinkToTxn", "LinkToTxn", 1, 2, 1);
		linkToTxn.setMinVersion("6.0");
		// Resetting fieldCount and replacing the array drops whatever table the parent built and
		// rebuilds it in this class's order.
		fieldCount = 0;
		// Exactly 22 slots for the 22 stores below: 21 inherited fields plus linkToTxn. Adding a
		// field without enlarging the array makes the extra store throw
		// ArrayIndexOutOfBoundsException.
		this.fields = new FieldBase[22];
		// The order of these statements is the order of the fields array; fieldCount finishes at
		// 22.
		this.fields[this.fieldCount++] = this.lineId;
		this.fields[this.fieldCount++] = this.itemRef;
		this.fields[this.fieldCount++] = this.itemGroupRef;
		this.fields[this.fieldCount++] = this.desc;
		this.fields[this.fieldCount++] = this.quantity;
		this.fields[this.fieldCount++] = this.unitOfMeasure;
		this.fields[this.fieldCount++] = this.overrideUomSetRef;
		this.fields[this.fieldCount++] = this.rate;
		this.fields[this.fieldCount++] = this.ratePercent;
		this.fields[this.fieldCount++] = this.priceLevelRef;
		this.fields[this.fieldCount++] = this.classRef;
		this.fields[this.fieldCount++] = this.amount;
		this.fields[this.fieldCount++] = this.inventorySiteRef;
		this.fields[this.fieldCount++] = this.serialNumber;
		this.fields[this.fieldCount++] = this.lotNumber;
		this.fields[this.fieldCount++] = this.serviceDate;
		this.fields[this.fieldCount++] = this.salesTaxCodeRef;
		this.fields[this.fieldCount++] = this.taxable;
		this.fields[this.fieldCount++] = this.overrideItemAccountRef;
		this.fields[this.fieldCount++] = this.other1;
		this.fields[this.fieldCount++] = this.other2;
		// The link field is stored last, after other2.
		this.fields[this.fieldCount++] = linkToTxn;
		// Registers the names used for the plain, group and Ret forms of this element.
		setElementName("InvoiceLine");
		setGroupElementName("InvoiceLineGroup");
		setRetElementName("InvoiceLineRet");
		setGroupRetElementName("InvoiceLineGroupRet");
	}

	@Override
	public String getLinkedTxn() {
		// Reads through linkToTxn, so a value set by setLinkedTxn shows up here.
		return linkToTxn.getTxn();
	}

	@Override
	public String getLinkedLine() {
		return linkToTxn.getLine();
	}

	@Override
	public void setLinkedTxn(String txn) throws ValidationException
	{
		// Any ValidationException raised by TxnLinkField reaches the caller unchanged.
		linkToTxn.setTxn(txn);
	}
	
	@Override
	public void setLinkedLine(String line) throws ValidationException
	{
		linkToTxn.setLine(line);
	}
	// Members as PreferencesWrapper names them (its "items" are the invoice's lines):
	// Name / Sku = item FullName / ListID, Description = Desc, Quantity = Quantity,
	// UnitPrice = Rate, Discount = RatePercent, Price = Amount, Type = UnitOfMeasure,
	// Code = override unit-of-measure set FullName, Group = item group FullName,
	// Class / Image = class FullName / ListID, TaxCode / Tax = sales-tax code FullName / ListID,
	// Account / Cost = override item account FullName / ListID, Status / Vendor = price level
	// FullName / ListID, Location = inventory site FullName, Barcode = SerialNumber,
	// Lot = LotNumber, Expiry = ServiceDate, Note = Other1, Source = Other2,
	// Url = TxnID of the transaction the line links to (LinkToTxn).
	public String getItemName() { return getItemFullName(); }
	/**
	 * Each alias pair calls the matching getter and setter of one property, and each setter lets
	 * ValidationException through unchanged.
	 */
	public void setItemName(String value) throws ValidationException { setItemFullName(value); }
	public String getItemSku() { return getItemId(); }
	public void setItemSku(String value) throws ValidationException { setItemId(value); }
	public String getItemDescription() { return getDesc(); }
	public void setItemDescription(String value) throws ValidationException { setDesc(value); }
	public String getItemQuantity() { return getQuantity(); }
	public void setItemQuantity(String value) throws ValidationException { setQuantity(value); }
	public String getItemUnitPrice() { return getRate(); }
	public void setItemUnitPrice(String value) throws ValidationException { setRate(value); }
	public String getItemDiscount() { return getRatePercent(); }
	public void setItemDiscount(String value) throws ValidationException { setRatePercent(value); }
	public String getItemPrice() { return getAmount(); }
	public void setItemPrice(String value) throws ValidationException { setAmount(value); }
	public String getItemType() { return getUnitOfMeasure(); }
	public void setItemType(String value) throws ValidationException { setUnitOfMeasure(value); }
	public String getItemCode() { return getOverrideUomSetFullName(); }
	public void setItemCode(String value) throws ValidationException { setOverrideUomSetFullName(value); }
	public String getItemGroup() { return getItemGroupFullName(); }
	public void setItemGroup(String value) throws ValidationException { setItemGroupFullName(value); }
	public String getItemClass() { return getClassFullName(); }
	public void setItemClass(String value) throws ValidationException { setClassFullName(value); }
	public String getItemImage() { return getClassId(); }
	public void setItemImage(String value) throws ValidationException { setClassId(value); }
	public String getItemTaxCode() { return getSalesTaxCodeFullName(); }
	public void setItemTaxCode(String value) throws ValidationException { setSalesTaxCodeFullName(value); }
	public String getItemTax() { return getSalesTaxCodeId(); }
	public void setItemTax(String value) throws ValidationException { setSalesTaxCodeId(value); }
	public String getItemAccount() { return getOverrideAccountFullName(); }
	public void setItemAccount(String value) throws ValidationException { setOverrideAccountFullName(value); }
	public String getItemCost() { return getOverrideAccountId(); }
	public void setItemCost(String value) throws ValidationException { setOverrideAccountId(value); }
	public String getItemStatus() { return getPriceLevelFullName(); }
	public void setItemStatus(String value) throws ValidationException { setPriceLevelFullName(value); }
	public String getItemVendor() { return getPriceLevelListId(); }
	public void setItemVendor(String value) throws ValidationException { setPriceLevelListId(value); }
	public String getItemLocation() { return getInventorySiteFullName(); }
	public void setItemLocation(String value) throws ValidationException { setInventorySiteFullName(value); }
	public String getItemBarcode() { return getSerialNumber(); }
	public void setItemBarcode(String value) throws ValidationException { setSerialNumber(value); }
	public String getItemLot() { return getLotNumber(); }
	public void setItemLot(String value) throws ValidationException { setLotNumber(value); }
	public String getItemExpiry() { return getServiceDate(); }
	public void setItemExpiry(String value) throws ValidationException { setServiceDate(value); }
	public String getItemNote() { return getOther1(); }
	public void setItemNote(String value) throws ValidationException { setOther1(value); }
	public String getItemSource() { return getOther2(); }
	public void setItemSource(String value) throws ValidationException { setOther2(value); }
	/**
	 * Unlike the other aliases, this pair goes through this class's own link field instead of a
	 * BaseItem property.
	 */
	public String getItemUrl() { return getLinkedTxn(); }
	public void setItemUrl(String value) throws ValidationException { setLinkedTxn(value); }
}
