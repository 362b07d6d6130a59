package IxmeZa;

/**
 * Accounts prefilled on a vendor's bills: PrefillAccountRef entries, each a list reference by
 * ListID or FullName.
 */
class PrefillAccountList extends AggregateList
{
    PrefillAccountList(Object owner, String fieldName, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
        this.fieldName = fieldName;
        setName(fieldName);
    }

    @Override
    String getItemTag()
    {
        return column;
    }

    @Override
    Object createItem()
    {
        return new RefDataField(getContext(), "", fieldName, getItemTag(), 1, 1, 2);
    }

    private RefDataField account(int index)
    {
        return (RefDataField) getItem(index);
    }

    String getId(int index) { return account(index).getListId(); }
    String getName(int index) { return account(index).getFullName(); }
    void setId(int index, String value) { account(index).setListId(value); }
    void setName(int index, String value) { account(index).setFullName(value); }
}
