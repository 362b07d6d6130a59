package IxmeZa;

/**
 * One Earnings line of an employee's payroll info (EmployeePayrollInfo), as EmployeeRecord names
 * its members: Name / Label = FullName / ListID of the wage payroll item (PayrollItemWageRef),
 * Value = Rate, Note = RatePercent. Rate and RatePercent exclude each other: setting one clears
 * the other. The line is written and read through its element (line): ListItem is not a field
 * itself, because getName / setName and setValue already mean the element name and the reply XML
 * on the field and element classes.
 */
public class ListItem
{
	final Line line = new Line();

	public String getName() { return line.wageItem.getFullName(); }
	public void setName(String value) { line.wageItem.setFullName(value); }
	public String getLabel() { return line.wageItem.getListId(); }
	public void setLabel(String value) { line.wageItem.setListId(value); }
	public String getValue() { return line.rate.getValueText(); }
	public String getNote() { return line.ratePercent.getValue(); }

	public void setValue(String value) throws QbException
	{
		line.rate.parseAmount(value);
		line.ratePercent.setSelected(false);
		line.ratePercent.setValue("");
	}

	public void setNote(String value) throws QbException
	{
		line.ratePercent.setStringValue(value);
		line.rate.setSelected(false);
		line.rate.setStringValue("");
	}

	/** The Earnings element: PayrollItemWageRef, then Rate or RatePercent. */
	static class Line extends Element
	{
		ListReference wageItem;
		DollarAmount rate;
		FloatField ratePercent;

		Line()
		{
			super.initElement("Earnings", 1, 1, 2);
		}

		@Override
		protected void initFields()
		{
			wageItem = new ListReference(null, "", "PayrollItemWage", "PayrollItemWageRef", 1, 1, 2);
			rate = new DollarAmount(null, "", "Rate", "Rate", 1, 1, 2);
			ratePercent = new FloatField(null, "", "RatePercent", "RatePercent", 1, 1, 2);
			fields = new FieldBase[3];
			fieldCount = 3;
			fields[0] = wageItem;
			fields[1] = rate;
			fields[2] = ratePercent;
		}
	}
}
