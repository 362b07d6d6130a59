package IxmeZa;

/**
 * Root of the qbXML field model. A field knows its element name (getDisplayName), whether it
 * holds data, how to write itself as XML and how to take a value back from a reply. Group
 * fields (XmlElementGroup and its subclasses) keep their child fields in an array of which the
 * first fieldCount entries are used.
 */
abstract class FieldNode implements Cloneable
{
    /** Number of used child entries in a group field's fields array. */
    protected int fieldCount = 0;

    /** Element name given by initialize / setName. */
    protected String name = "";

    /** Texts around a group's output; initialize clears them. */
    protected String prefixText = "";
    protected String suffixText = "";
    protected String headerText = "";
    protected String footerText = "";

    /** Component settings a list passes on to the fields it writes. */
    Object settings;

    /** Earliest qbXML version that knows this field; empty for every version. */
    protected String minVersion = "";

    /** Element name written instead of the display name under regional (CA, UK, AU) versions. */
    protected String regionalTag = "";

    abstract String getDisplayName();

    abstract boolean hasData();

    abstract boolean isIncluded(int operation);

    abstract void setValue(String s) throws ValidationException;

    abstract String fetchValue() throws ValidationException;

    abstract void setIncludeFilter(String version);

    abstract void setOptionalFilter(String version);

    abstract void setDefaultValue(String displayName);

    public abstract void mark();

    public void setName(String name)
    {
        this.name = name == null ? "" : name;
    }

    public String getName()
    {
        return name;
    }

    /** True when the field holds a value of its own. */
    boolean hasValue()
    {
        return hasData();
    }

    /** True when the field is written for the given operation (0 add, 1 modify, ...). */
    boolean includesIndex(int operation)
    {
        return isIncluded(operation);
    }

    /** The field as a qbXML element. */
    String toXml() throws ValidationException
    {
        return fetchValue();
    }

    /** Takes the field's value (or inner XML) from a reply. */
    public void parse(String strValue)
    {
        setValue(strValue);
    }

    /** Sets the earliest qbXML version that sends this field. */
    void setMinVersion(String version)
    {
        minVersion = version == null ? "" : version;
        setIncludeFilter(minVersion);
    }

    /** Sets the earliest qbXML version that sends this field in a modify request. */    /** Records the earliest qbXML version that sends this field; applyVersionRestriction applies it. */
    void setMinimumVersion(String version)
    {
        minVersion = version == null ? "" : version;
    }

    void applyVersionRestriction()
    {
        setIncludeFilter(minVersion);
    }

    /** A field QuickBooks Online does not take: it is left out of requests to it. */
    void markOptional()
    {
        mark();
    }


    void setMinModVersion(String version)
    {
        setOptionalFilter(version == null ? "" : version);
    }

    void setRegionalTag(String tag)
    {
        regionalTag = tag == null ? "" : tag;
    }

    /** Sets the element name the field is written under. */
    void setElementName(String elementName)
    {
        setDefaultValue(elementName);
    }

    /** The element name written in requests and read in replies; one name serves both. */
    void setRequestTagName(String elementName)
    {
        setElementName(elementName);
    }

    void setResponseTagName(String elementName)
    {
        setElementName(elementName);
    }

    public String getXmlName()
    {
        return getDisplayName();
    }

    public String openAddTag()
    {
        return "<" + getXmlName() + ">";
    }

    public String closeAddTag()
    {
        return "</" + getXmlName() + ">";
    }

    public String openModTag()
    {
        return openAddTag();
    }

    public String closeModTag()
    {
        return closeAddTag();
    }

    public String getOpenTag()
    {
        return openAddTag();
    }

    public String getCloseTag()
    {
        return closeAddTag();
    }

    public String getModOpenTag()
    {
        return openModTag();
    }

    public String getModCloseTag()
    {
        return closeModTag();
    }

    public String getStartTag()
    {
        return getOpenTag();
    }

    public String getEndTag()
    {
        return getCloseTag();
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
