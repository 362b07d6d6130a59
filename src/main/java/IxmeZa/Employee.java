/*
 * Models one employee list record as a set of typed field objects, each created with this record
 * as its owner. initFields creates every field, records its version limits, alternate tags and
 * enum values, and fills the fields array that the base class works through; the constructor runs
 * it once, after the parent is set up. Plain getters and setters delegate to single fields, while
 * the payroll accessors go through the nested payrollInfo object. buildRequest, validate,
 * encodeName and beforeWrite override base-class hooks: they handle two extra paths, require a
 * name on type-0 requests and update the address before writing.
 */
package IxmeZa;

import java.util.Vector;

/**
 * Employees list.
 */

public class Employee extends NameQueryRequest
{
  SimpleField listId, timeCreated, timeModified, editSequence;
  SimpleField employeeName, salutation, firstName, middleInitial, lastName, jobTitle;
  AddressField address;
  SimpleField printAs;
  SimpleField notes;
  BoolField active;
  SimpleField phone, mobile, pager, pagerPin, altPhone, fax;
  SimpleField ssn;
  SimpleField email;
  EnumField employeeType, gender;
  DateField hiredDate, releasedDate, birthDate;
  SimpleField accountNumber;
  /**
   * fullName is not a field of its own: it is built over employeeName and the four name parts and
   * is never placed in the fields array, so code that walks the array never visits it.
   */
  DisplayNameBuilder fullName;
  /**
   * Holds the pay period, class name and code, time data mode, earnings and the sick and vacation
   * time-off objects that the payroll accessors below read and write.
   */
  PayrollPrefsMod payrollInfo;
  RefDataField billingRate;

  @Override
  String getTypeName()
  {
    return "Employee";
  }

  @Override
  protected void initFields()
  {
    // The array length and fieldCount must both equal the number of slots filled below, 0 through
    // 29; adding a field means raising both and assigning the new slot, or a slot stays null.
    fields = new FieldBase[30];
    fieldCount = 30;

    listId = new SimpleField(this,"","Id","ListID",2,0,2);
    timeCreated = new SimpleField(this,"","TimeCreated","TimeCreated",2,2,0);
    timeModified = new SimpleField(this,"","TimeModified","TimeModified",2,2,0);
    editSequence = new SimpleField(this,"","EditSequence","EditSequence",2,0,2,16);
    employeeName = new SimpleField(this,"","EmployeeName","Name",2,2,0,41);
    active = new BoolField(this,true,"IsActive","IsActive",1,1,2);
    salutation = new SimpleField(this,"","Salutation","Salutation",1,1,2,15);
    firstName = new SimpleField(this,"","FirstName","FirstName",1,1,2,25);
    middleInitial = new SimpleField(this,"","MiddleInitial","MiddleName",1,1,2,5);
    lastName = new SimpleField(this,"","LastName","LastName",1,1,2,25);
    jobTitle = new SimpleField(this,"","JobTitle","JobTitle",1,1,2);
    address = new AddressField(this,"","Address","EmployeeAddress",1,1,2);
    printAs = new SimpleField(this,"","PrintAs","PrintAs",1,1,2,41);
    phone = new SimpleField(this,"","Phone","Phone",1,1,2,21);
    mobile = new SimpleField(this,"","Mobile","Mobile",1,1,2,21);
    pager = new SimpleField(this,"","Pager","Pager",1,1,2,21);
    pagerPin = new SimpleField(this,"","PagerPIN","PagerPIN",1,1,2,10);
    altPhone = new SimpleField(this,"","AltPhone","AltPhone",1,1,2,21);
    fax = new SimpleField(this,"","Fax","Fax",1,1,2,21);
    ssn = new SimpleField(this,"","SSN","SSN",1,2,2,15);
    email = new SimpleField(this,"","Email","Email",1,1,2,99);
    employeeType = new EnumField(this,0,"EmployeeType","EmployeeType",1,2,2,4);
    gender = new EnumField(this,0,"Gender","Gender",1,2,2,2);
    hiredDate = new DateField(this,"","HiredDate","HiredDate",1,2,2);
    releasedDate = new DateField(this,"","ReleasedDate","ReleasedDate",1,2,2);
    birthDate = new DateField(this,"","BirthDate","BirthDate",1,1,2);
    accountNumber = new SimpleField(this,"","AccountNumber","AccountNumber",1,1,2,99);
    // Must come after the five name fields, which it takes as arguments; created earlier, it would
    // receive null references.
    fullName = new DisplayNameBuilder(employeeName,salutation,firstName,middleInitial,lastName);
    notes = new SimpleField(this,"","Notes","Notes",1,1,2);
    payrollInfo = new PayrollPrefsMod(this,"PayrollInfo","EmployeePayrollInfo",1,1,2);
    billingRate = new RefDataField(this,"","BillingRate","BillingRateRef",1,1,2);

    // Version limits are recorded per field: mobile, pager, pagerPin and fax from 2.1, birthDate
    // from 2.0, billingRate from 6.0, jobTitle from 12.0; active gets a limit for modify requests
    // only, through setMinModVersion.
    active.setMinModVersion("3.0");
    address.setComposite(true);
    mobile.setMinVersion("2.1");
    pager.setMinVersion("2.1");
    pagerPin.setMinVersion("2.1");
    fax.setMinVersion("2.1");
    birthDate.setMinVersion("2.0");
    billingRate.setMinVersion("6.0");
    jobTitle.setMinVersion("12.0");
    // ssn and gender get tag names besides their main tag: ssn an alternate SIN and a regional
    // NiNumber, gender a regional Sex.
    ssn.setAlternateTag("SIN");
    ssn.setRegionalTag("NiNumber");
    gender.setRegionalTag("Sex");
    // Codes start at 1: getEmployeeType returns 1 for Regular through 4 for Owner, and
    // setEmployeeType takes the same numbers.
    employeeType.addValue("Regular",1);
    employeeType.addValue("Officer",2);
    employeeType.addValue("Statutory",3);
    employeeType.addValue("Owner",4);
    // Gender codes are 1 for Male and 2 for Female, as read by getGender and written by setGender.
    gender.addValue("Male",1);
    gender.addValue("Female",2);

    // setup array of fields
    fields[0] = listId;
    // Slot order here, not declaration order, sets the order in which the array holds the fields:
    // notes and billingRate come after accountNumber, and payrollInfo is last.
    fields[1] = timeCreated;
    fields[2] = timeModified;
    fields[3] = editSequence;
    fields[4] = employeeName;
    fields[5] = active;
    fields[6] = salutation;
    fields[7] = firstName;
    fields[8] = middleInitial;
    fields[9] = lastName;
    fields[10] = jobTitle;
    fields[11] = address;
    fields[12] = printAs;
    fields[13] = phone;
    fields[14] = mobile;
    fields[15] = pager;
    fields[16] = pagerPin;
    fields[17] = altPhone;
    fields[18] = fax;
    fields[19] = ssn;
    fields[20] = email;
    fields[21] = employeeType;
    fields[22] = gender;
    fields[23] = hiredDate;
    fields[24] = releasedDate;
    fields[25] = birthDate;
    fields[26] = accountNumber;
    fields[27] = notes;
    fields[28] = billingRate;
    fields[29] = payrollInfo;

  }

  public Employee(Object connectionSource, Object entityInterfaceSource)
  {
    super(entityInterfaceSource);
    // session is assigned only when a QbSession is passed; any other object, including null,
    // leaves it as the superclass left it.
    if(connectionSource instanceof QbSession)
      messageListener = (QbSession)connectionSource;
    // Runs after super returns, so the superclass constructor cannot yet see any of these fields.
    initFields();
  }


  /**
   * Returns the Employee's ListID.
   */
  public String getListId()
  {
    return listId.getValue();
  }

  /**
   * Returns if this employee is currently active.
   */
  public boolean isActive()
  {
    return active.getValue();
  }
  /**
   * Flags a list item as active or inactive.
   */
  public void setActive(boolean b)
    throws ValidationException
  {
    active.value(b);
  }

  /**
   * Returns the Employee's notes.
   */
  public String getNotes()
  {
    return notes.getValue();
  }

  /**
   * Returns the Employee's FullName.
   */
  public String getFullName()
  {
    // Delegates to the DisplayNameBuilder that wraps employeeName and the four name parts, not to
    // a single field.
    return fullName.getFullName();
  }

  /**
   * Returns the Employee's Job Title.
   */
  public String getJobTitle()
  {
    return jobTitle.getValue();
  }

  /**
   * <p>Returns a representation of this employee's address (optional).</p>
   */
  public String getAddress()
  {
    // Returns the whole address as XML text, the same form that setAddress accepts.
    return address.getXmlText();
  }

  /**
   * Returns the Employee's main Phone number. (Max length 21)
   */
  public String getPhone()
  {
    return phone.getValue();
  }

  /**
   * Returns the Employee's alternate Phone number. (Max length 21)
   */
  public String getAltPhone()
  {
    return altPhone.getValue();
  }

  /**
   * Returns the Employee's Social Security number. (Max length 15)
   */
  public String getSsn()
  {
    return ssn.getValue();
  }

  /**
   * Returns the Employee's e-mail address. (Max length 99)
   */
  public String getEmail()
  {
    return email.getValue();
  }

  /**
   * Returns the Employee Type.
   */
  public int getEmployeeType()
  {
    return employeeType.getValue();
  }

  /**
   * Returns the Employee's gender.
   */
  public int getGender()
  {
    return gender.getValue();
  }

  /**
   * Returns the Employee's hired date.
   */
  public String getHiredDate()
  {
    return hiredDate.getValue();
  }

  /**
   * Returns the Employee's released date.
   */
  public String getReleasedDate()
  {
    return releasedDate.getValue();
  }

  /**
   * Returns the Employee's account number. (Max length 99)
   */
  public String getAccountNumber()
  {
    return accountNumber.getValue();
  }

  /**
   * Replaces the Employee's notes.
   */
  public void setNotes(String s)
    throws ValidationException
  {
    notes.setValue(s);
  }

  /**
   * Sets the Employee's full name.
   */
  public void setFullName(String s)
    throws ValidationException
  {
    // Goes through the builder's setNameAndLock, not through a plain field setter like the other
    // setters.
    fullName.setNameAndLock(s);
  }

  /**
   * Replaces the current Employee's Job Title.
   */
  public void setJobTitle(String s)
    throws ValidationException
  {
    jobTitle.setValueString(s);
  }

  /**
   * <p>Sets the Employee's Address from XML text. (optional)</p>
   */
  public void setAddress(String xmlText)
    throws ValidationException
  {
    address.setFromXml(xmlText);
  }

  /**
   * Replaces the current Employee's main Phone number. (Max length 21)
   */
  public void setPhone(String s)
    throws ValidationException
  {
    phone.setValueString(s);
  }

  /**
   * Replaces the current Employee's alternate Phone number. (Max length 21)
   */
  public void setAltPhone(String s)
    throws ValidationException
  {
    altPhone.setValueString(s);
  }

  /**
   * Replaces the current Employee's Social Security number. (Max length 15)
   */
  public void setSsn(String s)
    throws ValidationException
  {
    ssn.setValueString(s);
  }

  /**
   * Replaces the current Employee's e-mail address. (Max length 99)
   */
  public void setEmail(String s)
    throws ValidationException
  {
    email.setValueString(s);
  }

  /**
   * Replaces the current Employee's Type.
   */
  public void setEmployeeType(int i) throws ValidationException
  {
    employeeType.setValue(i);
  }

  /**
   * Replaces the current Employee's gender.
   */
  public void setGender(int i)
    throws ValidationException
  {
    gender.setValue(i);
  }

  /**
   * Replaces the current Employee's hired date.
   */
  public void setHiredDate(String s)
    throws ValidationException
  {
    hiredDate.setValueString(s);
  }

  /**
   * Replaces the current Employee's released date.
   */
  public void setReleasedDate(String s)
    throws ValidationException
  {
    releasedDate.setValueString(s);
  }

  /**
   * Replaces the current Employee's account number. (Max length 99)
   */
  public void setAccountNumber(String s)
    throws ValidationException
  {
    accountNumber.setValueString(s);
  }

  /**
   * Returns the employee's Payroll Frequency.
   */
  public int getPayrollFrequency()
  {
    // Frequency is read from payrollInfo's pay period; setPayrollFrequency writes the same value.
    return payrollInfo.getPayPeriod();
  }

  /**
   * Returns the employee's Payroll Account number.
   */
  public String getPayrollAccount()
  {
    // Reads className on payrollInfo; setPayrollAccount writes the same value.
    return payrollInfo.getClassName();
  }

  /**
   * Returns the employee's Payroll Routing number.
   */
  public String getPayrollRoute()
  {
    // Reads classCode on payrollInfo; setPayrollRoute writes the same value.
    return payrollInfo.getClassCode();
  }

  /**
   * Returns the employee's Payroll Code.
   */
  public int getPayrollCode()
  {
    // Reads timeDataMode on payrollInfo; setPayrollCode writes the same value.
    return payrollInfo.getTimeDataMode();
  }

  /**
   * Replaces the employee's Payroll Frequency.
   */
  public void setPayrollFrequency(int i)
    throws ValidationException
  {
    payrollInfo.setPayPeriod(i);
  }

  /**
   * Replaces the employee's Payroll Account number.
   */
  public void setPayrollAccount(String s)
    throws ValidationException
  {
    payrollInfo.setClassName(s);
  }

  /**
   * Replaces the employee's Payroll Routing number.
   */
  public void setPayrollRoute(String s)
    throws ValidationException
  {
    payrollInfo.setClassCode(s);
  }

  /**
   * Replaces the employee's Payroll Code.
   */
  public void setPayrollCode(int i)
    throws ValidationException
  {
    payrollInfo.setTimeDataMode(i);
  }

  /**
   * Replaces the employee's Sick Time.
   */
  public void setSickHours(EmployeeTimeOff hours)
  {
    // The given object is stored as is and renamed SickHours, so it is set apart from the vacation
    // entry of the same type; passing null throws NullPointerException on the next line.
    payrollInfo.sickHours = hours;
    payrollInfo.sickHours.setElementName("SickHours");
  }

  /**
   * Replaces the employee's Vacation Time.
   */
  public void setVacationHours(EmployeeTimeOff hours)
  {
    // Same pattern as setSickHours, but the object is renamed VacationHours; null also throws on
    // the next line.
    payrollInfo.vacationHours = hours;
    payrollInfo.vacationHours.setElementName("VacationHours");
  }

  /**
   * Returns the employee's Payroll Earnings.
   */
  public Vector getPayrollItems()
  {
    // Returns the earnings Vector held by payrollInfo.
    return payrollInfo.getEarnings();
  }

  /**
   * Returns the employee's Sick Time.
   */
  public EmployeeTimeOff getSickHours()
  {
    return payrollInfo.sickHours;
  }

  /**
   * Returns the employee's Vacation Time.
   */
  public EmployeeTimeOff getVacationHours()
  {
    return payrollInfo.vacationHours;
  }

  @Override
  protected String getOrSetProperty(FieldRequest th)
    throws ValidationException
  {
    // A query on ClearEarningsFlag reports True when payrollInfo has no earnings and False
    // otherwise; a non-query passes the path's boolean to clearEarningsIfSet and then falls to the
    // empty-string return.
    if(th.matches("ClearEarningsFlag"))
      {
        if(th.isQuery())
          return payrollInfo.hasNoEarnings() ? "True" : "False";
        else
          payrollInfo.clearEarningsIfSet(th.getBoolValue());
      }
    else if(th.matches("JobTitle"))
      {
        // JobTitle is served through the public getter and setter, so both paths read and write
        // the same jobTitle field.
        if(th.isQuery())
          return getJobTitle();
        else
          setJobTitle(th.getStringValue());
      }
    else
      return super.getOrSetProperty(th);
    // Reached only after a set on one of the two paths above; queries and all other paths have
    // already returned.
    return "";
  }

  @Override
  protected void prepareOperation(int requestType)
    throws ValidationException
  {
    // Only request type 0 is checked, and at least one of the five name parts must hold data; for
    // example, a record with only lastName set passes, while an empty one fails with code 201.
    // Other request types skip this check.
    if(requestType == 0)
      {
        // a request of type 0 must specify the employee's name in some way
        if(!(employeeName.hasData() || salutation.hasData() || firstName.hasData() ||
          middleInitial.hasData() || lastName.hasData()))
          throw new QuickBooksException(201,"You must specify an employee name.");
      }
  }

  /**
   * Leaves the name unchanged.
   */
  @Override
  String encodeName(String s)
  {
    // Overrides the base encoding so that names pass through unchanged.
    return s;
  }

  @Override
  protected String buildRequestBody(int requestType)
    throws ValidationException
  {
    // addr2 is set from the write context before the base beforeWrite runs, so the base call sees
    // the updated address.
    address.setAddr2(getWriteContext());
    return super.buildRequestBody(requestType);
  }

  /**
   * Addr2 of the address as it stands; writing it back re-checks it as XML text before the
   * request is built.
   */
  private String getWriteContext()
  {
    return address.getAddr2();
  }



}
