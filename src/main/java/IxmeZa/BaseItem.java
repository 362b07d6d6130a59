/*
 * Models one item line with rate, rate percent, price level, inventory site, unit-of-measure
 * override, serial and lot number and two custom fields on top of StandardItemLine. initFields
 * creates these fields, gives several a minimum version, renames the inherited sales tax code tags
 * and fixes the output order in fieldList. Every setter calls checkEditable before changing a
 * field. The rate, rate percent and price level setters clear one another. getValueText trims the
 * output for subtotal lines.
 */
package IxmeZa;

public class BaseItem extends StandardItemLine
{
	public BaseItem()
	{
		super();
		super.setup("Items Undefined", 1, 1, 2);
	}

	public BaseItem(String itemFullName)
	{
		super();
		super.setup("Items Undefined", 1, 1, 2);
		setItemFullName(itemFullName);
		this.itemFullName = itemFullName;
	}

	/**
	 * Passes the placement arguments straight to the superclass and, unlike the other
	 * constructors, makes no setup call.
	 */
	public BaseItem(Object holder, String parentPath, String nodeName, int minLevel, int maxLevel, int levelStep)
	{
		super(holder, parentPath, nodeName, minLevel, maxLevel, levelStep);
	}

	@Override
	protected void initFields()
	{
		// Runs first so the inherited fields used below, such as salesTaxCodeRef, parentRef and
		// itemRef, are set up before this method reads them.
		super.initFields();
		overrideUomSetRef = new ListReference(null, "", "OverrideUOMSet", "OverrideUOMSetRef", 1, 1, 2);
		priceLevelRef = new ListReference(null, "", "PriceLevel", "PriceLevelRef", 1, 1, 2);
		inventorySiteRef = new ListReference(null, "", "InventorySite", "InventorySiteRef", 1, 1, 2);
		taxable = new IntField(null, 0, "IsTaxable", "IsTaxable", 1, 1, 2);
		rate = new DollarAmount(null, "", "Rate", "Rate", 1, 1, 2);
		ratePercent = new FloatField(null, "", "RatePercent", "RatePercent", 1, 1, 2);
		serviceDate = new DateField(null, "", "ServiceDate", "ServiceDate", 1, 1, 2);
		other1 = new OtherField(null, "", "Other1", "Other1", 1, 1, 2);
		other2 = new OtherField(null, "", "Other2", "Other2", 1, 1, 2);
		serialNumber = new OtherField(null, "", "SerialNumber", "SerialNumber", 1, 1, 2);
		lotNumber = new OtherField(null, "", "LotNumber", "LotNumber", 1, 1, 2);
		// Each field is tagged with the lowest version it belongs to. serialNumber and lotNumber
		// are inherited, not declared in this class.
		overrideUomSetRef.setMinVersion("7.0");
		priceLevelRef.setMinVersion("4.0");
		inventorySiteRef.setMinVersion("10.0");
		taxable.setMinVersion("4.0");
		other1.setMinVersion("6.0");
		other2.setMinVersion("6.0");
		salesTaxCodeRef.setMinVersion("1.0");
		serialNumber.setMinVersion("11.0");
		lotNumber.setMinVersion("11.0");
		// Requests and responses both use TaxCodeRef in place of the inherited tag names.
		salesTaxCodeRef.setRequestTagName("TaxCodeRef"); //$NON-NLS-1$
		salesTaxCodeRef.setResponseTagName("TaxCodeRef"); //$NON-NLS-1$
		// fieldList is rebuilt from scratch, and the order of the appends is the output order. The
		// array holds exactly the 21 fields added here, so adding one more means enlarging it, or
		// the last store throws ArrayIndexOutOfBoundsException.
		fieldCount = 0;
		fieldList = new FieldBase[21];
		fieldList[fieldCount++] = lineId;
		fieldList[fieldCount++] = itemRef;
		fieldList[fieldCount++] = itemGroupRef;
		fieldList[fieldCount++] = desc;
		fieldList[fieldCount++] = quantity;
		fieldList[fieldCount++] = unitOfMeasure;
		fieldList[fieldCount++] = overrideUomSetRef;
		fieldList[fieldCount++] = rate;
		fieldList[fieldCount++] = ratePercent;
		fieldList[fieldCount++] = priceLevelRef;
		fieldList[fieldCount++] = classRef;
		fieldList[fieldCount++] = amount;
		fieldList[fieldCount++] = inventorySiteRef;
		fieldList[fieldCount++] = serialNumber;
		fieldList[fieldCount++] = lotNumber;
		fieldList[fieldCount++] = serviceDate;
		fieldList[fieldCount++] = salesTaxCodeRef;
		fieldList[fieldCount++] = taxable;
		fieldList[fieldCount++] = overrideItemAccountRef;
		fieldList[fieldCount++] = other1;
		fieldList[fieldCount++] = other2;
		fields = fieldList;
	}

	/**
	 * Each getter returns the stored field value or reference part as a string.
	 */
	public String getRate()
	{
		return rate.getValue();
	}

	public String getRatePercent()
	{
		return ratePercent.getValue();
	}

	public String getServiceDate()
	{
		return serviceDate.getValue();
	}

	public String getOther1()
	{
		return other1.getValue();
	}

	public String getOther2()
	{
		return other2.getValue();
	}

	public String getPriceLevelFullName()
	{
		return priceLevelRef.getFullName();
	}

	public String getPriceLevelListId()
	{
		return priceLevelRef.getListId();
	}

	public String getInventorySiteFullName()
	{
		return inventorySiteRef.getFullName();
	}

	public String getInventorySiteListId()
	{
		return inventorySiteRef.getListId();
	}

	public String getOverrideUomSetFullName()
	{
		return overrideUomSetRef.getFullName();
	}

	public String getOverrideUomSetListId()
	{
		return overrideUomSetRef.getListId();
	}

	/**
	 * checkEditable runs first, so if it throws a ValidationException the field keeps its old
	 * value.
	 */
	public void setServiceDate(String newValue) throws ValidationException
	{
		checkEditable();
		serviceDate.setValue(newValue);
	}

	public void setOther1(String newValue) throws ValidationException
	{
		checkEditable();
		other1.setValue(newValue);
	}

	public void setOther2(String newValue) throws ValidationException
	{
		checkEditable();
		other2.setValue(newValue);
	}

	public void setInventorySiteFullName(String newValue) throws ValidationException
	{
		checkEditable();
		inventorySiteRef.setFullName(newValue);
	}

	public void setInventorySiteListId(String newValue) throws ValidationException
	{
		checkEditable();
		inventorySiteRef.setListId(newValue);
	}

	public void setOverrideUomSetFullName(String newValue) throws ValidationException
	{
		checkEditable();
		overrideUomSetRef.setFullName(newValue);
	}

	public void setOverrideUomSetListId(String newValue) throws ValidationException
	{
		checkEditable();
		overrideUomSetRef.setListId(newValue);
	}

	// Rate, rate percent and price level exclude each other: setting one clears the others.
	public void setRate(String newValue) throws ValidationException
	{
		checkEditable();
		rate.setValue(newValue);
		// Clearing both marks the other fields unspecified and blanks them. For example,
		// setRate("10") after setRatePercent("5") leaves only the rate set.
		ratePercent.setSpecified(false);
		ratePercent.setValue("");
		priceLevelRef.setSpecified(false);
		priceLevelRef.setReference("");
	}

	public void setRatePercent(String newValue) throws ValidationException
	{
		checkEditable();
		ratePercent.setStringValue(newValue);
		rate.setSpecified(false);
		rate.setStringValue("");
		priceLevelRef.setSpecified(false);
		priceLevelRef.setReference("");
	}

	/**
	 * Setting either the name or the list id of the price level clears rate and ratePercent. The
	 * other half of the reference is not touched here.
	 */
	public void setPriceLevelFullName(String newValue) throws ValidationException
	{
		checkEditable();
		priceLevelRef.setFullName(newValue);
		rate.setSpecified(false);
		rate.setStringValue("");
		ratePercent.setSpecified(false);
		ratePercent.setValue("");
	}

	public void setPriceLevelListId(String newValue) throws ValidationException
	{
		checkEditable();
		priceLevelRef.setListId(newValue);
		rate.setSpecified(false);
		rate.setStringValue("");
		ratePercent.setSpecified(false);
		ratePercent.setValue("");
	}

	/**
	 * When outputMode is 1 and the item name matches "subtotal" without regard to case, only the
	 * parent and item references are formatted. Every other case uses the full inherited output.
	 */
	@Override
	protected String buildChildXml() throws ValidationException
	{
		// subtotal lines only carry the parent and item references
		if (currentIndex == 1 && StringUtil.matchesIgnoreCase(getItemFullName(), "subtotal"))
		{
			return lineId.readValue(currentIndex) + itemRef.readValue(currentIndex);
		}
		return super.buildChildXml();
	}

	protected ListReference overrideUomSetRef;
	protected ListReference priceLevelRef;
	protected ListReference inventorySiteRef;
	protected IntField taxable;
	protected DollarAmount rate;
	protected FloatField ratePercent;
	protected DateField serviceDate;
	protected OtherField other1;
	protected OtherField other2;
	/** The fields in output order; initFields makes it the element's fields array. */
	protected FieldBase[] fieldList;
	/** Item name given to the constructor. */
	String itemFullName;

	// The same accessors under the names the sales components use.
	public String getInventorySiteId() { return getInventorySiteListId(); }
	public String getInventorySiteName() { return getInventorySiteFullName(); }
	public String getOverrideUomSetId() { return getOverrideUomSetListId(); }
	public String getOverrideUomSetName() { return getOverrideUomSetFullName(); }
	public void setInventorySiteId(String value) throws ValidationException { setInventorySiteListId(value); }
	public void setInventorySiteName(String value) throws ValidationException { setInventorySiteFullName(value); }
	public void setOverrideUomSetId(String value) throws ValidationException { setOverrideUomSetListId(value); }
	public void setOverrideUomSetName(String value) throws ValidationException { setOverrideUomSetFullName(value); }
}
