package IxmeZa;

/**
 * Repeated group elements of an aggregate: the Earnings lines of the payroll settings, each a
 * ListItem written and read through its element.
 */
class RepeatedGroupField extends AggregateList
{
    RepeatedGroupField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }

    /** Reads the entries from the document the parser holds. */
    void readFrom(XmlEscaper parser) throws ValidationException
    {
        process(parser);
    }

    @Override
    Object createItem()
    {
        ListItem item = new ListItem();
        nameItem(item.line);
        return item;
    }

    @Override
    Object newItem(String xml) throws ValidationException
    {
        ListItem item = (ListItem) createItem();
        item.line.setValue(xml);
        return item;
    }

    @Override
    boolean hasItemData(Object item)
    {
        return super.hasItemData(item instanceof ListItem ? ((ListItem) item).line : item);
    }

    @Override
    String writeItem(Object item) throws ValidationException
    {
        return super.writeItem(item instanceof ListItem ? ((ListItem) item).line : item);
    }
}
