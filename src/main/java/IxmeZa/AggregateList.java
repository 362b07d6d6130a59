package IxmeZa;

import java.util.Vector;

/**
 * A repeating aggregate of a component: ship-to addresses, additional notes and contacts,
 * line items, linked transactions and so on. The constructor takes the request element of one
 * entry (elem, or groupElem when elem is empty) and the reply elements that carry entries (ret
 * and groupRet). Entries are kept in the inherited parts vector; a reply is read into new
 * entries by process (and its aliases), and a request writes every entry that holds data.
 * Subclasses say what an entry is by overriding createItem; by default an entry keeps the
 * inner XML of its element as it came.
 */
class AggregateList extends PropertyPart
{
    AggregateList(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }

    /** Request element of one entry. */
    String getItemTag()
    {
        return name.equals("") ? table : name;
    }

    /**
     * A new, empty entry: for the line elements of transactions an element of the matching line
     * class, named after this list; otherwise an entry that keeps raw XML.
     */
    Object createItem()
    {
        FieldBase line = newLine(getItemTag());
        if (line == null) {
            return new RawEntry(getContext(), getItemTag());
        }
        if (line instanceof Element) {
            nameItem((Element) line);
        }
        return line;
    }

    /** Gives an entry the element names of this list. */
    void nameItem(Element element)
    {
        element.setElementName(getItemTag());
        element.setGroupElementName(table);
        element.setRetElementName(column);
        element.setGroupRetElementName(alias);
    }

    /** The line class of a transaction line request element; null for any other element. */
    static FieldBase newLine(String elem)
    {
        switch (elem) {
            case "EstimateLine": return new MarkupRateItems();
            case "CreditMemoLine": return new CreditMemoLineSpec();
            case "InvoiceLine": return new InvoiceLineElement();
            case "SalesOrderLine": return new LineItem();
            case "SalesReceiptLine": return new TxnLine();
            case "PurchaseOrderLine": return new BaseItem();
            case "ItemLine": return new StandardItemLine(elem);
            case "ExpenseLine": return new ExpenseLineRet();
            case "DepositLine": return new DepositLine();
            case "InventoryAdjustmentLine": return new InventoryAdjustmentLine();
            case "AppliedToTxn": return new AppliedToTxn();
            case "JournalLine": return new JournalLineEntry();
            default: return null;
        }
    }

    Vector getItems() { return parts; }
    Vector getLines() { return parts; }
    Vector getEntries() { return parts; }
    Vector getValues() { return parts; }

    int getCount()
    {
        return parts.size();
    }

    /** Keeps the first count entries and adds new empty ones up to count. */
    void setCount(int count)
    {
        if (count < 0) {
            throw new QuickBooksException(301, "Array line count must be nonnegative.");
        }
        if (count < parts.size()) {
            parts.setSize(count);
        }
        while (parts.size() < count) {
            parts.add(createItem());
        }
    }

    Object getItem(int index)
    {
        if (index < 0 || index >= parts.size()) {
            throw new QuickBooksException(302, "Array index " + index + " out of bounds.");
        }
        return parts.elementAt(index);
    }

    void addItem(Object item)
    {
        parts.add(item);
    }

    void removeItem(int index)
    {
        getItem(index);
        parts.removeElementAt(index);
    }

    void clear()
    {
        parts = new Vector();
    }

    /** True when the reply element is one this list reads. */
    boolean isItemElement(String elementName)
    {
        return (!column.equals("") && elementName.equals(column)) || (!alias.equals("") && elementName.equals(alias));
    }

    /**
     * Replaces the entries with those of the reply the parser holds: every child of its first
     * element named ret or groupRet becomes an entry.
     */
    void process(XmlEscaper parser) throws ValidationException
    {
        parts = new Vector();
        parser.setPath("/[1]");
        Vector nodes = parser.getChildElements();
        for (int i = 0; i < nodes.size(); i++) {
            XmlElement element = (XmlElement) nodes.get(i);
            if (isItemElement(element.getName())) {
                Object item = newItem(element.getChildCount() == 0 ? element.getText() : parser.getSecondaryValue(element));
                itemRead(item, element.getName());
                parts.add(item);
            }
        }
    }

    /** Called for each entry read from a reply element: one from groupRet is a group line. */
    void itemRead(Object item, String elementName)
    {
        if (item instanceof Element && !alias.equals("") && !alias.equals(column) && elementName.equals(alias)) {
            ((Element) item).setGroupLine(true);
        }
    }

    @Override
    void load(XmlEscaper parser) throws ValidationException { process(parser); }
    void applyDefaults(XmlEscaper parser) throws ValidationException { process(parser); }
    void applyTo(XmlEscaper parser) throws ValidationException { process(parser); }
    void processContext(XmlEscaper parser) throws ValidationException { process(parser); }

    /** An entry made from the content of its reply element. */
    Object newItem(String xml) throws ValidationException
    {
        Object item = createItem();
        ((FieldBase) item).setValue(xml);
        return item;
    }

    /** A single element handed over by the owner's reply parsing becomes the only entry. */
    @Override
    void setValue(String xml) throws ValidationException
    {
        parts = new Vector();
        if (xml != null && !xml.equals("")) {
            parts.add(newItem(xml));
        }
    }

    /** Writes the entries that hold data for the operation being built. */
    @Override
    String fetchValue() throws ValidationException
    {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            Object item = parts.elementAt(i);
            if (item instanceof Element && ((Element) item).xml.length() > 0 && !((Element) item).isSelected()) {
                out.append(((Element) item).xml);
            } else if (hasItemData(item)) {
                out.append(writeItem(item));
            }
        }
        return out.toString();
    }

    /** True when the entry has something to write. */
    boolean hasItemData(Object item)
    {
        FieldBase field = (FieldBase) item;
        return field.hasData() || field.isSelected() || (item instanceof Element && ((Element) item).hasRawXml());
    }

    /** One entry as XML for the current operation. */
    String writeItem(Object item) throws ValidationException
    {
        FieldBase field = (FieldBase) item;
        if (field instanceof Element && !((Element) field).hasElementName()) {
            nameItem((Element) field);
        }
        if (field instanceof ComposedStringBuilder) {
            field.currentIndex = currentIndex;
            return ((ComposedStringBuilder) field).render(getContext());
        }
        field.setContext(getContext());
        return field.readValue(currentIndex);
    }

    String appendXml() throws ValidationException { return fetchValue(); }

    /** The entries as XML for the given operation (0 add, 1 modify...). */
    String toXml(int operation) throws ValidationException { return readValue(operation); }

    /** Same as process: reads the entries from the reply the parser holds. */
    void parse(XmlEscaper parser) throws ValidationException { process(parser); }
    void attach(XmlEscaper parser) throws ValidationException { process(parser); }

    /** True when the list has at least one entry. */
    boolean hasItems() { return parts.size() > 0; }

    /** Request element of one entry and reply element that carries one. */
    void setLineName(String elem) { setName(elem); }
    void setRetName(String ret) { setColumn(ret); }

    @Override
    boolean hasData()
    {
        for (int i = 0; i < parts.size(); i++) {
            if (hasItemData(parts.elementAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** An entry kept as the inner XML of its element. */
    static class RawEntry extends FieldBase
    {
        private String xml = "";

        RawEntry(Object owner, String tag)
        {
            super(owner, tag, tag, 1, 1, 2);
        }

        @Override
        void setValue(String s) { xml = s == null ? "" : s; }

        @Override
        String getValueString() { return xml; }

        @Override
        boolean hasData() { return !xml.equals(""); }

        @Override
        String fetchValue() { return "<" + getDisplayName() + ">" + xml + "</" + getDisplayName() + ">"; }
    }
}
