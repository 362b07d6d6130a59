/*
 * Represents a purchase order as a fixed table of 36 typed field objects that the superclass
 * TransactionBase works through. The constructor keeps the parent only when it is a RecordParent
 * and then calls initFields. initFields builds every field with two names, attaches version limits
 * and puts each field into its own slot of the fields array. Getters and setters pass straight
 * through to those field objects, so value storage and setter failures come from the field
 * classes. getLineFieldIndex points the superclass at slot 30, the line list, and
 * checkModifySupported rejects modifications below version 2.1.
 */
package IxmeZa;

import java.util.Vector;

/**
 * A class for representing Purchase Orders.
 */
public class PurchaseOrder extends TxnRequestBase
{
	/**
	 * Every field declared here is null until initFields runs; the constructor calls it, and every
	 * accessor below dereferences one of these fields.
	 */
	SimpleField txnId;
	/**
	 * Built as a DurationBase with 0 as its starting argument and stored in slot 4; this class
	 * gives it no getter or setter.
	 */
	DurationBase transactionNumber;
	/**
	 * Each RefDataField carries both a full name and a list ID, and each getter and setter below
	 * calls only the matching method of the field.
	 */
	RefDataField vendor, shipTo;
	SimpleField refNumber;	
	/**
	 * Dates go in and out as strings; any format rule is left to DateField.setValue, which can
	 * throw QbException.
	 */
	DateField transactionDate, expectedDate, dueDate;
	/**
	 * Each address is exchanged as one string through getAddress and setAddress.
	 */
	AddressField shippingAddress, vendorAddress;
	RefDataField shipMethod;
	/**
	 * Only read in this class; it takes the same trailing 2, 2, 0 integers as other fields that
	 * have no setter here, such as timeCreated and currency.
	 */
	AmountDataField totalAmount;
	SimpleField memo, vendorMessage;
	BoolField isToBePrinted;
	RefDataField terms;
	/**
	 * These three sit in slots 1 to 3 and have no accessors in this class.
	 */
	SimpleField timeCreated, timeModified, editSequence;
	SimpleField fob;
	RefDataField classRef;
	/**
	 * Stored in slot 30, the index that getLineFieldIndex returns, and read by getLineItems.
	 */
	LineItemListField purchaseOrderLines;
	/**
	 * Kept as an int rather than a boolean, so getManuallyClosed and setManuallyClosed pass whole
	 * numbers; it is built with 0 as its starting value.
	 */
	IntDataField isManuallyClosed;
	BoolField isFullyReceived;
	BoolField isToBeEmailed;
	BoolField isTaxIncluded;
	/**
	 * Written through assignValue rather than setValue, and limited to version 6.0 and later.
	 */
	SimpleField other1, other2;
	RefDataField salesTaxCode;
	/**
	 * Marked read-only and limited to version 8.0 and later in initFields; this class has no
	 * setter for it.
	 */
	RefDataField currency;
	RefDataField template;
		
	/**
	 * Constant type name returned for every purchase order.
	 */
	@Override
	String getTypeName()
	{
		return "PurchaseOrder";
	}
	/**
	 * -1 lies outside the slots 0 to 35 of the fields array, so it names no slot; only slot 30
	 * holds line items.
	 */
	@Override
	int getSecondaryItemIndex()
	{
		return -1;
	}
	/**
	 * Must equal the slot given to purchaseOrderLines in initFields; if one moves without the
	 * other, this index names a different field.
	 */
	@Override
	int getItemIndex()
	{
		return 30;
	}	
	@Override
	protected void initFields()
	{
		// Array length and fieldCount must both be 36, one past the highest slot used (35); adding
		// a field means raising both and giving it a slot that no other field uses.
		fields = new FieldBase[36];
		fieldCount = 36;        
		
		// Each constructor receives this record, a starting value, two names (here Id and TxnID)
		// and three integers; some SimpleFields take a fourth integer, such as 20 for refNumber
		// and 4095 for memo.
		txnId = new SimpleField(this, "", "Id", "TxnID", 2, 0, 2);
		transactionNumber = new DurationBase(this, 0, "TransactionNumber", "TxnNumber", 2, 2, 0); 
		vendor = new RefDataField(this, "", "Vendor", "VendorRef", 1, 1, 2);
		shipTo = new RefDataField(this, "", "ShipTo", "ShipToEntityRef", 1, 1, 2);
		refNumber = new SimpleField(this, "", "RefNumber", "RefNumber", 1, 1, 2, 20);
		transactionDate = new DateField(this, "", "TransactionDate", "TxnDate", 1, 1, 2);
		expectedDate = new DateField(this, "", "ExpectedDate", "ExpectedDate", 1, 1, 2);
		dueDate = new DateField(this, "", "DueDate", "DueDate", 1, 1, 2);
		// The line list gets four names, two for single lines and two for line groups, and is the
		// field placed in slot 30.
		purchaseOrderLines = new LineItemListField(this, "PurchaseOrderLine", "PurchaseOrderLineGroup", "PurchaseOrderLineRet",
				"PurchaseOrderLineGroupRet", 0, 0, 2);
		shippingAddress = new AddressField(this, "", "ShippingAddress", "ShipAddress", 1, 1, 2);
		vendorAddress = new AddressField(this, "", "VendorAddress", "VendorAddress", 1, 1, 2);
		shipMethod = new RefDataField(this, "", "ShipMethod", "ShipMethodRef", 1, 1, 2);
		totalAmount = new AmountDataField(this, "", "TotalAmount", "TotalAmount", 2, 2, 0);
		memo = new SimpleField(this, "", "Memo", "Memo", 1, 1, 2, 4095);
		vendorMessage = new SimpleField(this, "", "VendorMessage", "VendorMsg", 1, 1, 2, 99);
		isToBePrinted = new BoolField(this, true, "IsToBePrinted", "IsToBePrinted", 1, 1, 2);
		terms = new RefDataField(this, "", "Terms", "TermsRef", 1, 1, 2);
		timeCreated = new SimpleField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
		timeModified = new SimpleField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
		editSequence = new SimpleField(this, "", "EditSequence", "EditSequence", 2, 0, 2, 16);
		
		fob = new SimpleField(this, "", "FOB", "FOB", 1, 1, 2, 13);		
		classRef = new RefDataField(this, "", "Class", "ClassRef", 1, 1, 2);
        // linkedTxns, tax1Total, tax2Total, exchangeRate, template and exchangeRateAmount are
        // assigned here but not declared in this class, so they are inherited fields.
        linkedTxns = new LinkedTxnList(this, "LinkedTxnList", "", "LinkedTxn", "", 2, 2, 0);
        tax1Total = new AmountDataField(this, "", "Tax1Total", "Tax1Total", 1, 1, 2);
        tax2Total = new AmountDataField(this, "", "Tax2Total", "Tax2Total", 1, 1, 2);
        exchangeRate = new SimpleField(this, "", "ExchangeRate", "ExchangeRate", 1, 1, 2);
        template = new RefDataField(this, "", "Template", "TemplateRef", 1, 1, 2);
        // Unlike its neighbours it takes 2, 1, 2 as its trailing integers, with 0 as its starting
        // value.
        isManuallyClosed = new IntDataField(this, 0, "IsManuallyClosed", "IsManuallyClosed", 2, 1, 2);
		// Built with false, like isToBeEmailed and isTaxIncluded, while isToBePrinted above is
		// built with true.
		isFullyReceived = new BoolField(this, false, "IsFullyReceived", "IsFullyReceived", 2, 2, 0);
		isToBeEmailed = new BoolField(this, false, "IsToBeEmailed", "IsToBeEmailed", 1, 1, 2);
		isTaxIncluded = new BoolField(this, false, "IsTaxIncluded", "IsTaxIncluded", 1, 1, 2);
		salesTaxCode = new RefDataField(this, "", "SalesTaxCode", "SalesTaxCodeRef", 1, 1, 2);
		// Shares both names with exchangeRate but is a RateDataField; the two differ by their
		// version limits, exchangeRate from CA2.0 to CA3.0 and this one from 8.0.
		exchangeRateValue = new RateDataField(this, "", "ExchangeRate", "ExchangeRate", 1, 1, 2);
		other1 = new SimpleField(this, "", "Other1", "Other1", 1, 1, 2);
		other2 = new SimpleField(this, "", "Other2", "Other2", 1, 1, 2);
		
		currency = new RefDataField(this, "", "Currency", "CurrencyRef", 2, 2, 0);

		
		// Version limits are set only after every field exists, because each call goes to an
		// already built field object.
		tax1Total.setMinVersion("CA2.0");
		tax2Total.setMinVersion("CA2.0");
		exchangeRate.setMinVersion("CA2.0");
		
		template.setMinVersion("3.0");
		
		exchangeRateValue.setMinVersion("8.0");
		
		other1.setMinVersion("6.0");
		other2.setMinVersion("6.0");
		isToBeEmailed.setMinVersion("6.0");
		isTaxIncluded.setMinVersion("6.0");
		salesTaxCode.setMinVersion("6.0");
		
		// With both a minimum and a maximum, these three fields apply only within the CA2.0 to
		// CA3.0 range.
		tax1Total.setMaxVersion("CA3.0");
		tax2Total.setMaxVersion("CA3.0");
		exchangeRate.setMaxVersion("CA3.0");
		
		// currency is the only field marked read-only here, which matches the lack of a setter for
		// it.
		currency.setMinVersion("8.0");
		currency.markReadOnly();
		
		// Members
		fields[0] = txnId;
		// Slots are filled out of declaration order, and only the index defines the layout; each
		// of the 36 slots 0 to 35 gets exactly one field, so none is left null.
		fields[4] = transactionNumber;
		fields[5] = vendor;
		fields[7] = shipTo;
		fields[10] = refNumber;
		fields[9] = transactionDate;
		fields[15] = expectedDate;
		fields[14] = dueDate;
		fields[30] = purchaseOrderLines;
		fields[12] = shippingAddress;
		fields[11] = vendorAddress;
		fields[16] = shipMethod;
		fields[19] = totalAmount;
		fields[20] = currency;
		fields[21] = memo;
		fields[22] = vendorMessage;
		fields[23] = isToBePrinted;
		fields[13] = terms;
		fields[1] = timeCreated;
		fields[2] = timeModified;
		fields[3] = editSequence;
		fields[17] = fob;
		fields[6] = classRef;
		fields[31] = linkedTxns; 
		fields[32] = tax1Total;
		fields[33] = tax2Total;
		fields[34] = exchangeRate;
		fields[8] = template;
		fields[18] = isManuallyClosed;
		fields[24] = isToBeEmailed;
		fields[25] = isTaxIncluded;
		fields[26] = salesTaxCode;
		fields[27] = other1;
		fields[28] = other2; 
		fields[29] = exchangeRateValue;
		fields[35] = isFullyReceived;
	}
	/**
     * Container Constructor.
     * 
     *@param parent The parent object, kept if it is a <code>RecordParent</code>
     *@param obj    The object passed on to the superclass
     */ 
    public PurchaseOrder(Object parent, Object obj)
    {
    	// super(obj) must come first in Java; parent is assigned before initFields so it is set
    	// while the fields are built, and a parent of any other type leaves parent as the
    	// superclass set it.
    	super(obj);
    	if (parent instanceof RecordParent)
    		this.messageListener = (RecordParent)parent;
		// Must run in the constructor because every accessor dereferences a field that only
		// initFields creates.
		initFields();
    }    
    
    /**
    * Returns the Transaction ID of the record.
    *
    *@return The Transaction ID of the record.    	
    */
    public String getTxnId()
    {
    	return txnId.getValue();
    }
    
    /**
    * Returns the Vendor's name for the record.
    *
    *@return The Vendor's name for the record.
    */
    public String getVendorFullName()
    {
        // Full name and list ID are two views of the single vendor field.
        return vendor.getFullName(); 
    }    
    
    /**
    * Returns the list ID for the Vendor specified by the record.
    *
    *@return The list ID for the Vendor specified by the record.
    */    
    public String getVendorId()
    {
        return vendor.getListId(); 
    }

    /**
    * Returns the ship to entity's name for the record.
    *
    *@return The ship to entity's name for the record.
    */
    public String getShipToFullName()
    {
        return shipTo.getFullName(); 
    }

    /**
    * Returns the list ID for the ShipTo Entity record associated with this PurchaseOrder.
    *
    *@return The list ID for the associated ShipTo Entity record.
    */    
    public String getShipToId()
    {
        return shipTo.getListId(); 
    }    

    /**
    * Returns the reference number entered for this Purchase Order.
    *
    *@return The reference number entered for this Purchase Order.
    */
    public String getRefNumber()
    {
        return refNumber.getValue();
    }

    /**
    * Returns the transaction date for this Purchase Order, as formatted in 
    * a String.
    *
    *@return The transaction date for this Purchase Order, as formatted in 
    * a String.
    */
    public String getTransactionDate()
    {
        return transactionDate.getValue();
    }

    /**
    * Returns the expected date for this Purchase Order, as formatted in 
    * a String.
    *
    *@return The expected date for this Purchase Order, as formatted in 
    * a String.
    */
    public String getExpectedDate()
    {
        return expectedDate.getValue();
    }

    /**
    * Returns the due date for this Purchase Order, as formatted in 
    * a String.
    *
    *@return The due date for this Purchase Order, as formatted in 
    * a String.
    */
    public String getDueDate()
    {
        return dueDate.getValue();
    }

    /**
    * Returns a string containing the shipping address.
    * 
    *@return The shipping address.
    */
    public String getShippingAddress()
    {
        // The whole address comes back as one string from AddressField.
        return shippingAddress.getAddress();
    }

    /**
    * Returns a string containing the vendor's address.
    * 
    *@return The vendor's address.
    */
    public String getVendorAddress()
    {
        return vendorAddress.getAddress();
    }

    /**
    * Returns the ship method entity selected for the record.
    *
    *@return The ship method entity selected for the record.
    */
    public String getShipMethodFullName()
    {
        return shipMethod.getFullName(); 
    }
    
    /**
    * Returns the List ID for the Ship Method class entered in this record.
    *
    *@return The List ID for the Ship Method class entered in this record.
    */    
    public String getShipMethodId()
    {
        return shipMethod.getListId(); 
    }    
    
    /**
    * Returns the total amount for this Purchase Order.
    *
    *@return The total amount for this Purchase Order.
    */
    public String getTotalAmount()
    {
        return totalAmount.getValue();
    }

    /**
    * Returns the memo entered by the user in this Purchase Order.
    *
    *@return The memo entered for this Purchase Order.
    */
    public String getMemo()
    {
        return memo.getValue();
    }

    /**
    * Returns the vendor message entered by the user in this Purchase Order.
    *
    *@return The vendor message entered for this Purchase Order.
    */
    public String getVendorMessage()
    {
        return vendorMessage.getValue();
    }

    /**
    * Returns the value indicating whether this Purchase Order is to be printed.
    * 
    *@return True if the Purchase Order is to be printed, false if not.
    */
    public boolean isToBePrinted()
    {
        // Returns the BoolField value; initFields builds this field with true, unlike the other
        // BoolFields.
        return isToBePrinted.getValue();
    }

    /**
    * Returns the terms entity selected for the record.
    *
    *@return The terms entity selected for the record.
    */
    public String getTermsFullName()
    {
        return terms.getFullName(); 
    }
    
    /**
    * Returns the List ID for the Terms class entered in this record.
    *
    *@return The List ID for the Terms class entered in this record.
    */    
    public String getTermsId()
    {
        return terms.getListId(); 
    }    
    
    /**
    * Returns the value indicating that this Purchase Order has been manually closed by the user.
    * 
    *@return The value indicating that the Purchase Order has been manually closed.
    */
    public int getManuallyClosed()
    {
        // Returns the raw int; the field is not a boolean, so callers must interpret the number.
        return isManuallyClosed.getValue();
    }

    /**
    * Returns the list of Purchase Order line items.
    *
    *@return The list of Purchase Order line items.
    */
    @Override
    public Vector getLineItems()
    {
        // Overrides the superclass method; the Vector comes from the slot-30 line list.
        return purchaseOrderLines.getItems();
    }

    /**
    * Returns the list of linked transactions to this Purchase Order.  
    *
    *@return The list of linked transactions.
    */
    public Vector getLinkedTxns()
    {
        // Reads the inherited linkedTxns field that initFields builds and puts in slot 31.
        return linkedTxns.getItems();
    }    

    /**
     * Returns the value indicating whether this Purchase Order is fully received.
     *
     *@return Whether the Purchase Order is fully received or not.
     */      
    public boolean isFullyReceived()
    {
    	// This class has no setter for this flag.
    	return isFullyReceived.getValue();
    }
    
    /**
    * Returns the value of the user-defined Other1 field, as entered in the record.
    *
    *@return The user-defined Other1 field.
    */
    public String getOther1()
    {
        // Other1 and Other2 are limited to version 6.0 and later by initFields.
        return other1.getValue();
    }
    
    /**
    * Returns the value of the user-defined Other2 field, as entered in the record.
    *
    *@return The user-defined Other2 field.
    */
    public String getOther2()
    {
        return other2.getValue();
    }

    /**
    * Sets the vendor's name for the record.
    *
    *@param vendorFullName The vendor's name for the record.
    *@exception QbException If the value cannot be set.
    */
    public void setVendorFullName(String vendorFullName) throws QbException
    {
        // Failures come as QbException thrown by the field itself; this method adds no checks.
        vendor.setFullName(vendorFullName); 
    }  
        
    /**
    * Sets the list ID for the Vendor specified by the record.
    *
    *@param vendorId The list ID for the Vendor specified by the record.
    *@exception QbException If the value cannot be set.
    */
    public void setVendorId(String vendorId) throws QbException
    {
        vendor.setListId(vendorId); 
    }

    /**
    * Sets the ship to entity's name for the record.
    *
    *@param shipToFullName The ship to entity's name for the record.
    *@exception QbException If the value cannot be set.
    */
    public void setShipToFullName(String shipToFullName) throws QbException
    {
        shipTo.setFullName(shipToFullName); 
    }  
    
    /**
    * Sets the list ID for the ShipTo Entity record associated with this PurchaseOrder.
    *
    *@param shipToId The list ID for the associated ShipTo Entity record.
    *@exception QbException If the value cannot be set.
    */    
    public void setShipToId(String shipToId) throws QbException
    {
        shipTo.setListId(shipToId); 
    } 
    
    /**
    * Sets the reference number entered for this Purchase Order.
    *
    *@param refNumber The reference number entered for this Purchase Order.
    *@exception QbException If the value cannot be set.
    */
    public void setRefNumber(String refNumber) throws QbException
    {
        // this. is required because the parameter has the field's name; without it the call would
        // go to the String and would not compile.
        this.refNumber.setValue(refNumber);
    }

    /**
    * Sets the transaction date for this Purchase Order.
    *
    *@param transactionDate The transaction date for this Purchase Order.
    *@exception QbException If the value cannot be set.
    */
    public void setTransactionDate(String transactionDate) throws QbException
    {
        this.transactionDate.setValue(transactionDate);
    }

    /**
    * Sets the due date for this Purchase Order.
    *
    *@param dueDate The due date for this Purchase Order.
    *@exception QbException If the value cannot be set.
    */
    public void setDueDate(String dueDate) throws QbException
    {
        this.dueDate.setValue(dueDate);
    }

    /**
    * Sets the expected date for this Purchase Order.
    *
    *@param expectedDate The expected date for this Purchase Order.
    *@exception QbException If the value cannot be set.
    */
    public void setExpectedDate(String expectedDate) throws QbException
    {
        this.expectedDate.setValue(expectedDate);
    }

    /**
    * Sets the shipping address.
    * 
    *@param shippingAddress The shipping address.
    *@exception QbException If the value cannot be set.
    */
    public void setShippingAddress(String shippingAddress) throws QbException
    {
        this.shippingAddress.setAddress(shippingAddress);
    }

    /**
    * Sets the vendor's address.
    * 
    *@param vendorAddress The vendor's address.
    *@exception QbException If the value cannot be set.
    */
    public void setVendorAddress(String vendorAddress) throws QbException
    {
        this.vendorAddress.setAddress(vendorAddress);
    }

    /**
    * Sets the ship method entity selected for the record.
    *
    *@param shipMethodFullName The ship method entity selected for the record.
    *@exception QbException If the value cannot be set.
    */
    public void setShipMethodFullName(String shipMethodFullName) throws QbException
    {
        shipMethod.setFullName(shipMethodFullName); 
    }

    /**
    * Sets the List ID for the Ship Method class entered in this record.
    *
    *@param shipMethodId The List ID for the Ship Method class entered in this record.
    *@exception QbException If the value cannot be set.
    */    
    public void setShipMethodId(String shipMethodId) throws QbException
    {
        shipMethod.setListId(shipMethodId); 
    }  
    
    /**
    * Sets the memo entered by the user in this Purchase Order.
    *
    *@param memo The memo entered for this Purchase Order.
    *@exception QbException If the value cannot be set.
    */
    public void setMemo(String memo) throws QbException
    {
        this.memo.setValue(memo);
    }

    /**
    * Sets the message to the vendor entered by the user in this Purchase Order.
    *
    *@param vendorMessage The message to the vendor entered for this Purchase Order.
    *@exception QbException If the value cannot be set.
    */
    public void setVendorMessage(String vendorMessage) throws QbException
    {
        this.vendorMessage.setValue(vendorMessage);
    }

    /**
    * Sets whether this Purchase Order is to be printed.
    * 
    *@param isToBePrinted True if the Purchase Order is to be printed, false if not.
    *@exception QbException If the value cannot be set.
    */
    public void setToBePrinted(boolean isToBePrinted) throws QbException
    {
        // The boolean parameter hides the field of the same name, so this. selects the BoolField.
        this.isToBePrinted.setValue(isToBePrinted);
    }

    /**
    * Sets the terms entity selected for the record.
    *
    *@param termsFullName The terms entity selected for the record.
    *@exception QbException If the value cannot be set.
    */
    public void setTermsFullName(String termsFullName) throws QbException
    {
        terms.setFullName(termsFullName); 
    }
    
    /**
    * Sets the List ID for the Terms class entered in this record.
    *
    *@param termsId The List ID for the Terms class entered in this record.
    *@exception QbException If the value cannot be set.
    */    
    public void setTermsId(String termsId) throws QbException
    {
        terms.setListId(termsId); 
    }
    
    /**
    * Sets the value indicating that this Purchase Order is to be manually closed by the user.
    * 
    *@param isManuallyClosed The value indicating that the Purchase Order is to be manually closed.
    *@exception QbException If the value cannot be set.
    */
    public void setManuallyClosed(int isManuallyClosed) throws QbException
    {
        // this. selects the IntDataField that the int parameter hides.
        this.isManuallyClosed.setValue(isManuallyClosed);
    }

    /**
    * Sets the user-defined Other1 field.
    *
    *@param other1 The value of the user-defined other1 field.
    *@exception QbException If the value cannot be set.
    */
    public void setOther1(String other1) throws QbException
    {
    	// Uses assignValue instead of the setValue used by the other setters.
    	this.other1.assignValue(other1);
    }
    
    /**
    * Sets the user-defined Other2 field.
    *
    *@param other2 The value of the user-defined other2 field.
    *@exception QbException If the value cannot be set.
    */
    public void setOther2(String other2) throws QbException
    {
    	this.other2.assignValue(other2);
    }
    //Modifying requires QBXML 2.1 or higher
    @Override
    protected void rejectUpdate() throws QbException 
    { 
    	// Throws error 752 whenever isVersionAtLeast("2.1") is false; otherwise the method returns
    	// without doing anything.
    	if (!(isVersionAtLeast("2.1")))  
    	{ 
    		throw new QuickBooksException(752,"QBXMLVersion must be "+ "2.1" +" or higher to modify Purchase Orders."); 
    	} 
    }
}
