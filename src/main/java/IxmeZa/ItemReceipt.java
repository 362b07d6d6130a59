/*
 * Describes an item receipt transaction as an ordered array of field objects. The constructor
 * keeps the data source only when it is a QbSessionContext, then builds the fields. initFields
 * creates the receipt's own fields and lists inherited and new ones in a fixed order. It also
 * records two boundary indexes, which getItemIndex and getSecondaryItemIndex report to the base
 * class.
 */
package IxmeZa;

import java.util.Vector;

public class ItemReceipt extends VendorTransaction {
    
    /** Creates a new instance of ItemReceipt */
    public ItemReceipt(Object ds, Object container) {
        super(container);
        if(ds instanceof QbSessionContext)
            messageListener = (QbSessionContext)ds;
        initFields();
    }
    
    @Override
    protected void initFields()
    {
        super.initFields();
        
        totalAmount = new DollarAmount( this, "", "TotalAmount", "TotalAmount", 
            2, 2, 0 );
        
        txnDate = new DateField( this, "", "TransactionDate", "TxnDate", 
            1, 1, 2 );
        
        linkToTxnId = new OtherField( this, "", "LinkToTxnID", "LinkToTxnID", 
            1, 2, 2 );
        
        linkedTxns = new LinkedTxnList( this, "LinkedTxn", "", "LinkedTxn", "", 
            2, 2, 0 );

        // Custom fields go through setCustomField; the list only keeps what a reply brings.
        dataExtensions = new DataExtList();
        dataExtensions.setReadOnly();
                
        fieldCount = 0;
        // The array has 19 slots, exactly the number of stores below; adding a field without
        // enlarging it makes the next store throw ArrayIndexOutOfBoundsException.
        fields = new FieldBase[ 19 ];

        fields[fieldCount++] = txnId;
        fields[fieldCount++] = timeCreated;
        
        fields[fieldCount++] = timeModified;

        fields[fieldCount++] = editSequence;
        
        fields[fieldCount++] = txnNumber;

        fields[fieldCount++] = vendorRef;
        fields[fieldCount++] = apAccountRef;
        
        fields[fieldCount++] = txnDate;
        
        fields[fieldCount++] = totalAmount;

        fields[fieldCount++] = refNumber;
        fields[fieldCount++] = memo;

        fields[fieldCount++] = currency;
        fields[fieldCount++] = exchangeRate;

        fields[fieldCount++] = linkToTxnId;
        fields[fieldCount++] = linkedTxns;

        fields[fieldCount++] = expenseLines;
        fields[fieldCount++] = itemLines;
        // This is the index of itemLines, 16, the last core field; item group lines and data
        // extensions follow it.
        coreFieldsEnd = fieldCount - 1;

        fields[fieldCount++] = itemGroupLines;
        fields[fieldCount++] = dataExtensions;
        // Ends at 18, the index of dataExtensions in the last slot.
        allFieldsEnd = fieldCount - 1;
        
        exchangeRate.setMinVersion( "UK8.0" );
    }
    
    public void setLinkToTxnId( String value ) throws ValidationException {
        linkToTxnId.setValue( value );
    }
    
    public String getLinkToTxnId() {
        return linkToTxnId.getValue();
    }

    public Vector getLinkedTxns() {
        return linkedTxns.getEntries();
    }

    /**
     * The empty override means calling rejectUpdate on a receipt never throws.
     */
    @Override
    protected void rejectUpdate() throws ValidationException
    {
    }

    @Override
    int getItemIndex()
    {
        return coreFieldsEnd;
    }

    @Override
    int getSecondaryItemIndex()
    {
        return allFieldsEnd;
    }
    
    @Override
    String getTypeName()
    {
        return "ItemReceipt";
    }

    private OtherField linkToTxnId;
    private DollarAmount totalAmount;
    private DataExtList dataExtensions;
    private int coreFieldsEnd = -1;
    private int allFieldsEnd = -1;
}
