package IxmeZa;

/**
 * The cash taken back from a deposit: account, memo and amount, written as CashBackInfoAdd in an
 * add request and CashBackInfoMod in a modify request, and read from CashBackInfoRet.
 */
class CashBackInfoField extends XmlElementGroup
{
    private OtherField txnLineId;
    private ListReference account;
    private ListReference entity;
    private OtherField memo;
    private DollarAmount amount;

    CashBackInfoField(Object owner, String name, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, name, displayName, minValue, maxValue, length);
        txnLineId = new OtherField(owner, "", "LineId", "TxnLineID", 2, 0, 2);
        account = new ListReference(owner, "", "Account", "AccountRef", 0, 1, 2);
        entity = new ListReference(owner, "", "Entity", "EntityRef", 1, 1, 2);
        memo = new OtherField(owner, "", "Memo", "Memo", 1, 1, 2, 4095);
        amount = new DollarAmount(owner, "", "Amount", "Amount", 1, 1, 2);
        fields = new FieldBase[5];
        fieldCount = 0;
        fields[fieldCount++] = txnLineId;
        fields[fieldCount++] = account;
        fields[fieldCount++] = entity;
        fields[fieldCount++] = memo;
        fields[fieldCount++] = amount;
    }

    @Override
    public String openTag() { return "<" + getFieldName() + "Add>"; }

    @Override
    public String closeTag() { return "</" + getFieldName() + "Add>"; }

    @Override
    public String openTagDefault() { return "<" + getFieldName() + "Mod>"; }

    @Override
    public String closeTagDefault() { return "</" + getFieldName() + "Mod>"; }

    String getLineId() { return txnLineId.getValue(); }
    String getAccountListId() { return account.getListId(); }
    String getAccountFullName() { return account.getFullName(); }
    /** Full name of the entity the cash goes to. */
    String getEntityName() { return entity.getFullName(); }
    String getMemoText() { return memo.getValue(); }
    String getAmountText() { return amount.getValue(); }

    void setAccountListId(String value) throws ValidationException { account.setListId(value); }
    void setAccountFullName(String value) throws ValidationException { account.setFullName(value); }
    void setEntityName(String value) throws ValidationException { entity.setFullName(value); }
    void setMemoText(String value) throws ValidationException { memo.setContext(value); }
    void setAmountText(String value) throws ValidationException { amount.parseAmount(value); }
}
