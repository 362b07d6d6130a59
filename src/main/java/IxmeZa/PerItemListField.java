package IxmeZa;

/**
 * Per-item prices of a price level (PriceLevelPerItem in requests, PriceLevelPerItemRet in
 * replies): PriceLevelItem entries.
 */
class PerItemListField extends AggregateList
{
    PerItemListField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }

    @Override
    Object createItem()
    {
        return new PriceLevelItem();
    }

    @Override
    Object newItem(String xml) throws ValidationException
    {
        return new PriceLevelItem(xml);
    }

    @Override
    boolean hasItemData(Object item)
    {
        return super.hasItemData(((PriceLevelItem) item).entry);
    }

    @Override
    String writeItem(Object item) throws ValidationException
    {
        return super.writeItem(((PriceLevelItem) item).entry);
    }
}
