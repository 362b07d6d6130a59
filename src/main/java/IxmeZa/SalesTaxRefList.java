package IxmeZa;

/**
 * Sales tax items of a sales tax group item: ItemSalesTaxLine entries, each written as an
 * ItemSalesTaxRef element.
 */
class SalesTaxRefList extends AggregateList
{
    SalesTaxRefList(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }

    @Override
    Object createItem()
    {
        return new ItemSalesTaxLine();
    }

    @Override
    Object newItem(String xml)
    {
        return new ItemSalesTaxLine(xml);
    }

    @Override
    boolean hasItemData(Object item)
    {
        ItemSalesTaxLine line = (ItemSalesTaxLine) item;
        return !line.getItemSalesTaxRefListId().equals("") || !line.getItemSalesTaxName().equals("");
    }

    @Override
    String writeItem(Object item)
    {
        return ((ItemSalesTaxLine) item).getItemSalesTaxRefText();
    }
}
