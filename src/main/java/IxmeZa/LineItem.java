package IxmeZa;

/**
 * One line of a sales order: SalesOrderLineAdd / SalesOrderLineMod in requests, SalesOrderLineRet
 * in replies (SalesOrderLineGroup... for a group line).
 */
public class LineItem extends BaseItem
{
	public LineItem()
	{
		super();
	}

	/** A line read from the content of its reply element. */
	public LineItem(String xml)
	{
		super();
		setValue(xml);
	}

	@Override
	protected void defineElementNames()
	{
		setElementName("SalesOrderLine");
		setGroupElementName("SalesOrderLineGroup");
		setRetElementName("SalesOrderLineRet");
		setGroupRetElementName("SalesOrderLineGroupRet");
	}
	// Members as SettingsWrapper names them (its "entries" are the order's lines):
	// Value = the line as XML (its child elements: read from and written into the fields),
	// Type = item FullName, Label = Quantity, Code = UnitOfMeasure, Address = Rate,
	// Phone = RatePercent, Email / Note = price level FullName / ListID,
	// Status / Owner = class FullName / ListID, Group = Amount,
	// Role / Title = sales-tax code FullName / ListID, Url = Other1, Key = Other2,
	// Flag = ServiceDate, Data = item ListID, Meta = override item account FullName,
	// Index = IsTaxable (0 or 1); Extra (read only) = TxnLineID.
	public String getValue() { return getValueString(); }
	public String getType() { return getItemFullName(); }
	public void setType(String value) throws ValidationException { setItemFullName(value); }
	public String getLabel() { return getQuantity(); }
	public void setLabel(String value) throws ValidationException { setQuantity(value); }
	public String getCode() { return getUnitOfMeasure(); }
	public void setCode(String value) throws ValidationException { setUnitOfMeasure(value); }
	public String getAddress() { return getRate(); }
	public void setAddress(String value) throws ValidationException { setRate(value); }
	public String getPhone() { return getRatePercent(); }
	public void setPhone(String value) throws ValidationException { setRatePercent(value); }
	public String getEmail() { return getPriceLevelFullName(); }
	public void setEmail(String value) throws ValidationException { setPriceLevelFullName(value); }
	public String getNote() { return getPriceLevelListId(); }
	public void setNote(String value) throws ValidationException { setPriceLevelListId(value); }
	public String getStatus() { return getClassFullName(); }
	public void setStatus(String value) throws ValidationException { setClassFullName(value); }
	public String getOwner() { return getClassId(); }
	public void setOwner(String value) throws ValidationException { setClassId(value); }
	public String getGroup() { return getAmount(); }
	public void setGroup(String value) throws ValidationException { setAmount(value); }
	public String getRole() { return getSalesTaxCodeFullName(); }
	public void setRole(String value) throws ValidationException { setSalesTaxCodeFullName(value); }
	public String getTitle() { return getSalesTaxCodeId(); }
	public void setTitle(String value) throws ValidationException { setSalesTaxCodeId(value); }
	public String getUrl() { return getOther1(); }
	public void setUrl(String value) throws ValidationException { setOther1(value); }
	public String getKey() { return getOther2(); }
	public void setKey(String value) throws ValidationException { setOther2(value); }
	public String getFlag() { return getServiceDate(); }
	public void setFlag(String value) throws ValidationException { setServiceDate(value); }
	public String getData() { return getItemId(); }
	public void setData(String value) throws ValidationException { setItemId(value); }
	public String getMeta() { return getOverrideAccountFullName(); }
	public void setMeta(String value) throws ValidationException { setOverrideAccountFullName(value); }
	public String getExtra() { return lineId.getValue(); }

	public int getIndex() { return taxable.getValue(); }

	public void setIndex(int value) throws ValidationException
	{
		if (value != 0 && value != 1)
			throw new QuickBooksException(113, "IsTaxable must be 0 or 1.");
		taxable.setValue(value);
	}
}
