/*
 * Sets up the field layout shared by credit card transactions: initFields builds a 22-slot table,
 * creates the payee, account, date and amount fields, places every field at a fixed slot and
 * installs the table as the fields array. The constructor calls initFields after super(context).
 * rejectUpdate throws when the version is below 6.0, and the payee and account accessors delegate
 * to their reference fields.
 */
package IxmeZa;

abstract class CreditCardTxnBase extends TxnWithLines
{
    @Override
    int getItemIndex()
    {
        // Matches slot 16 of fieldTable, which initFields fills with expenseLines.
        return 16;
    }

    @Override
    int getSecondaryItemIndex()
    {
        // Matches slot 18 of fieldTable, which initFields fills with itemLines.
        return 18;
    }

    /**
     * CreditCardTxn fields
     */

    RefDataField payee;
    RefDataField account;
    /** The fields in slot order; initFields makes it the component's fields array. */
    FieldBase[] fieldTable;

    @Override
    protected void initFields()
    {
        // Table size and fieldCount agree at 22 and are both set before super.initFields() is
        // called.
        fieldTable     = new FieldBase[22];
        fieldCount     = 22;
        super.initFields();

        // Payee and account are created after super.initFields() and then placed at slots 6 and 5.
        payee                        = new RefDataField(this, "", "Payee", "PayeeEntityRef", 1, 1, 2);
        account                      = new RefDataField(this, "", "Account", "AccountRef", 0, 1, 2);

        // txnDate and amount are assigned here after super.initFields(), so these instances are
        // the ones placed in slots 7 and 8.
        txnDate                 = new DateField(this,"","TransactionDate","TxnDate",1,1,2);
        amount                  = new AmountDataField(this,"","Amount","Amount",2,2,0);

        // The slot number, not the order of these lines, decides each field's position; all 22
        // slots from 0 to 21 receive exactly one field.
        fieldTable[0]                     = txnId;
        fieldTable[4]                     = txnNumber;
        fieldTable[6]                     = payee;
        fieldTable[5]                     = account;
        fieldTable[10]                     = erNew;
        fieldTable[7]                     = txnDate;
        fieldTable[15]                     = clearExpenseLines;
        fieldTable[16]                     = expenseLines;
        fieldTable[17]                     = clearItemLines;
        fieldTable[18]                     = itemLines;
        fieldTable[8]                     = amount;
        fieldTable[9]                     = currency;
        fieldTable[11]                     = refNumber;
        fieldTable[12]                     = memo;
        fieldTable[13]                     = isTaxIncluded;
        fieldTable[1]                         = timeCreated;
        fieldTable[2]                         = timeModified;
        fieldTable[3]                         = editSequence;
        fieldTable[19]                     = clearItemGroupLines;
        fieldTable[20]                     = itemGroupLines;
        fieldTable[21]                     = eRate;
        fieldTable[14]                     = salesTaxCode;
        // fields and fieldTable refer to the same array, so a later change through either is seen
        // through both.
        fields = fieldTable;
    }

    public CreditCardTxnBase(Object context)
    {
        super(context);

        initFields();
    }

    @Override
    protected void rejectUpdate() throws ValidationException
    {
        // A version below 6.0 makes this throw error 752; at 6.0 or higher it returns without
        // effect.
        if( !isVersionAtLeast("6.0") )
            throw new QuickBooksException(752,"QBXMLVersion must be 6.0 or " +
                                           "higher to modify Credit Card transactions.");
    }

    /**
     * CreditCardTxn property accessors
     */

    public String    getPayeeListId()      { return payee.getListId(); }
    /**
     * Each accessor passes straight to the payee or account RefDataField, so validation and
     * storage follow that class.
     */
    public String    getPayeeFullName()      { return payee.getFullName(); }

    public String    getAccountListId()      { return account.getListId(); }
    public String    getAccountFullName()      { return account.getFullName(); }

    public void        setPayeeListId(String s) throws ValidationException
                                 { payee.setListId(s); }

    public void        setPayeeFullName(String s)throws ValidationException
                                 { payee.setFullName(s); }

    public void        setAccountListId(String s)throws ValidationException
                                 { account.setListId(s); }

    public void        setAccountFullName(String s)throws ValidationException
                                 { account.setFullName(s); }

}
