package IxmeZa;

import java.util.Vector;

/**
 * The Employee component as EmployeeRecord drives it. Properties map to the employee's fields:
 * Address / Address2 / City / Region / Zip = Addr1 / Addr2 / City / State / PostalCode of the
 * employee address, Title = Salutation (the title before the name, as the name parser calls it),
 * MiddleName = MiddleName, Nickname = PrintAs (the name printed on checks), Note = Notes,
 * DateOfBirth = BirthDate, Type = EmployeeType (1 Regular to 4 Owner), Frequency = the payroll
 * PayPeriod (1 Daily to 7 Yearly), TimeDataMode = UseTimeDataToCreatePaychecks, Items = the
 * payroll Earnings lines (ListItem), ScheduleSettings / PayPeriodSettings = the SickHours /
 * VacationHours (EmployeeTimeOff). Suffix and Company have no field in an employee record: they
 * are kept here for the caller and no request carries them. Status 0 (online) sends requests,
 * 1 (offline) only builds them (request mode 1). The Name of a new employee is left to the host,
 * which builds it from the name parts.
 *
 * Verbs: update = add while the employee has no ListID yet, modify once it has one; reload = read
 * again by its ListID; lookupCode(name) = get by name (returns the ListID); lookupName(id) = get
 * by ListID (returns the FullName); setFlag(setting) = write a configuration setting or field
 * ("Name=value"); lookupLabel(setting) = read ("Name", such as "Id") or write it, and read a
 * custom field by name; setEntry(name, value) = set a custom field (data extension);
 * setFlagName(xml) = read the employee from an AcctSync-Export document (importAcctSync);
 * clearValidation = interrupt the request in progress; resetState = clear the request state
 * (flush, close and release are LineGroupBase's: open and close a session, clear the state).
 */
class EmployeeComponent extends Employee
{
	/** Raised by the owner while it applies default values: they are then not marked as user-set. */
	public boolean initializing = false;
	private boolean dirty = false;
	private String suffix = "";
	private String company = "";

	public EmployeeComponent(Object owner, Object parent)
	{
		super(owner, parent);
		if (owner instanceof ComponentEvents)
		{
			messageListener = (ComponentEvents) owner;
		}
	}

	/** Marks the employee as changed or not since it was last sent or read. */
	public void setDirty(boolean value) { dirty = value; }
	public boolean isDirty() { return dirty; }

	/** A default set while initializing is only the field's starting value, not sent as set. */
	private void applied(FieldBase field)
	{
		if (initializing)
		{
			field.setSelected(false);
		}
		else
		{
			dirty = true;
		}
	}

	/** Sets a text field: a default (while initializing) is only its starting value, not user-set. */
	private void set(SimpleField field, String value) throws QbException
	{
		if (initializing)
		{
			field.setValue(value == null ? "" : value);
		}
		else
		{
			field.setContext(value);
		}
		applied(field);
	}

	// Employee fields

	public String getAddress() { return address.getAddr1(); }
	public void setAddress(String value) throws QbException { address.setAddr1(value == null ? "" : value); applied(address); }
	public String getAddress2() { return address.getAddr2(); }
	public void setAddress2(String value) throws QbException { address.setAddr2(value == null ? "" : value); applied(address); }
	public String getCity() { return address.getCity(); }
	public void setCity(String value) throws QbException { address.setCity(value == null ? "" : value); applied(address); }
	public String getRegion() { return address.getState(); }
	public void setRegion(String value) throws QbException { address.setState(value == null ? "" : value); applied(address); }
	public String getZip() { return address.getPostalCode(); }
	public void setZip(String value) throws QbException { address.setPostalCode(value == null ? "" : value); applied(address); }
	public String getTitle() { return salutation.getValue(); }
	public void setTitle(String value) throws QbException { set(salutation, value); }
	public String getFirstName() { return firstName.getValue(); }
	public void setFirstName(String value) throws QbException { set(firstName, value); }
	public String getMiddleName() { return middleInitial.getValue(); }
	public void setMiddleName(String value) throws QbException { set(middleInitial, value); }
	public String getLastName() { return lastName.getValue(); }
	public void setLastName(String value) throws QbException { set(lastName, value); }
	public String getNickname() { return printAs.getValue(); }
	public void setNickname(String value) throws QbException { set(printAs, value); }
	public String getFax() { return fax.getValue(); }
	public void setFax(String value) throws QbException { set(fax, value); }
	public String getNote() { return getNotes(); }
	public void setNote(String value) throws QbException { set(notes, value); }
	public String getDateOfBirth() { return birthDate.getValue(); }
	public void setDateOfBirth(String value) throws QbException { set(birthDate, value); }

	/** Shadowed by the generic setters so that defaults set while initializing stay unselected. */
	public void setPhone(String value) throws QbException { set(phone, value); }
	public void setEmail(String value) throws QbException { set(email, value); }
	public void setSsn(String value) throws QbException { set(ssn, value); }
	public void setActive(boolean value) throws QbException { super.setActive(value); applied(active); }
	public void setGender(int value) throws QbException { super.setGender(value); applied(gender); }

	public int getType() { return getEmployeeType(); }
	public void setType(int value) throws QbException { setEmployeeType(value); applied(employeeType); }
	public int getFrequency() { return getPayrollFrequency(); }
	public void setFrequency(int value) throws QbException { setPayrollFrequency(value); applied(payrollInfo.payPeriod); }

	public int getTimeDataMode() { return payrollInfo.getTimeDataMode(); }

	public void setTimeDataMode(int value) throws QbException
	{
		payrollInfo.setTimeDataMode(value);
		applied(payrollInfo.useTimeData);
		if (initializing)
		{
			payrollInfo.usingTimeData.setSelected(false);
		}
	}

	/** The payroll Earnings lines (ListItem). */
	public Vector getItems() { return getPayrollItems(); }

	public EmployeeTimeOff getScheduleSettings() { return getSickHours(); }
	public void setScheduleSettings(EmployeeTimeOff hours) { setSickHours(hours); }
	public EmployeeTimeOff getPayPeriodSettings() { return getVacationHours(); }
	public void setPayPeriodSettings(EmployeeTimeOff hours) { setVacationHours(hours); }

	// Kept values: an employee record has no suffix or company field.

	public String getSuffix() { return suffix; }
	public void setSuffix(String value) { suffix = value == null ? "" : value; }
	public String getCompany() { return company; }
	public void setCompany(String value) { company = value == null ? "" : value; }

	// Mode

	public int getStatus() { return getRequestMode(); }

	public void setStatus(int value) throws QbException
	{
		if (value != 0 && value != 1)
		{
			throw new QuickBooksException(113, "The Enum value '" + value + "' is invalid.");
		}
		setRequestMode(value);
	}

	// Verbs

	/** Sends the employee: added while it has no ListID yet, modified once it has one. */
	public void update() throws QbException { commit(); dirty = false; }

	/** Drops unsent changes: reads the employee again by its ListID (or clears it when it has none). */
	public void reload() throws QbException { rollback(); dirty = false; }

	/** Reads the employee with that name and returns its ListID. */
	public String lookupCode(String name) throws QbException
	{
		sendGetByName(name);
		dirty = false;
		return getListId();
	}

	/** Reads the employee with that ListID and returns its FullName. */
	public String lookupName(String id) throws QbException
	{
		getById(id);
		dirty = false;
		return getFullName();
	}

	/** Writes ("Name=value") a configuration setting or field by name. */
	public void setFlag(String setting) throws QbException { config(setting); }

	/** Reads the employee from an AcctSync-Export document (see exportXml). */
	public void setFlagName(String xml) throws QbException { importAcctSync(xml); }

	/**
	 * Reads ("Name") or writes ("Name=value") a configuration setting or field by name; a name
	 * that is neither is read as a custom field.
	 */
	public String lookupLabel(String setting) throws QbException { return config(setting); }

	/** Sets a custom field (data extension) of the employee. */
	public void setEntry(String name, String value) throws QbException { setCustomField(name, value); }

	/** Interrupts the request in progress. */
	public void clearValidation() throws QbException { setConnectionString("interrupt"); }

	/** Clears the request state and the values read. */
	public void resetState() throws QbException { reset(); dirty = false; }
}
