/*
 * Models one time-tracking transaction as sixteen typed field objects, which are handed to the
 * superclass through the inherited fields array. The constructor calls initFields right after
 * super, so every field exists before any setter or getter runs. Setters and getters forward to
 * those field objects. setBillableStatus keeps the enum and the two integer billing flags in step.
 * The trailing one-line members expose inherited connection, request, reply and version state
 * under other names.
 */
package IxmeZa;

public class TimeTrackingTxn extends TxnRequestBase
{
    OtherField txnId;
    OtherField timeCreated;
    OtherField timeModified;
    OtherField editSequence;
    DateField transactionDate;
    ListReference employee;
    ListReference customer;
    ListReference serviceItem;
    DurationValue duration;
    ListReference classRef;
    ListReference payrollWageItem;
    OtherField notes;
    IntField isBillable;
    IntField isBilled;  
    DollarAmount rate;
    EnumField billableStatus;
    /** Owner of the component, when it implements StatusListener. */
    StatusListener statusListener;

    @Override
    String getIdQueryEnd()
    {
        // Builds the closing markup of an id query from the type name. With "TimeTracking" it
        // yields "</TxnID></TimeTrackingQueryRq>".
        return "</TxnID></" + this.getTypeName() + "QueryRq>";
    }

    @Override
    String getTypeName()
    {
        return("TimeTracking");
    }

    @Override
    int getItemIndex()
    {
        return(-1);
    }

    @Override
    int getSecondaryItemIndex()
    {
        return(-1);
    }

    @Override
    protected void initFields()
    {
        // The array length and fieldCount must both equal the number of slots filled below, 16.
        // Adding a field means raising both and assigning the new slot.
        fields = new FieldBase[16];
        fieldCount = 16;

        txnId = new OtherField(this, "", "Id", "TxnID", 2, 0, 0);
        timeCreated = new OtherField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
        timeModified = new OtherField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
        editSequence = new OtherField(this, "", "EditSequence", "EditSequence", 2, 0, 0, 16);
        transactionDate = new DateField(this, "", "TransactionDate", "TxnDate", 0, 1, 2);
        employee = new ListReference(this, "", "Employee", "EntityRef", 0, 0, 2);
        customer = new ListReference(this, "", "Customer", "CustomerRef", 3, 1, 2);
        serviceItem = new ListReference(this, "", "ServiceItem", "ItemServiceRef", 3, 1, 2);
        rate = new DollarAmount(this, "", "Rate", "Rate", 1, 2, 2);
        duration = new DurationValue(this, 0, "Duration", "Duration", 0, 0, 2);
        classRef = new ListReference(this, "", "Class", "ClassRef", 1, 1, 2);
        payrollWageItem = new ListReference(this, "", "PayrollWageItem", "PayrollItemWageRef", 1, 1, 2);
        notes = new OtherField(this, "", "Notes", "Notes", 1, 1, 2, 4095);
        isBillable = new IntField(this, 0, "IsBillable", "IsBillable", 1, 1, 2);
        isBilled = new IntField(this, 0, "IsBilled", "IsBilled", 2, 1, 0);
        billableStatus = new EnumField(this, 0, "BillableStatus","BillableStatus" , 1, 1, 2, 3);
        // BillableStatus starts marked not present and maps codes 1, 2 and 3 to Billable,
        // NotBillable and HasBeenBilled. It carries an include filter of "6.0", while IsBillable
        // and IsBilled carry exclude filters of "5.0".
        billableStatus.setPresent(false);
        billableStatus.setValueAt("Billable", 1);
        billableStatus.setValueAt("NotBillable", 2);
        billableStatus.setValueAt("HasBeenBilled", 3);
        billableStatus.setIncludeFilter("6.0");
        isBillable.setExcludeFilter("5.0");
        isBilled.setExcludeFilter("5.0");

        // Slot order differs from construction order: rate sits at 8 before duration at 9, and
        // billableStatus at 13 comes before isBillable and isBilled.
        fields[0] = txnId;
        fields[1] = timeCreated;
        fields[2] = timeModified;
        fields[3] = editSequence;
        fields[4] = transactionDate;
        fields[5] = employee;
        fields[6] = customer;
        fields[7] = serviceItem;
        fields[8] = rate;
        fields[9] = duration;
        fields[10] = classRef;
        fields[11] = payrollWageItem;
        fields[12] = notes;
        fields[13] = billableStatus;
        fields[14] = isBillable;
        fields[15] = isBilled;
    }

    public TimeTrackingTxn(Object listener, Object owner)
    {
        // super(owner) runs before initFields, so the typed fields are still null during
        // superclass construction. The listener is stored in both statusListener and the inherited
        // messageListener only when it implements StatusListener; otherwise both stay unset.
        super(owner);

        initFields();

        if (listener instanceof StatusListener) this.statusListener = (StatusListener)listener;
        if (listener instanceof StatusListener) this.messageListener = (StatusListener)listener;
    }

    public void setTransactionDate(String s) throws QbException
    {
        transactionDate.setValue(s);
    }

    public void setEmployeeId(String s) throws QbException
    {
        employee.setListId(s);
    }

    public void setEmployeeName(String s) throws QbException
    {
        employee.setFullName(s);
    }
    
    public void setCustomerId(String s) throws QbException
    {
        customer.setListId(s);
    }

    public void setCustomerName(String s) throws QbException
    {
        customer.setFullName(s);
    }
    
    public void setServiceItemId(String s) throws QbException
    {
        serviceItem.setListId(s);
    }

    public void setServiceItemName(String s) throws QbException
    {
        serviceItem.setFullName(s);
    }
    
    public void setPayrollWageItemId(String s) throws QbException
    {
        payrollWageItem.setListId(s);
    }

    public void setPayrollWageItemName(String s) throws QbException
    {
        payrollWageItem.setFullName(s);
    }
      
    public void setDuration(String s) throws QbException
    {
        // Duration text is parsed by parseColonFormat, and getDuration renders it back through
        // toColonString.
        duration.parseColonFormat(s);
    }

    public void setNotes(String s) throws QbException
    {
        notes.setValue(s);
    }
    public String getTxnId()
    {
        return txnId.getValue();
    }

    public String getTransactionDate()
    {
        return transactionDate.getValue();
    }

    public String getEmployeeId()
    {
        return employee.getListId();
    }

    public String getEmployeeName()
    {
        return employee.getFullName();
    }

    public String getCustomerId()
    {
        return customer.getListId();
    }
    
    public String getServiceItemId()
    {
        return serviceItem.getListId();
    }
    
    public String getServiceItemName()
    {
        return serviceItem.getFullName();
    }
    
    public String getPayrollWageItemId()
    {
        return payrollWageItem.getListId();
    }
    
    public String getPayrollWageItemName()
    {
        return payrollWageItem.getFullName();
    }
    
    public String getCustomerName()
    {
        return customer.getFullName();
    }

    public String getDuration()
    {
        return duration.toColonString();
    }

    public String getNotes()
    {
        return notes.getValue();
    }
    
    public int getBillableStatusValue()
    {
        return this.billableStatus.getValue();
    }      

    @Override
    protected int rejectSpecialField(int f, int m) throws QbException
    {
        switch (f)
        {
            // Cases 6 and 7 give the same answer: 0 when isBillable holds 1, otherwise 1. Any
            // other f throws error 904.
            case 6: return(isBillable.getIntValue() == 1 ? 0 : 1);

            case 7: return(isBillable.getIntValue() == 1 ? 0 : 1);

        }

        throw(new QuickBooksException(904, "Internal error: Unknown usage for field " + f));
    }

    @Override
    protected void rejectUpdate() throws QbException
    {
        // Updates are refused with error 752 unless isVersionAtLeast("6.0") holds.
        if (!this.isVersionAtLeast("6.0"))
        {
            throw(new QuickBooksException(752, "QBXMLVersion must be 6.0 or higher to modify Time Tracking transactions."));
        }
    } 
    
    public void setBillableStatus(int val)
    {
        // Both flags are cleared before one is set, so changing status never leaves a stale flag.
        // A value of 1 sets isBillable to 1, 2 sets isBillable to 2, and 3 sets isBilled to 1. Any
        // other value leaves both at 0, while the enum still takes val.
        this.billableStatus.setIntValue(val);
        this.isBillable.setIntValue(0);
        this.isBilled.setIntValue(0);
        if(val == 1) isBillable.setIntValue(1);
        if(val == 2) isBillable.setIntValue(2);
        if(val == 3) isBilled.setIntValue(1);
    }       
    

    // Members as BillingFacade names them. DueDate (get) / ClosingXml (set) = the connection
    // string, IssueDate = the request last built, Expiry = the id of the request message set,
    // Flag = the request mode (0 online: requests are sent, 1 offline: only built), Reference =
    // the reply (setting it parses a reply), Memo = the qbXML version, Target = the class (full
    // name), Source = the time entry to read by its TxnID, Enabled = the debug trace.

    /** Raised by the owner while it applies default values. */
    public boolean initializing = false;

    public void setEnabled(boolean value) { setDebugTrace(value); }
    public String getDueDate() { return getConnectionString(); }
    /**
     * Null becomes "" before it reaches the superclass. setIssueDate and setExpiry do the same,
     * and setReference parses "" for null.
     */
    public void setClosingXml(String value) throws QbException { setConnectionString(value == null ? "" : value); }
    public String getIssueDate() { return getRequestXml(); }
    /**
     * Writes the inherited requestXml field directly, not through a setter.
     */
    public void setIssueDate(String value) { requestXml = value == null ? "" : value; }
    public String getExpiry() { return getMessageSetId(); }
    public void setExpiry(String value) { setMessageSetId(value == null ? "" : value); }
    public int getFlag() { return getRequestMode(); }
    public void setFlag(int value) throws QbException { setRequestMode(value); }
    public String getReference() { return getResponseXml(); }
    public void setReference(String value) throws QbException { parseResponse(value == null ? "" : value); }
    public String getMemo() { return getQbxmlVersion(); }

    /**
     * Null or empty text leaves the current version as it is rather than clearing it.
     */
    public void setMemo(String value) throws QbException
    {
        if (value != null && !value.equals(""))
        {
            setQbxmlVersion(value);
        }
    }

    /**
     * Only the full name of the class reference is written; its list id is left untouched.
     */
    public void setTarget(String value) throws QbException { classRef.setFullName(value); }
    /**
     * Passes the id to the inherited getById, so reading an entry by TxnID goes through the
     * superclass path.
     */
    public void setSource(String txnId) throws QbException { getById(txnId); }
}
