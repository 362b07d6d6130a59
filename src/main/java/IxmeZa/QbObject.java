/*
 * Abstract base for a transaction record that holds customer, dates, addresses, shipping, tax,
 * memo and flags as field objects. initFields builds each field and then sets version limits,
 * optional marks and alternate names; the getters and setters only delegate to those fields.
 * getOrSetProperty resolves two property paths itself and passes every other path to the
 * superclass.
 */
package IxmeZa;

abstract class QbObject extends TxnRequestBase
{
	/**
	 * Each member is a field object bound to one element name; the setters below throw whatever
	 * ValidationException the field's own setter throws.
	 */
	SimpleField id;
	DurationBase  transactionNumber;
	SimpleField timeCreated;
	SimpleField timeModified;
	SimpleField editSequence;
	ListReference customerRef;
	SimpleField refNumber;
	DateField transactionDate;
	DateField shipDate;
	DateField dueDate;
	AddressField shippingAddress;
	AddressField billingAddress;
	RefDataField shipMethod;
	AmountDataField subtotal;
	AmountDataField salesTaxTotal;
	RefDataField taxItem;
	SimpleField memo;
	RefDataField customerMessage;
	BoolField isToBePrinted;
	BoolField isToBeEmailed;
	BoolField isTaxIncluded;
	RefDataField salesRep;
	RefDataField customerSalesTax;
	RateDataField salesTaxPercentage;
	SimpleField fob;
	RefDataField classRef;
	AddressField billingAddressBlock;
	AddressField shippingAddressBlock;
	SimpleField other;
	RefDataField currency;
	
	public QbObject(Object parent)
	{
		super(parent);
	}

	/**
	 * Builds every field with this as parent, passing a property name and then an element name,
	 * for example TransactionDate with TxnDate.
	 */
	@Override
	protected void initFields()
	{
		// The last three ints follow a few patterns here: (2,0,2) for Id and EditSequence, (1,1,2)
		// for most fields and (2,2,0) for values such as TimeCreated, Subtotal and Currency; a new
		// field should copy the pattern of the field it most resembles.
		this.id = new SimpleField(this,"","Id","TxnID",2,0,2);
		this.timeCreated = new SimpleField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
        this.timeModified = new SimpleField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
        // EditSequence, RefNumber, Memo and FOB pass a fourth int that the other SimpleFields
        // omit.
        this.editSequence = new SimpleField(this, "", "EditSequence", "EditSequence", 2, 0, 2, 16);
        // The transaction number is a DurationBase that starts at 0, not at an empty string.
        this.transactionNumber = new DurationBase(this, 0, "TransactionNumber", "TxnNumber", 2, 2, 0);
        this.refNumber = new SimpleField(this,"","RefNumber","RefNumber",1,1,2,20);
        this.transactionDate = new DateField(this,"","TransactionDate","TxnDate",1,1,2);
        this.shipDate = new DateField(this,"","ShipDate","ShipDate",1,1,2);
        this.dueDate = new DateField(this,"","DueDate","DueDate",1,1,2);
        this.shippingAddress = new AddressField(this,"","ShippingAddress","ShipAddress",1,1,2);
        this.billingAddress = new AddressField(this,"", "BillingAddress", "BillAddress", 1,1, 2);
        this.shipMethod = new RefDataField(this,"","ShipMethod","ShipMethodRef",1,1, 2);
        this.subtotal = new AmountDataField(this, "", "Subtotal", "Subtotal", 2, 2, 0);
        this.salesTaxTotal = new AmountDataField(this, "", "SalesTaxTotal", "SalesTaxTotal", 2, 2, 0);
        this.taxItem = new RefDataField(this, "", "TaxItem", "ItemSalesTaxRef", 1, 1, 2);
        this.memo = new SimpleField(this,"","Memo","Memo",1,1,2,4095);
        this.customerMessage = new RefDataField(this,"","CustomerMessage","CustomerMsgRef",1,1,2);
        this.isToBePrinted = new BoolField(this, false, "IsToBePrinted", "IsToBePrinted", 1, 1, 2);
        this.isToBeEmailed = new BoolField(this, false, "IsToBeEmailed", "IsToBeEmailed", 1, 1,2);
        this.isTaxIncluded = new BoolField(this, false, "IsTaxIncluded", "IsTaxIncluded",1, 1, 2);
        this.salesRep = new RefDataField(this,"","SalesRep","SalesRepRef",1, 1, 2);
        this.customerSalesTax = new RefDataField(this, "", "CustomerSalesTax", "CustomerSalesTaxCodeRef",1,1,2);
        this.salesTaxPercentage = new RateDataField(this, "", "SalesTaxPercentage", "SalesTaxPercentage", 2, 2, 2);
        this.fob = new SimpleField(this, "", "FOB", "FOB", 1, 1,2, 13);
        this.classRef = new RefDataField(this, "", "Class", "ClassRef", 1,1,2);
        this.tax1Total = new AmountDataField(this, "", "Tax1Total", "Tax1Total", 1, 1, 2);
        this.tax2Total = new AmountDataField(this,"","Tax2Total","Tax2Total",1,1,2);
        // exchangeRate and exchangeRateValue share the name ExchangeRate but have different
        // version ranges below: CA2.0 up to CA3.0 for the first, 8.0 and later for the second.
        this.exchangeRate = new SimpleField(this, "", "ExchangeRate", "ExchangeRate", 1 ,1 ,2);
        this.exchangeRateValue = new RateDataField(this, "","ExchangeRate","ExchangeRate",1,1,2);
        this.currency = new RefDataField(this,"","Currency","CurrencyRef",2,2,0);
        this.shippingAddressBlock = new AddressField(this, "", "ShippingAddressBlock", "ShipAddressBlock",2,2,2);
        this.billingAddressBlock = new AddressField(this, "", "BillingAddressBlock", "BillAddressBlock", 2, 2, 2);
        this.other = new SimpleField(this,"","Other","Other",2,2,0);
       
        
        // Minimum versions: block addresses, IsToBeEmailed, IsTaxIncluded and Other need 6.0; the
        // ExchangeRate value and Currency need 8.0; the tax totals and ExchangeRate need CA2.0.
        this.exchangeRateValue.setMinVersion("8.0");
        this.shippingAddressBlock.setMinVersion("6.0");
        this.billingAddressBlock.setMinVersion("6.0");
        this.isToBeEmailed.setMinVersion("6.0");
        this.isTaxIncluded.setMinVersion("6.0");
        this.other.setMinVersion("6.0");
        this.tax1Total.setMinVersion("CA2.0");
        this.tax2Total.setMinVersion("CA2.0");
        this.exchangeRate.setMinVersion("CA2.0");
        this.currency.setMinVersion("8.0");
        
        // Upper version bounds apply only to these three CA-series fields.
        this.tax1Total.setMaxVersion("CA3.0");
        this.tax2Total.setMaxVersion("CA3.0");
        this.exchangeRate.setMaxVersion("CA3.0");
        
        // Each field marked optional here also has a minimum version set above.
        this.isToBeEmailed.markOptional();
        this.isTaxIncluded.markOptional();
        this.currency.markOptional();
        
        // CustomerSalesTax gets the alternate name CustomerTaxCodeRef, and the next three fields
        // share the alternate name EXCLUDE.
        this.customerSalesTax.setAlternateName("CustomerTaxCodeRef");
        this.taxItem.setAlternateName("EXCLUDE");
        this.salesTaxTotal.setAlternateName("EXCLUDE");
        this.salesTaxPercentage.setAlternateName("EXCLUDE");
	}

	
	public String getId() 
	{
		return id.getValue();
	}

	
	public String getCustomerRefFullName() 
	{
		return this.customerRef.getFullName();
	}

	
	public String getCustomerRefListId() 
	{
		return this.customerRef.getListId();
	}

	
	public String getRefNumber() 
	{
		return this.refNumber.getValue();
	}

	
	public String getTransactionDate() 
	{
		return this.transactionDate.getValue();
	}

	
	public String getShipDate() 
	{
		return this.shipDate.getValue();
	}

	
	public String getShipMethodFullName() 
	{
		return this.shipMethod.getFullName();
	}

	
	public String getShipMethodListId() 
	{
		return this.shipMethod.getListId();
	}

	
	public String getDueDate() 
	{
		return this.dueDate.getValue();
	}

	
	/**
	 * Address accessors pass the whole address as XML text through getXmlText and setFromXml, not
	 * as single parts.
	 */
	public String getShippingAddress() 
	{
		return this.shippingAddress.getXmlText();
	}

	
	public String getBillingAddress() 
	{
		return this.billingAddress.getXmlText();
	}

	
	/**
	 * Amounts come back as text from getValueText, not as numbers.
	 */
	public String getSubtotal() 
	{
		return this.subtotal.getValueText();
	}

	
	public String getTaxItemFullName() 
	{
		return this.taxItem.getFullName();
	}

	
	public String getTaxItemListId() 
	{
		return this.taxItem.getListId();
	}

	
	public String getSalesTaxTotal() 
	{
		return this.salesTaxTotal.getValueText();
	}

	
	public String getMemo() 
	{
		return this.memo.getValue();
	}

	
	public String getCustomerMessageFullName() 
	{
		return this.customerMessage.getFullName();
	}

	
	public String getCustomerMessageListId() 
	{
		return this.customerMessage.getListId();
	}

	
	/**
	 * Boolean getters return the field's value directly, while the matching setters below use
	 * assignValue.
	 */
	public boolean isToBePrinted() 
	{
		return this.isToBePrinted.getValue();
	}

	
	public boolean isToBeEmailed() 
	{
		return this.isToBeEmailed.getValue();
	}

	
	public String getSalesRepFullName() 
	{
		return this.salesRep.getFullName();
	}

	
	public String getSalesRepListId() 
	{
		return this.salesRep.getListId();
	}

	
	/**
	 * Reference setters change the full name and the list ID separately; each call sets one part
	 * of the reference.
	 */
	public void setCustomerRefFullName(String customerRef) throws ValidationException 
	{
		this.customerRef.setFullName(customerRef);
	}

	
	public void setCustomerRefListId(String customerRef) throws ValidationException 
	{
		this.customerRef.setListId(customerRef);
	}

	
	public void setRefNumber(String refNumber) throws ValidationException 
	{
		this.refNumber.setValue(refNumber);
	}

	
	public void setTransactionDate(String transactionDate) throws ValidationException 
	{
		this.transactionDate.setValue(transactionDate);
	}

	
	public void setShipDate(String shipDate) throws ValidationException 
	{
		this.shipDate.setValue(shipDate);
	}

	
	public void setShipMethodFullName(String shipMethod) throws ValidationException 
	{
		this.shipMethod.setFullName(shipMethod);
	}

	
	public void setShipMethodListId(String shipMethod) throws ValidationException 
	{
		this.shipMethod.setListId(shipMethod);
	}

	
	public void setDueDate(String dueDate) throws ValidationException 
	{
		this.dueDate.setValue(dueDate);
	}

	
	public void setShippingAddress(String shippingAddress) throws ValidationException 
	{
		this.shippingAddress.setFromXml(shippingAddress);
	}

	
	public void setBillingAddress(String billingAddress) throws ValidationException 
	{
		this.billingAddress.setFromXml(billingAddress);
	}

	
	public void setTaxItemFullName(String taxItem) throws ValidationException 
	{
		this.taxItem.setFullName(taxItem);
	}

	
	public void setTaxItemListId(String taxItem) throws ValidationException 
	{
		this.taxItem.setListId(taxItem);
	}

	
	public void setMemo(String memo) throws ValidationException 
	{
		this.memo.setValue(memo);
	}

	
	public void setCustomerMessageFullName(String customerMessage) throws ValidationException 
	{
		this.customerMessage.setFullName(customerMessage);
	}

	
	public void setCustomerMessageListId(String customerMessage) throws ValidationException 
	{
		this.customerMessage.setListId(customerMessage);
	}

	
	public void setToBePrinted(boolean isToBePrinted) throws ValidationException 
	{
		this.isToBePrinted.assignValue(isToBePrinted);
	}

	
	public void setToBeEmailed(boolean isToBeEmailed) throws ValidationException 
	{
		this.isToBeEmailed.assignValue(isToBeEmailed);
	}

	
	public void setSalesRepFullName(String salesRepFullName) throws ValidationException 
	{
		this.salesRep.setFullName(salesRepFullName);
	}

	
	public void setSalesRepListId(String salesRepListId) throws ValidationException 
	{
		this.salesRep.setListId(salesRepListId);
	}
	
	/**
	 * Handles properties read or written by path: reads return True or False, writes return an
	 * empty string, and any other path goes to the superclass.
	 */
	@Override
	protected String getOrSetProperty(FieldRequest fieldPath) throws ValidationException
    {
        // Example: reading IsToBeEmailed with the flag set returns True, and writing false stores
        // false and returns an empty string.
        if ( fieldPath.matches("IsToBeEmailed") )
        {
            if ( fieldPath.isRead() )
            {
                return this.isToBeEmailed() ? "True" : "False";
            }
            // Write path: stores the request's parsed boolean, then falls through to return the
            // empty string.
            this.setToBeEmailed(fieldPath.getBooleanValue());
        }
        else if ( fieldPath.matches("TaxItem.AlteredByUser") )
        {
            if ( fieldPath.isRead() )
            {
                return this.taxItem.isAlteredByUser() ? "True" : "False";
            }
            // Unlike the IsToBeEmailed branch, this passes the string value, not a parsed boolean.
            this.taxItem.setAlteredByUser(fieldPath.getValue());
        }
        else
        {
            return super.getOrSetProperty(fieldPath);           
        }
        return "";
    }
}
