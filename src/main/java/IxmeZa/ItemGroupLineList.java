package IxmeZa;

/**
 * Lines of a group item or an inventory assembly: ItemGroupLine entries, written (and read) as
 * ItemGroupLine, or as ItemInventoryAssemblyLine for an assembly.
 */
class ItemGroupLineList extends AggregateList
{
    private boolean assembly = false;

    ItemGroupLineList(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }

    /** Switches every line (and the lines made later) between group and assembly form. */
    void setAssembly(boolean assembly)
    {
        this.assembly = assembly;
        for (int i = 0; i < parts.size(); i++) {
            if (parts.elementAt(i) instanceof ItemGroupLine) {
                ((ItemGroupLine) parts.elementAt(i)).setInventoryAssembly(assembly);
            }
        }
    }

    boolean isAssembly()
    {
        return assembly;
    }

    @Override
    Object createItem()
    {
        ItemGroupLine line = new ItemGroupLine();
        line.setInventoryAssembly(assembly);
        return line;
    }

    @Override
    boolean isItemElement(String elementName)
    {
        return elementName.equals(assembly ? "ItemInventoryAssemblyLine" : "ItemGroupLine");
    }

    /** Reads the lines of a reply, as assembly lines when assembly is true. */
    void load(XmlEscaper parser, boolean assembly) throws ValidationException
    {
        this.assembly = assembly;
        process(parser);
    }
}
