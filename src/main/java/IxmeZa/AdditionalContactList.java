package IxmeZa;

/**
 * Additional contacts of a customer, vendor or employee: AdditionalContactRef entries of a
 * contact name and a contact value.
 */
class AdditionalContactList extends AggregateList
{
    AdditionalContactList(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }

    @Override
    Object createItem()
    {
        return new AdditionalContactRef();
    }

    @Override
    String writeItem(Object item) throws ValidationException
    {
        // The entry writes its own element around its fields.
        AdditionalContactRef contact = (AdditionalContactRef) item;
        contact.currentIndex = -1;
        return contact.toXml();
    }

    private AdditionalContactRef contact(int index)
    {
        return (AdditionalContactRef) getItem(index);
    }

    String getContactName(int index) { return contact(index).getContactName(); }
    String getContactValue(int index) { return contact(index).getContactValue(); }
    void setContactName(int index, String value) { contact(index).setContactName(value); }
    void setContactValue(int index, String value) { contact(index).setContactValue(value); }

    String getName(int index) { return getContactName(index); }
    String getValue(int index) { return getContactValue(index); }
    void setName(int index, String value) { setContactName(index, value); }
    void setValue(int index, String value) { setContactValue(index, value); }
}
