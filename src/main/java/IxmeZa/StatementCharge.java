/*
 * Models a customer statement charge as a ComponentBase whose data lives in typed field objects:
 * customer, item and account references, dates, amounts, quantity, text and read-only transaction
 * metadata. initFields builds these fields and registers them in the fields array, and the getters
 * and setters below only forward to the matching field. Version rules sit in two places: setValue
 * rejects input below version 2.0, and checkVersion requires 3.0 before any modification. Three
 * fields also carry their own version include filters.
 */
package IxmeZa;

import java.util.Vector;

public class StatementCharge extends TxnRequestBase {
	RefDataField customer;
	DateField txnDate;
	SimpleField refNumber;
	RefDataField item;
	RateDataField quantity;
	SimpleField desc;
	RefDataField arAccount;
	RefDataField classRef;
	DateField billedDate;
	DateField dueDate;
	RefDataField overrideItemAccount;
	SimpleField unitOfMeasure;
	AmountDataField amount;
	AmountDataField balanceRemaining;
	AmountDataField rate;
	SimpleField txnId;
	SimpleField timeCreated;
	SimpleField timeModified;
	SimpleField editSequence;
	SimpleField txnNumber;
	RefDataField overrideUomSet;
	BoolField paid;
	
	/**
	 * Both index hooks return the fixed value -1 for this component.
	 */
	@Override
	int getItemIndex() {
		return -1;
	}

	@Override
	int getSecondaryItemIndex() {
		return -1;
	}

	@Override
	String getTypeName() {
		return "Charge";
	}
	
    /**
     * The owner is stored only when it is an OwnerContext; any other object leaves the inherited
     * owner field unchanged. initFields runs before setIncludeLineItems(false), so the fields
     * exist by the time that flag is set.
     */
    public StatementCharge(Object owner, Object obj) {
        super(obj);
        if(owner instanceof OwnerContext) {
            this.messageListener = (OwnerContext) owner;
        }
        initFields();
        setIncludeLineItems(false);
    }
    
    @Override
    protected void initFields() {
        // Each field receives this component, a default value, a property name, an element tag and
        // numeric codes that the field classes interpret.
        timeCreated = new SimpleField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
        timeModified = new SimpleField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
        editSequence = new SimpleField(this, "", "EditSequence", "EditSequence", 2, 0, 2, 16);
        customer = new RefDataField(this,"", "Customer", "CustomerRef", 0, 1, 2);
        txnDate = new DateField(this,"","TransactionDate","TxnDate", 1, 1, 2); 
        refNumber =  new SimpleField(this,"","RefNumber","RefNumber", 1, 1, 2);
        item = new RefDataField(this,"","Item","ItemRef", 0, 1, 2);
        quantity = new RateDataField(this,"","Quantity","Quantity", 1, 1, 2);
        rate = new AmountDataField(this,"","Rate","Rate", 1, 1, 2);
        desc = new SimpleField(this,"","Desc","Desc", 1, 1, 2);
        arAccount = new RefDataField(this,"","ARAccount","ARAccountRef", 1, 1, 2);  
        classRef = new RefDataField(this,"","Class", "ClassRef", 1, 1, 2);
        billedDate = new DateField(this,"","BilledDate","BilledDate", 1, 1, 2);
        dueDate = new DateField(this,"","DueDate","DueDate", 1, 1, 2);
        overrideItemAccount = new RefDataField(this,"","OverrideItemAccount","OverrideItemAccountRef", 1, 1, 2);
        unitOfMeasure = new SimpleField(this,"","UnitOfMeasure","UnitOfMeasure", 1, 1, 2);
        txnId = new SimpleField(this,"","Id","TxnID", 2, 0, 2);
        editSequence = new SimpleField(this,"","EditSequence","EditSequence", 2, 0, 2, 16);
        overrideUomSet = new RefDataField(this,"","OverrideUOMSet", "OverrideUOMSetRef", 2, 1, 2);
        balanceRemaining = new AmountDataField(this,"","BalanceRemaining","BalanceRemaining", 2, 2, 0);
        txnNumber = new SimpleField(this,"","TransactionNumber","TxnNumber", 2, 2, 0);
        paid = new BoolField(this, false,"IsPaid","IsPaid", 2, 2, 0);
        // linkedTxnList is inherited from the base class rather than declared here, but it is
        // built and registered like the other fields.
        linkedTxns = new LinkedTxnList(this,"LinkedTxn","","LinkedTxn","", 2, 2, 0);
        amount = new AmountDataField(this,"","Amount","Amount", 1, 1, 2);
        // Only these three fields receive version strings through setIncludeFilter: 7.0 for the
        // unit-of-measure pair and 3.0 for overrideItemAccount.
        unitOfMeasure.setIncludeFilter("7.0");
		overrideUomSet.setIncludeFilter("7.0");
		overrideItemAccount.setIncludeFilter("3.0");
        // The array is sized to exactly the 23 fields registered below, so adding a field means
        // raising this size. The order of registration is the order the fields sit in the array.
        fields = new FieldBase[23];
        fieldCount = 0;
        fields[fieldCount++] = txnId;
        fields[fieldCount++] = timeCreated;
        fields[fieldCount++] = timeModified;
        fields[fieldCount++] = editSequence;
        fields[fieldCount++] = txnNumber;
        fields[fieldCount++] = customer;
        fields[fieldCount++] = txnDate;
        fields[fieldCount++] = refNumber;
        fields[fieldCount++] = item;
        fields[fieldCount++] = quantity;
        fields[fieldCount++] = unitOfMeasure;
        fields[fieldCount++] = overrideUomSet;
        fields[fieldCount++] = rate;
        fields[fieldCount++] = amount;
        fields[fieldCount++] = balanceRemaining;
        fields[fieldCount++] = desc;
        fields[fieldCount++] = arAccount;
        fields[fieldCount++] = classRef;
        fields[fieldCount++] = billedDate;
        fields[fieldCount++] = dueDate;
        fields[fieldCount++] = overrideItemAccount;
        fields[fieldCount++] = paid;
        fields[fieldCount++] = linkedTxns;
    }

    /**
     * Throws error 752 when the configured version is below 3.0, so statement charges cannot be
     * modified under older versions.
     */
    @Override
    protected void rejectUpdate() throws ValidationException {
        if(!isVersionAtLeast("3.0"))
            throw new QuickBooksException(752, "QBXMLVersion must be 3.0 or higher to modify Statement Charges.");
    }
	
	@Override
	public void setQbxmlVersion(String val) throws ValidationException {
		// The incoming value itself must name version 2.0 or later; otherwise error 752 is thrown
		// and the base class never receives it.
		if (!isVersionAtLeast(val,"2.0")) {
			throw new QuickBooksException(752, "The StatementCharge component requires"
					+ " that QBXMLVersion be 2.0 or higher.");
		}
		super.setQbxmlVersion(val);
	}
	
	/*
	 * Accessors for the fields (no validation occurs)
	 */
	public String getCustomerFullName()	{
		return customer.getFullName();
	}
	
	public String getCustomerListId()	{
		return customer.getListId();
	}

	public String getArAccountFullName()	{
		return arAccount.getFullName();
	}
	
	public String getArAccountListId()	{
		return arAccount.getListId();
	}

	/**
	 * Amount, balance and rate are returned as text from their AmountDataField objects, not as
	 * numbers.
	 */
	public String getAmount() {
		return amount.getValueText();
	}
	
	public String getBalanceRemaining()	{
		return balanceRemaining.getValueText();
	}
	
	public String getBilledDate()	{
		return billedDate.getDate();
	}
	
	public String getClassFullName()	{
		return classRef.getFullName();
	}
	
	public String getClassListId()	{
		return classRef.getListId();
	}
	
	public String getDesc()	{
		return desc.getText();
	}
	
	public String getDueDate()	{
		return dueDate.getDate();
	}
	
	/**
	 * paid can be read here but has no setter.
	 */
	public boolean isPaid()	{
		return paid.getValue();
	}
	
	public String getItemListId() {
		return item.getListId();
	}
	
	public String getItemFullName() {
		return item.getFullName();
	}
	
	/**
	 * Returns the vector that the linked transaction list gives back from getItems.
	 */
	public Vector getLinkedTxns()	{
		return linkedTxns.getItems();
	}
	
	/**
	 * Quantity is read with getValue and written with assign, unlike the amount fields, which use
	 * getValueText and setRawValue.
	 */
	public String getQuantity()	{
		return quantity.getValue();
	}
	
	public String getRate()	{
		return rate.getValueText();
	}
	
	public String getRefNumber()	{
		return refNumber.getText();
	}
	
	public String getTxnDate()	{
		return txnDate.getDate();
	}
	
	/**
	 * txnId and balanceRemaining have getters only; the setters below cover the fields a caller
	 * may change.
	 */
	public String getTxnId()	{
		return txnId.getText();
	}

	/*
	 * Setting the Fields
	 */
	public void setCustomerFullName(String val) throws ValidationException {
		customer.setFullName(val);
	}
	
	public void setCustomerListId(String val) throws ValidationException {
		customer.setListId(val);
	}
	
	public void setArAccountFullName(String val) throws ValidationException	{
		arAccount.setFullName(val);
	}
	
	public void setArAccountListId(String val) throws ValidationException {
		arAccount.setListId(val);
	}
	
	public void setAmount(String val) throws ValidationException {
		amount.setRawValue(val);
	}
	
	public void setBilledDate(String val) throws ValidationException {
		billedDate.setDate(val);
	}
	
	public void setClassFullName(String val) throws ValidationException {
		classRef.setFullName(val);
	}
	
	public void setClassListId(String val) throws ValidationException {
		classRef.setListId(val);
	}
	
	public void setDesc(String val) throws ValidationException {
		desc.setText(val);
	}
	
	public void setDueDate(String val) throws ValidationException {
		dueDate.setDate(val);
	}
	
	public void setItemListId(String val) throws ValidationException {
		item.setListId(val);
	}
	
	public void setItemFullName(String val ) throws ValidationException	{
		item.setFullName(val);
	}

	public void setQuantity(String val) throws ValidationException {
		quantity.assign(val);
	}
	
	public void setRate(String val) throws ValidationException {
		rate.setRawValue(val);
	}

	public void setRefNumber(String val) throws ValidationException {
		refNumber.setText(val);
	}
	
	public void setTxnDate(String val) throws ValidationException {
		txnDate.setDate(val);
	}
}
