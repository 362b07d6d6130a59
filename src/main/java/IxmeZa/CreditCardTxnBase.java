package IxmeZa;

abstract class CreditCardTxnBase extends TxnWithLines
{
    @Override
    int getItemIndex()
    {
        return 16;
    }

    @Override
    int getSecondaryItemIndex()
    {
        return 18;
    }

    /**
     * CreditCardTxn fields
     */

    RefDataField payee;
    RefDataField account;

    @Override
    protected void initFields()
    {
        fieldTable     = new FieldBase[22];
        fieldCount     = 22;
        super.initFields();

        payee                        = new RefDataField(this, "", "Payee", "PayeeEntityRef", 1, 1, 2);
        account                      = new RefDataField(this, "", "Account", "AccountRef", 0, 1, 2);

        txnDate                 = new DateField(this,"","TransactionDate","TxnDate",1,1,2);
        amount                  = new AmountDataField(this,"","Amount","Amount",2,2,0);

        fieldTable[0]                     = txnId;
        fieldTable[4]                     = txnNumber;
        fieldTable[6]                     = payee;
        fieldTable[5]                     = account;
        fieldTable[10]                     = slot10Field;
        fieldTable[7]                     = txnDate;
        fieldTable[15]                     = slot15Field;
        fieldTable[16]                     = slot16Field;
        fieldTable[17]                     = slot17Field;
        fieldTable[18]                     = slot18Field;
        fieldTable[8]                     = amount;
        fieldTable[9]                     = slot9Field;
        fieldTable[11]                     = slot11Field;
        fieldTable[12]                     = slot12Field;
        fieldTable[13]                     = slot13Field;
        fieldTable[1]                         = timeCreated;
        fieldTable[2]                         = timeModified;
        fieldTable[3]                         = editSequence;
        fieldTable[19]                     = slot19Field;
        fieldTable[20]                     = slot20Field;
        fieldTable[21]                     = slot21Field;
        fieldTable[14]                     = slot14Field;
    }

    public CreditCardTxnBase(Object context)
    {
        super(context);

        initFields();
    }

    @Override
    protected void rejectUpdate() throws ValidationException
    {
        if( !isVersionAtLeast("6.0") )
            throw new QuickBooksException(752,"QBXMLVersion must be 6.0 or " +
                                           "higher to modify Credit Card transactions.");
    }

    /**
     * CreditCardTxn property accessors
     */

    public String    getPayeeListId()      { return payee.getListId(); }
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
