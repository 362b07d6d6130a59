package IxmeZa;

import java.util.Vector;

/**
 * This class represents an inventory adjustment.
 */
public class InventoryAdjustment extends TxnRequestBase {
	private OtherField idField;
	private OtherField timeCreatedField;
	private OtherField timeModifiedField;
	private OtherField editSequenceField;
	private QbIntField transactionNumberField;
	private ListReference accountRef;
	private ListReference inventorySiteRef;
	private DateField transactionDate;
	private OtherField refNumber;
	private ListReference customerRef;
	private ListReference classRef;
	private OtherField memo;
	private LineItemsField lines;
	private int fieldCount;
	/** Number of fields placed in the fields array so far; becomes the base fieldCount. */
	private int fieldIndex;
	
	@Override
	String getTypeName() {
		return "InventoryAdjustment";
	}
	
	/**
	 * Constructs a new InventoryAdjustment instance using the specified processor and context.
	 * 
	 * @param p the processor; used only if it is a RequestProcessor.
	 * @param parent the component requesting this instance.
	 */
	public InventoryAdjustment(Object p, Object parent) {
		super(parent);

		if (p instanceof RequestProcessor) {
			messageListener = (RequestProcessor) p;
		}
		
		initFields();
	}
	
	@Override
	protected void initFields() {
		fields = new FieldBase[13];
		
		idField = new OtherField(this, "", "Id", "TxnID", 2, 2, 0);
		timeCreatedField = new OtherField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
		timeModifiedField = new OtherField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
		editSequenceField = new OtherField(this, "", "EditSequence", "EditSequence", 2, 2, 2, 16);
		transactionNumberField = new QbIntField(this, 0, "TransactionNumber", "TxnNumber", 2, 2, 0);
		accountRef = new ListReference(this, "", "Account", "AccountRef", 0, 2, 2);
		inventorySiteRef = new ListReference(this, "", "InventorySite", "InventorySiteRef", 1, 2, 2);
		transactionDate = new DateField(this, "", "TransactionDate", "TxnDate", 1, 2, 2);
		refNumber = new OtherField(this, "", "RefNumber", "RefNumber", 1, 2, 2, 20);
		customerRef = new ListReference(this, "", "Customer", "CustomerRef", 1, 2, 2); 
		classRef = new ListReference(this, "", "Class", "ClassRef", 1, 2, 2);
		memo = new OtherField(this, "", "Memo", "Memo", 1, 2, 2, 4095);
		lines = new LineItemsField(this, "InventoryAdjustmentLine", "", "InventoryAdjustmentLineRet",  "", 0, 2, 2);
		
		fieldIndex = 0;
		
		fields[fieldIndex++] = idField;
		fields[fieldIndex++] = timeCreatedField;
		fields[fieldIndex++] = timeModifiedField;
		fields[fieldIndex++] = editSequenceField; 
		fields[fieldIndex++] = transactionNumberField; 
		fields[fieldIndex++] = accountRef;
		fields[fieldIndex++] = transactionDate;
		fields[fieldIndex++] = refNumber;			
		fields[fieldIndex++] = inventorySiteRef;
		fields[fieldIndex++] = customerRef;
		fields[fieldIndex++] = classRef;
		fields[fieldIndex++] = memo;
		fields[fieldIndex++] = lines;
		
		fieldCount = fieldIndex - 1;
		super.fieldCount = fieldIndex;
	}
	
	@Override
	public void setQbxmlVersion(String value) throws ValidationException {
		if (!isVersionAtLeast(value, "2.0")) {
			throw new QuickBooksException(752, "The AdjustInventory component requires that QBXMLVersion be 2.0 or higher.");
		}
		
		super.setQbxmlVersion(value);
	}
	
	/**
	 * Retrieves the id for the adjustment.
	 * 
	 * @return the id for the adjustment.
	 */
	public String getId() {
		return idField.getValue(); 		 
	}
	
	/**
	 * Retrieves the name of the account of the adjustment.
	 * 
	 * @return the account name.
	 */
	public String getAccountName() {
		return accountRef.getFullName(); 		 
	}

	/**
	 * Retrieves the id of the account of the adjustment.
	 * 
	 * @return the account id.
	 */
	public String getAccountId() {
		return accountRef.getListId(); 		 
	}

	/**
	 * Retrieves the id of the class that has been set for the adjustment.
	 * 
	 * @return the class id.
	 */
	public String getClassId() {
		return classRef.getListId(); 		 
	}

	/**
	 * Retrieves the name of the class that has been set for the adjustment.
	 * 
	 * @return the class name.
	 */
	public String getClassName() {
		return classRef.getFullName(); 		 
	}

	/**
	 * Retrieves the name of the customer of the adjustment.
	 * 
	 * @return the customer name.
	 */
	public String getCustomerName() {
		return customerRef.getFullName();
	}

	/**
	 * Retrieves the id of the customer of the adjustment.
	 * 
	 * @return the customer id.
	 */
	public String getCustomerId() {
		return customerRef.getListId();
	}
	
	/**
	 * Retrieves the memo description for the adjustment.
	 * 
	 * @return the memo description for the adjustment.
	 */
	public String getMemo() {
		return memo.getValue();		 	
	}

	/**
	 * Retrieves the reference number for the adjustment.
	 * 
	 * @return the reference number for the adjustment.
	 */
	public String getRefNumber() {
		return refNumber.getValue();		 	
	}
	
	/**
	 * Retrieves the adjustment date.
	 * @return the adjustment date.
	 */
	public String getTransactionDate() {
		return transactionDate.getValue();
	}
	
	/**
	 * Sets the account name.
	 * @param account the account name.
	 * @throws ValidationException
	 */	
	public void setAccountName(String account) throws ValidationException {
		accountRef.setFullName(account);
	}

	/**
	 * Sets the account id.
	 * @param account the account id.
	 * @throws ValidationException
	 */	
	public void setAccountId(String account) throws ValidationException {
		accountRef.setListId(account);
	}
	
	/**
	 * Sets the id of the class to be associated with the adjustment.
	 * @param classId the id of the class to be associated with the adjustment.
	 * @throws ValidationException
	 */	
	public void setClassId(String classId) throws ValidationException {
		classRef.setListId(classId);
	}

	/**
	 * Sets the name of the class to be associated with the adjustment.
	 * @param className the name of the class to be associated with the adjustment.
	 * @throws ValidationException
	 */	
	public void setClassName(String className) throws ValidationException {
		classRef.setFullName(className);
	}
	
	/**
	 * Sets the name of the customer.
	 * @param customerName the customer name.
	 * @throws ValidationException
	 */
	public void setCustomerName(String customerName) throws ValidationException {
		customerRef.setFullName(customerName);
	}
	
	/**
	 * Sets the customer id.
	 * @param customerId the customer id.
	 * @throws ValidationException
	 */
	public void setCustomerId(String customerId) throws ValidationException {
		customerRef.setListId(customerId);
	}
	
	/**
	 * Sets the reference number for the inventory adjustment.
	 * 
	 * @param refNum the reference number.
	 * @throws ValidationException
	 */
	public void setRefNumber(String refNum) throws ValidationException {
		refNumber.setValue(refNum);
	}
	
	/**
	 * Set the date of the inventory adjustment.
	 * @param date the date of the item adjustment.
	 * @throws ValidationException
	 */
	public void setTransactionDate(String date) throws ValidationException {
		transactionDate.setValue(date);
	}
	
	/**
	 * Set the memo for an inventory adjustment.
	 * @param memo the memo for an item adjustment.
	 * @throws ValidationException
	 */
	public void setMemo(String memo) throws ValidationException {
		this.memo.setValue(memo);
	}

	@Override				
	int getSecondaryItemIndex() {
		return -1;
	}

	@Override
	int getItemIndex() {
		return fieldCount;
	}

	/**
	 * Retrieves the lines of the inventory adjustment.
	 * 
	 * @return a Vector of the lines of the inventory adjustment.
	 */
	public Vector getLines() {
		return lines.getItems();
	}

	/**
	 * Gets or sets the value of the specified field request.
	 * 
	 * @param fr a FieldRequest instance.
	 * @return the value for a get request, otherwise an empty string.
	 * @throws ValidationException an exception is thrown if validation fails.
	 */
	@Override
	protected String getOrSetProperty(FieldRequest fr) throws ValidationException {				
		if (fr.matches("Adjustments.LotNumber")) {
			int adjIndex = fr.getIndex();
			if (fr.isGet()) {
				return ((InventoryAdjustmentLine)lines.getItems().get(adjIndex)).getLotNumberValue();
			} else {
				((InventoryAdjustmentLine)lines.getItems().get(adjIndex)).setLotNumber(fr.getValue());
				return "";
			}				
		} else if (fr.matches("InventorySiteName")) {
			if (fr.isGet()) {
				return inventorySiteRef.getFullName();
			} else {
				inventorySiteRef.setFullName(fr.getValue());
				return "";
			}
		} else if (fr.matches("InventorySiteId")) {
			if (fr.isGet()) {
				return inventorySiteRef.getListId();
			} else {
				inventorySiteRef.setListId(fr.getValue());
				return "";
			}
		} else {
			return super.getOrSetProperty(fr);
		}
	}
}
