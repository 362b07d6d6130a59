/*
 * Builds one modification element from the payroll preference fields. The constructor creates each
 * field, registers all eight in fields, and then sets version filters and enum labels. Getters and
 * setters each delegate to a single field, except setTimeDataMode, which writes both time-data
 * fields. setValue also fills the earnings group from the same text. fetchValue lends the hours
 * fields this element's context around the base call. isSelected reports whether any registered
 * field is selected.
 */
package IxmeZa;

import java.util.Vector;

// Modification element for the payroll preferences: PayPeriod, ClassRef, ClearEarnings,
// the repeated Earnings elements, UseTimeDataToCreatePaychecks, SickHours and VacationHours.

class PayrollPrefsMod  extends XmlElementGroup {

	EnumField     payPeriod;
	ListReference classRef;
	BooleanValue  clearEarnings;
	RepeatedGroupField      earnings;

	EnumField  useTimeData;
	IntField  usingTimeData;   // mirrors useTimeData; deselected when useTimeData is set to 0.
	EmployeeTimeOff sickHours;
	EmployeeTimeOff vacationHours;

	PayrollPrefsMod(Object context, String xmlDefaultFieldName, String xmlFieldName,
			int required, int version, int selectMode) {

		super(context, xmlDefaultFieldName, xmlFieldName, required, version, selectMode);

		payPeriod      = new EnumField(context, 0, "PayPeriod",    "PayPeriod",
		                               1, 0, 2, 7);
		classRef       = new ListReference(context, "", "PayrollClass", "ClassRef",
		                                 1, 1, 2);
		clearEarnings  = new BooleanValue(context, false, "ClearEarnings", "ClearEarnings",
		                                  2, 1, 2);
		earnings       = new RepeatedGroupField(context, "Earnings", "", "Earnings", "",
		                       	        1, 1, 2);

		useTimeData    = new EnumField(context, 0, "UseTimeDataToCreatePaychecks",
		                               "UseTimeDataToCreatePaychecks",
		                               1, 1, 2, 2);

		sickHours      = new EmployeeTimeOff(null, "SickHours", "SickHours",
				 1, 1, 2);

		vacationHours  = new EmployeeTimeOff(null, "VacationHours", "VacationHours",
				 1, 1, 2);

		usingTimeData  = new IntField(context, 0, "IsUsingTimeDataToCreatePaychecks",
		                              "IsUsingTimeDataToCreatePaychecks",
		                              1, 1, 2);

		// Sized for exactly the eight fields registered below; adding a field without raising the
		// size makes the next store throw ArrayIndexOutOfBoundsException.
		fields = new FieldBase[8];
		fieldCount = 0;
		fields[fieldCount++] = payPeriod;
		fields[fieldCount++] = classRef;
		fields[fieldCount++] = clearEarnings;
		fields[fieldCount++] = earnings;
		
        fields[fieldCount++] = usingTimeData;
        fields[fieldCount++] = useTimeData;
        fields[fieldCount++] = sickHours;
        fields[fieldCount++] = vacationHours;

		super.setIncludeFilter("2.0");
		super.applyDefaults();

		usingTimeData.setExcludeFilter("2.1");

		useTimeData.setIncludeFilter("3.0");


		// These integer codes are what getTimeDataMode returns and setTimeDataMode takes; code 0,
		// NotSet, also deselects usingTimeData there.
		useTimeData.setValueAt("NotSet",          0);
		useTimeData.setValueAt("UseTimeData",     1);
		useTimeData.setValueAt("DoNotUseTimeData",2);
		
		
		// Codes 0 through 7 are the values getPayPeriod returns and setPayPeriod takes.
		payPeriod.setValueAt("NotSet",        0);
		payPeriod.setValueAt("Daily",         1);
		payPeriod.setValueAt("Weekly",        2);
		payPeriod.setValueAt("Biweekly",      3);
		payPeriod.setValueAt("Semimonthly",   4);
		payPeriod.setValueAt("Monthly",       5);
		payPeriod.setValueAt("Quarterly",     6);
		payPeriod.setValueAt("Yearly",        7);
	}

	// Besides the normal handling, the earnings lines are read from the same text.
	@Override
	void setValue(String val) throws QbException 
	{
		// Handle the normal tags.
		super.setValue(val);
		
		// Wrap the text in a single root so that the earnings lines can be read from it.
		XmlEscaper    XmlEscaper = new XmlEscaper();
		XmlEscaper.setRoot(true);
		XmlEscaper.parse("<DummyTag>" + val + "</DummyTag>");

		// Runs after super.setValue, so the earnings entries come from the same text the other
		// fields were read from.
		earnings.readFrom(XmlEscaper);
	}

	Vector getEarnings()
	{
		return earnings.getEntries();
	}

	int getPayPeriod()
	{
		return payPeriod.getIntValue();
	}
	
	String getClassName()
	{
		// Despite the getter's name, this returns the class reference's list id; getClassCode
		// returns its full name.
		return classRef.getListId();
	}
	
	String getClassCode()
	{
		return classRef.getFullName();
	}

	int getTimeDataMode()
	{
		return useTimeData.getIntValue();
	}

	boolean isClearEarnings()
	{
		return clearEarnings.getValue();
	}
	
	void setPayPeriod(int payPeriodVal) throws QbException
	{
		payPeriod.setIntValue(payPeriodVal);
	}
	
	void setClassName(String classId) throws QbException
	{
		// Sets the list id of the class reference; setClassCode sets its full name.
		classRef.setListId(classId);
	}
	
	void setClassCode(String classFullName) throws QbException
	{
		classRef.setFullName(classFullName);
	}
	
	void setTimeDataMode(int val) throws QbException
	{
		useTimeData.setIntValue(val);
		usingTimeData.setIntValue(val);  // Set it, too.
		
		// Example: setTimeDataMode(2) stores 2 in both fields and leaves the selection of
		// usingTimeData as it was.
		if (val == 0) {
			usingTimeData.setSelected(false);
		}
	}

	void setClearEarnings(boolean val) throws QbException
	{
		clearEarnings.setValue(val);
	}


	// The tags of this element carry a "Mod" suffix.
	@Override
	public String openTagDefault() {
		return "<" + getDisplayName() + "Mod>";
	}

	@Override
	public String closeTagDefault() {
		return "</" + getDisplayName() + "Mod>";
	}


  /**
   * Returns false when there is no earnings group; otherwise it reports the ClearEarnings flag,
   * not whether any entries exist.
   */
  public boolean hasNoEarnings()
  {
    if (earnings == null)
    {
      return false;
    }
    return isClearEarnings();
  }


  /**
   * Acts only when the argument is true and the earnings group exists; it then sets ClearEarnings
   * and empties the Vector returned by getEntries.
   */
  public void clearEarningsIfSet(boolean hasNoEarnings)
  {
    if (hasNoEarnings && (earnings != null))
    {
      setClearEarnings(true);
      earnings.getEntries().clear();
    }
  }

  @Override
  String fetchValue() throws QbException
  {
    // The hours fields are created without a context; they get this element's
    // context while the value is generated and lose it again afterwards.

    if (sickHours != null) sickHours.setContext(getContext());
    if (vacationHours != null) vacationHours.setContext(getContext());

    // If this call throws, the two resets below are skipped and the hours fields keep this
    // element's context.
    String ret = super.fetchValue();

    if (sickHours != null) sickHours.setContext((Object) null);
    if (vacationHours != null) vacationHours.setContext((Object) null);

    return ret;
  }

  @Override
  boolean isSelected()
  {
    // The element is selected when any registered field is selected; with none selected, or with
    // no fields registered, the result is false.
    for (int fieldIdx = 0; fieldIdx < fieldCount; fieldIdx++)
    {
      if (fields[fieldIdx].isSelected())
      {
        return true;
      }
    }
    return false;
  }
}
