package IxmeZa;

/**
 * Additional notes of a customer, vendor or employee: AdditionalNote entries, sent as
 * AdditionalNotes on add and AdditionalNotesMod on modify, and read from AdditionalNotesRet.
 */
class AdditionalNotesList extends AggregateList
{
    AdditionalNotesList(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }

    @Override
    Object createItem()
    {
        return new AdditionalNote(getItemTag());
    }
}
