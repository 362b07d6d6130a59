package IxmeZa;

/**
 * Transactions linked to a transaction (LinkedTxn in the reply); read from the reply, never sent.
 */
class LinkedTxnList extends AggregateList
{
    LinkedTxnList(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }

    /** An entry is a ContactEntry (TxnID, TxnType, TxnDate, RefNumber, LinkType, Amount). */
    @Override
    Object createItem()
    {
        ContactEntry entry = new ContactEntry();
        nameItem(entry);
        return entry;
    }
}
