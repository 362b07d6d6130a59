package IxmeZa;

/**
 * One entry of a repeating aggregate (a line, an additional contact, a group line...): a group
 * of child fields written as one element. Subclasses create their child fields in initFields
 * and name their element through getTagName. The owning list may hand over raw XML (xml) to be
 * written instead of the fields, and tells the element which operation it is written for.
 */
class Element extends ComposedStringBuilder
{
    /** Raw XML written as is instead of the child fields; empty when the fields are used. */
    String xml = "";

    /** Text the entry was made from (the content of its reply element), as given. */
    String initialValue;

    /** Operation the owning list writes this element for; -1 when not set. */
    int index = -1;

    /** Names the owning list passes on: group element, reply element and group reply element. */
    String table = "";
    String column = "";
    String alias = "";

    Element()
    {
        super();
    }

    Element(Object parent, String name, String tagName, int minValue, int maxValue, int length)
    {
        super(parent, name, tagName, minValue, maxValue, length);
    }

    @Override
    protected void onInit()
    {
        initFields();
        defineElementNames();
    }

    /** Names the entry's elements (see setGroupElementName); runs after initFields. */
    protected void defineElementNames()
    {
    }

    /** Creates the child fields and fills fields / fieldCount. */
    protected void initFields()
    {
    }

    /** Alternative names of initialize used by the line elements. */
    public void initElement(String name, int minValue, int maxValue, int length) { initialize(name, minValue, maxValue, length); }
    public void init(String name, int minValue, int maxValue, int length) { initialize(name, minValue, maxValue, length); }
    public void configure(String name, int minValue, int maxValue, int length) { initialize(name, minValue, maxValue, length); }
    public void setup(String name, int minValue, int maxValue, int length) { initialize(name, minValue, maxValue, length); }
    public void initItem(String name, int minValue, int maxValue, int length) { initialize(name, minValue, maxValue, length); }

    /** Element name of this entry. */
    public String getTagName()
    {
        return name;
    }

    @Override
    String getDisplayName()
    {
        String display = super.getDisplayName();
        return display == null || display.equals("") ? getTagName() : display;
    }

    boolean hasRawXml()
    {
        return xml.length() > 0;
    }

    /** True when the element has something to write. */
    boolean isActive()
    {
        return hasData() || isSelected();
    }

    public void setTable(String table) { this.table = table == null ? "" : table; }
    public void setColumn(String column) { this.column = column == null ? "" : column; }
    public void setAlias(String alias) { this.alias = alias == null ? "" : alias; }

    /** Group request element, reply element and group reply element of the entry. */
    public void setGroupElementName(String name) { setTable(name); }
    public void setRetElementName(String name) { setColumn(name); }
    public void setGroupRetElementName(String name) { setAlias(name); }

    /**
     * True for a group line: an entry read from the group reply element (such as
     * EstimateLineGroupRet), or one marked so. It is written under the group element.
     */
    private boolean groupLine;

    boolean isGroupLine() { return groupLine; }
    void setGroupLine(boolean groupLine) { this.groupLine = groupLine; }

    /**
     * True for transaction lines, which are written as NameAdd in an add request and NameMod in
     * a modify request (EstimateLineAdd, DepositLineMod...); other entries keep their name.
     */
    boolean hasAddModTags()
    {
        return false;
    }

    /** Reply element of the entry (EstimateLineRet...), as the owning list names it. */
    public String getResponseTag() { return column; }
    public String getElementName() { return getResponseTag(); }
    public String getResponseName() { return getResponseTag(); }

    /** Open and close tags of the entry in an add request, and (V1) in a modify request. */
    public String openElement() { return openTag(); }
    public String closeElement() { return closeTag(); }
    public String openElementV1() { return openTagDefault(); }
    public String closeElementV1() { return closeTagDefault(); }

    /** True when the entry was given an element name of its own (setElementName). */
    boolean hasElementName()
    {
        String display = super.getDisplayName();
        return display != null && !display.equals("");
    }

    /** Request element of the entry without the Add or Mod ending. */
    String getRequestElementName()
    {
        return isGroupLine() && table.length() > 0 ? table : getDisplayName();
    }

    @Override
    public String openTag()
    {
        return hasAddModTags() ? "<" + getRequestElementName() + "Add>" : super.openTag();
    }

    @Override
    public String closeTag()
    {
        return hasAddModTags() ? "</" + getRequestElementName() + "Add>" : super.closeTag();
    }

    @Override
    public String openTagDefault()
    {
        return hasAddModTags() ? "<" + getRequestElementName() + "Mod>" : super.openTagDefault();
    }

    @Override
    public String closeTagDefault()
    {
        return hasAddModTags() ? "</" + getRequestElementName() + "Mod>" : super.closeTagDefault();
    }

    /** Element name written for this entry. */
    void setDisplayName(String displayName) { setDefaultValue(displayName); }

    /** Name of the entry as a field. */
    void setQbName(String qbName)
    {
        setName(qbName);
        fieldName = name;
    }

    @Override
    public String render(Object context)
    {
        if (index != -1) {
            currentIndex = index;
            index = -1;
        }
        return super.render(context);
    }
}
