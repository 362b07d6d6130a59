/*
 * Models an employee's time-off record as seven typed fields: duration fields exchanged as
 * colon-formatted strings, an accrual-period choice held as an index, a reset-each-year flag and
 * an accrual start date. onInit creates the fields and places them in the inherited fields array
 * that hasData scans. The getters and setters only translate between plain Java values and those
 * field objects.
 */
package IxmeZa;

public class EmployeeTimeOff extends ComposedStringBuilder implements Cloneable
{
	private DurationValue availableHours;
	private EnumField accrualPeriod;
	private DurationValue accruedHours;
	private DurationValue maximumHours;
	private BooleanValue resetEachYear;
	private DurationValue usedHours;
	private DateField accrualStartDate;

	boolean changed=false;

	/**
	 * Passes the tag "Hours" and its numeric settings as given to initialize; the other
	 * constructor hands every setting to ComposedStringBuilder instead.
	 */
	public EmployeeTimeOff() {
		super.initialize("Hours", 1, 1, 2);
	}
			
	public EmployeeTimeOff(Object parent, String xmlTag, String namespace, int nonZeroFlag, int tagLevel, int requestType) {
		super(parent, xmlTag, namespace, nonZeroFlag, tagLevel, requestType);
	}
			
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return (super.clone());
	}
	

	@Override
	protected void onInit()
	{
		availableHours = new DurationValue(null, 0, "HoursAvailable", "HoursAvailable", 1, 1, 2);
		accrualPeriod = new EnumField(null, 0, "AccrualPeriod", "AccrualPeriod", 1, 0, 2, 3);
		accruedHours = new DurationValue(null, 0, "HoursAccrued", "HoursAccrued", 1, 1, 2);
		maximumHours = new DurationValue(null, 0, "MaximumHours", "MaximumHours", 1, 1, 2);
		resetEachYear = new BooleanValue(null, false, "HoursResetEachYear", "IsResettingHoursEachNewYear", 1, 0, 2);
		usedHours = new DurationValue(null, 0, "HoursUsed", "HoursUsed", 1, 1, 2);
		accrualStartDate = new DateField(null, "", "AccrualStartDate", "AccrualStartDate", 1, 1, 2);

		// Index 0 is the empty choice, so getAccrualPeriod() returning 0 means no period is
		// selected, and setAccrualPeriod(3) selects EveryPaycheck.
		accrualPeriod.setValueAt("", 0);
		accrualPeriod.setValueAt("BeginningOfYear", 1);
		accrualPeriod.setValueAt("EveryHourOnPaycheck", 2);
		accrualPeriod.setValueAt("EveryPaycheck", 3);

		// Only the used-hours and start-date fields get the "5.0" include filter; the other five
		// fields have none set here.
		usedHours.setIncludeFilter("5.0");
		accrualStartDate.setIncludeFilter("5.0");

		fields = new FieldBase[7];
		// fieldCount must match the number of filled slots, because hasData loops up to it and
		// calls each entry.
		fieldCount = 7;

		fields[0] = availableHours;
		fields[1] = accrualPeriod;
		fields[2] = accruedHours;
		fields[3] = maximumHours;
		fields[4] = resetEachYear;
		fields[5] = usedHours;
		fields[6] = accrualStartDate;
	}

	public int getAccrualPeriod() { return accrualPeriod.getSelectedIndex(); }
	public String getAccrualStartDate() { return accrualStartDate.getDate(); }
	public String getAccruedHours() { return accruedHours.toColonString(); }
	public String getAvailableHours() { return availableHours.toColonString(); }
	public String getMaximumHours() { return maximumHours.toColonString(); }
	public boolean isResetEachYear() { return resetEachYear.getValue(); }
	public String getUsedHours() { return usedHours.toColonString(); }

	public void setAccrualPeriod(int value) throws ValidationException { accrualPeriod.setSelectedIndex(value); }
	public void setAccrualStartDate(String value) throws ValidationException { accrualStartDate.setDate(value); }
	public void setAccruedHours(String value) throws ValidationException { accruedHours.parseColonFormat(value); }
	public void setAvailableHours(String value) throws ValidationException { availableHours.parseColonFormat(value); }
	public void setMaximumHours(String value) throws ValidationException { maximumHours.parseColonFormat(value); }
	public void setUsedHours(String value) throws ValidationException { usedHours.parseColonFormat(value); }
	public void setResetEachYear(boolean value) throws ValidationException
	{
		// true is always written; false is written only when the current value is true, so
		// clearing a flag that is already false leaves the field untouched.
		if (value || resetEachYear.getValue() != value)
			resetEachYear.setValue(value);
	}

	// Members as EmployeeRecord names them (its Schedule settings are the sick hours, its
	// PayPeriod settings the vacation hours), in the alphabetical order of the members above:
	// Type = AccrualPeriod (0 none, 1 BeginningOfYear, 2 EveryHourOnPaycheck, 3 EveryPaycheck),
	// Code = AccrualStartDate, Label = HoursAccrued, Description = HoursAvailable,
	// Memo = MaximumHours, Enabled = IsResettingHoursEachNewYear, Note = HoursUsed.
	public int getType() { return getAccrualPeriod(); }
	public void setType(int value) throws ValidationException { setAccrualPeriod(value); }
	public String getCode() { return getAccrualStartDate(); }
	public void setCode(String value) throws ValidationException { setAccrualStartDate(value); }
	public String getLabel() { return getAccruedHours(); }
	public void setLabel(String value) throws ValidationException { setAccruedHours(value); }
	public String getDescription() { return getAvailableHours(); }
	public void setDescription(String value) throws ValidationException { setAvailableHours(value); }
	public String getMemo() { return getMaximumHours(); }
	public void setMemo(String value) throws ValidationException { setMaximumHours(value); }
	public boolean isEnabled() { return isResetEachYear(); }
	public void setEnabled(boolean value) throws ValidationException { setResetEachYear(value); }
	public String getNote() { return getUsedHours(); }
	public void setNote(String value) throws ValidationException { setUsedHours(value); }

	@Override
	boolean hasData()
	{
		// Returns true as soon as any one field reports data, and false when none of the seven do.
		for (int i = 0; i < fieldCount; i++)
			if (fields[i].hasData()) return true;
		return false;
	}
}
