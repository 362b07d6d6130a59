package IxmeZa;

/**
 * One per-item price of a price level: PriceLevelPerItem in requests, PriceLevelPerItemRet in
 * replies. The item is named by ItemRef (ListID or FullName); its price is either a CustomPrice,
 * a CustomPricePercent, or an AdjustPercentage applied to the price that AdjustRelativeTo names
 * (1 StandardPrice, 2 Cost, 3 CurrentCustomPrice). SalesTaxGroup names them: Name = the item's
 * full name, Code = the item's ListID, Description = CustomPrice, Unit = CustomPricePercent,
 * Tag = AdjustPercentage, Value = AdjustRelativeTo.
 */
public class PriceLevelItem
{
	/** The fields of the entry as one element (PerItemListField writes and reads it). */
	final Entry entry = new Entry();

	public PriceLevelItem()
	{
	}

	/** An entry read from the content of its reply element. */
	public PriceLevelItem(String xml) throws ValidationException
	{
		entry.setValue(xml == null ? "" : xml);
	}

	public String getName() { return entry.item.getFullName(); }
	public void setName(String value) throws ValidationException { entry.item.setFullName(value); }
	public String getCode() { return entry.item.getListId(); }
	public void setCode(String value) throws ValidationException { entry.item.setListId(value); }
	public String getDescription() { return entry.customPrice.getValue(); }
	public void setDescription(String value) throws ValidationException { entry.customPrice.setContext(value); }
	public String getUnit() { return entry.customPricePercent.getValue(); }
	public void setUnit(String value) throws ValidationException { entry.customPricePercent.setContext(value); }
	public String getTag() { return entry.adjustPercentage.getValue(); }
	public void setTag(String value) throws ValidationException { entry.adjustPercentage.setContext(value); }
	public int getValue() { return entry.adjustRelativeTo.getValue(); }
	public void setValue(int value) throws ValidationException { entry.adjustRelativeTo.setValue(value); }

	static class Entry extends Element
	{
		ListReference item;
		OtherField customPrice;
		OtherField customPricePercent;
		OtherField adjustPercentage;
		EnumField adjustRelativeTo;

		Entry()
		{
			super(null, "PriceLevelPerItem", "PriceLevelPerItem", 1, 1, 2);
		}

		@Override
		protected void initFields()
		{
			item = new ListReference(null, "", "Item", "ItemRef", 0, 0, 2);
			customPrice = new OtherField(null, "", "CustomPrice", "CustomPrice", 1, 1, 2);
			customPricePercent = new OtherField(null, "", "CustomPricePercent", "CustomPricePercent", 1, 1, 2);
			adjustPercentage = new OtherField(null, "", "AdjustPercentage", "AdjustPercentage", 1, 1, 2);
			adjustRelativeTo = new EnumField(null, 0, "AdjustRelativeTo", "AdjustRelativeTo", 1, 1, 2, 3);
			adjustRelativeTo.setValueAt("StandardPrice", 1);
			adjustRelativeTo.setValueAt("Cost", 2);
			adjustRelativeTo.setValueAt("CurrentCustomPrice", 3);
			fields = new FieldBase[5];
			fieldCount = 0;
			fields[fieldCount++] = item;
			fields[fieldCount++] = customPrice;
			fields[fieldCount++] = customPricePercent;
			fields[fieldCount++] = adjustPercentage;
			fields[fieldCount++] = adjustRelativeTo;
		}
	}
}
