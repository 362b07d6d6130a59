/*
 * Models a sales receipt on top of QbObject. initFields builds the receipt-specific field objects,
 * gives two of them minimum versions, and places them with the inherited fields in a 40-slot
 * fields array at fixed indexes. The typed getters and setters delegate to those field objects.
 * getOrSetProperty routes credit card info paths and per-line inventory attributes by name and
 * passes every other property to the superclass. rejectUpdate refuses updates below version 5.0.
 */
package IxmeZa;

import java.util.Vector;

public class SalesReceipt extends QbObject {

	OtherField checkNumber;
	ListReference depositToAccount;
	DollarAmount totalAmount; 
	ListReference paymentMethod;
	BooleanValue pendingFlag;
	/**
	 * The credit card aggregate, reached as one string through CreditCardTxnInfo or element by
	 * element through the path branches of getOrSetProperty.
	 */
	CreditCardTxn creditCardTxn;
	TxnLineList lineItems;
	ListReference templateRef;

	@Override
	String getTypeName() { return "SalesReceipt"; }
	@Override
	int getItemIndex() { return 36; }
	@Override
	int getSecondaryItemIndex() { return -1; }
	
	@Override
	protected void initFields() {
		super.initFields();

		// All 40 slots, 0 through 39, are filled exactly once below. The slot index, not the order
		// of the assignments, decides a field's position.
		fields = new FieldBase[40];
		fieldCount = 40;
		
		// Replaces the inherited customerRef with a reference owned by this receipt, after
		// super.initFields has run.
		customerRef = new ListReference(this, "", "Customer", "CustomerRef", 1, 1, 2);
		totalAmount = new DollarAmount(this, "", "TotalAmount", "TotalAmount", 2, 2, 0);
		
		depositToAccount = new ListReference(this, "", "DepositToAccount", "DepositToAccountRef", 1, 1, 2);
		checkNumber = new OtherField(this, "", "CheckNumber", "CheckNumber", 1, 1, 2, 25);
		paymentMethod = new ListReference(this, "", "PaymentMethod", "PaymentMethodRef", 1, 1, 2);
		
		pendingFlag = new BooleanValue(this, false, "IsPending", "IsPending", 1, 1, 2);
		lineItems = new TxnLineList(this, "SalesReceiptLine", "SalesReceiptLineGroup", "SalesReceiptLineRet", "SalesReceiptLineGroupRet", 0, 0, 2);

		creditCardTxn = new CreditCardTxn(this, "CreditCardTxnInfo", "CreditCardTxnInfo", 1, 2, 2);
		
		templateRef = new ListReference(this, "", "Template", "TemplateRef", 1, 1, 2);
		
		// The credit card aggregate gets minimum version 4.1 and the template reference gets 3.0,
		// set after both objects exist.
		creditCardTxn.setMinVersion("4.1");

		creditCardTxn.markAggregate();
		creditCardTxn.setSerializationMode("EXCLUDE");

		templateRef.setMinVersion("3.0");
		
		// Inherited fields such as id and refNumber sit beside this class's own fields. For
		// example, totalAmount lands at 24 and creditCardTxn at 33, so assignment order does not
		// follow slot order.
		fields[0]	= id;
		fields[1]	= timeCreated;
		fields[2]	= timeModified;
		fields[3]	= editSequence;
		fields[4]	= transactionNumber;
		fields[5]	= customerRef;
		fields[32]	= depositToAccount;
		fields[9]	= refNumber;
		fields[8]	= transactionDate;
		fields[17]	= shipDate;
		fields[15]	= dueDate;
		fields[36]	= lineItems;
		fields[11]	= shippingAddress;
		fields[10]	= billingAddress;
		fields[18]	= shipMethod;
		fields[20]	= subtotal;
		fields[21]	= taxItem;
		fields[23]	= salesTaxTotal;
		fields[24]	= totalAmount;
		fields[25]	= currency;
		fields[26]	= memo;
		fields[27]	= customerMessage;
		fields[28]	= isToBePrinted;
		fields[16]	= salesRep;
		fields[12]	= pendingFlag;
		fields[13]	= checkNumber;
		fields[14]	= paymentMethod;
		fields[31]	= customerSalesTax;
		fields[22]	= salesTaxPercentage;
		fields[19]	= fob;
		fields[6]	= classRef;
		fields[33]	= creditCardTxn;
		fields[37]	= tax1Total;
		fields[38]	= tax2Total;
		fields[39]	= exchangeRate;
		fields[7]	= templateRef;
		fields[35]	= exchangeRateValue;
		fields[34]	= other;
		fields[29]	= isToBeEmailed;
		fields[30]	= isTaxIncluded;
	}
	
	public SalesReceipt(Object p_session, Object p_parent){
		super(p_parent);
		
		// The listener is replaced only when the session is a QbSessionContext; any other session
		// object, including null, leaves messageListener untouched.
		if (p_session instanceof QbSessionContext)
			this.messageListener = (QbSessionContext)p_session;
		
		initFields();//rebuild list		
	}

	public String getTotalAmount() {return totalAmount.getValue();}
	public String getDepositToAccountFullName() {return depositToAccount.getFullName();}
	public String getDepositToAccountListId() {return depositToAccount.getListId();}
	public String getCheckNumber() {return checkNumber.getValue();}
	public String getPaymentMethodFullName() {return paymentMethod.getFullName();}
	public String getPaymentMethodListId() {return paymentMethod.getListId();}
	public boolean isPending() {return pendingFlag.getValue();}
	public String getCreditCardTxnInfo() {return this.creditCardTxn.formatTxnInfo();}
	@Override
	public Vector getLineItems() {return this.lineItems.getLines();}
	
	public void setDepositToAccountListId(String v) throws ValidationException {this.depositToAccount.setListId(v);}
	public void setDepositToAccountFullName(String v) throws ValidationException {this.depositToAccount.setFullName(v);}
	public void setCheckNumber(String v) throws ValidationException {this.checkNumber.setValue(v);}
	public void setPaymentMethodListId(String v) throws ValidationException {this.paymentMethod.setListId(v);}
	public void setPaymentMethodFullName(String v) throws ValidationException {this.paymentMethod.setFullName(v);}
	public void setPending(boolean v) throws ValidationException {this.pendingFlag.assignValue(v);}
	public void setCreditCardTxnInfo(String v) throws ValidationException {this.creditCardTxn.parseTxnInfo(v);}	
	
	@Override
	protected String getOrSetProperty(FieldRequest p_x)throws ValidationException
	{
	// Both names address the whole credit card info string. A read returns it formatted, and a
	// write parses the given value and returns an empty string.
	if (p_x.matches("CreditCardTxnInfo") || p_x.matches("CCAggregate")) {
		if (p_x.isRead())
			return getCreditCardTxnInfo();
		setCreditCardTxnInfo(p_x.getValue());
		return "";
	}
	// the remainder of the path after the aggregate prefix names the inner element
	else if (p_x.getPath().startsWith("CreditCardTxnInfo/CreditCardTxnInputInfo/")) {
		if (p_x.isRead())
			return creditCardTxn.getField(StringUtil.substringFrom(p_x.getPath(), 41));

		creditCardTxn.setField(StringUtil.substringFrom(p_x.getPath(), 41), p_x.getValue());
	}
	else if (p_x.getPath().startsWith("CreditCardTxnInfo/CreditCardTxnResultInfo/")) {
			if (p_x.isRead())
				return creditCardTxn.getField(StringUtil.substringFrom(p_x.getPath(), 42));

			creditCardTxn.setField(StringUtil.substringFrom(p_x.getPath(), 42), p_x.getValue());
	}
		else if (p_x.matches("LineItems.InventorySiteId")) {
			// The line index comes from the request. Vector.get throws
			// ArrayIndexOutOfBoundsException when the index is outside the current lines, and each
			// line is cast to TxnLine.
			int idx = p_x.getIndex();
			if (p_x.isRead())
				return ((TxnLine)lineItems.getLines().get(idx)).getInventorySiteId();
			
			((TxnLine)lineItems.getLines().get(idx)).setInventorySiteId(p_x.getValue());
		} 
		else if (p_x.matches("LineItems.InventorySiteName")) {
			int idx = p_x.getIndex();
			if (p_x.isRead())
				return ((TxnLine)lineItems.getLines().get(idx)).getInventorySiteName();
			
			((TxnLine)lineItems.getLines().get(idx)).setInventorySiteName(p_x.getValue());
		} 
		else if (p_x.matches("LineItems.SerialNumber")) {
			int idx = p_x.getIndex();
			if (p_x.isRead())
				return ((TxnLine)lineItems.getLines().get(idx)).getSerialNumber();
			
			((TxnLine)lineItems.getLines().get(idx)).setSerialNumber(p_x.getValue());
		} 
		else if (p_x.matches("LineItems.LotNumber")) {
			int idx = p_x.getIndex();
			if (p_x.isRead())
				return ((TxnLine)lineItems.getLines().get(idx)).getLotNumber();
			
			((TxnLine)lineItems.getLines().get(idx)).setLotNumber(p_x.getValue());
		} 
		else if (p_x.matches("LineItems.OverrideUOMSetName")) {
			int idx = p_x.getIndex();
			if (p_x.isRead())
				return ((TxnLine)lineItems.getLines().get(idx)).getOverrideUOMSetName();
			
			((TxnLine)lineItems.getLines().get(idx)).setOverrideUOMSetName(p_x.getValue());
		} 
		else if (p_x.matches("LineItems.OverrideUOMSetId")) {
			int idx = p_x.getIndex();
			if (p_x.isRead())
				return ((TxnLine)lineItems.getLines().get(idx)).getOverrideUOMSetId();
			
			((TxnLine)lineItems.getLines().get(idx)).setOverrideUOMSetId(p_x.getValue());
		} 
		
		else
			return super.getOrSetProperty(p_x);
		// Every write branch above reaches this line, so a successful set returns an empty string,
		// as the CreditCardTxnInfo write does.
		return "";
	}
	
	@Override
	protected void rejectUpdate()throws ValidationException
	{
		// Any version below 5.0 makes an update fail with error 752.
		if (! isVersionAtLeast("5.0")) 
			throw new QuickBooksException(752, 
						"QBXMLVersion must be 5.0 or higher to modify Sales Receipts.");
	}	
	
}
