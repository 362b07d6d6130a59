package IxmeZa;

import java.util.Vector;

/**
 * Field made of a group of child fields, written as nested XML elements.
 */
class XmlElementGroup extends FieldBase {
    public FieldBase[] fields;
    public int n = 0;

    XmlElementGroup() {
        super();
    }

    XmlElementGroup(final Object aggregator, final String name, final String displayName, final int repeatable, final int required2, final int reserved2) {
        super(aggregator, name, displayName, repeatable, required2, reserved2);
    }

    /**
     * Gives the child fields that have no version limit of their own this group's limit, so a
     * group that appeared in some qbXML version never sends its fields to an older one.
     */
    void applyDefaults() {
        for (int i = 0; i < fieldCount; i++) {
            if (fields[i] != null && fields[i].includeFilter.equals("")) {
                fields[i].setIncludeFilter(includeFilter);
            }
        }
    }

    /**
     * Returns true if any child field has data.
     */
    @Override
    boolean hasData() {
        for (int i = 0; i < fieldCount; i++)
            if (fields[i].hasData()) return true;
        return false;
    }

    @Override
    String getValueString() {
        try {
            return fetchValue();
        } catch (ValidationException e) {
            return "";
        }
    }

    /**
     * Returns the value of the named child field, or the empty string if
     * there is none.
     */
    public String getFieldValue(final String field) {
        for (int i = 0; i < fieldCount; i++) {
            if (field.equals(fields[i].getFieldName())) return fields[i].getValueString();
        }
        return "";
    }

    /**
     * Sets the value of the named child field.
     */
    public void setFieldValue(final String field, final String value) throws ValidationException {
        for (int i = 0; i < fieldCount; i++) {
            if (field.equals(fields[i].getFieldName())) {
                fields[i].setValue(value);
                return;
            }
        }
        throw new QuickBooksException(211, "Unsupported field: ", field);
    }

    /** Same as getFieldValue / setFieldValue. */
    public String getChildValue(final String field) {
        return getFieldValue(field);
    }

    public void setChildValue(final String field, final String value) throws ValidationException {
        setFieldValue(field, value);
    }

    /**
     * Concatenates the output of the child fields, checking required ones.
     */
    protected String buildChildXml() throws ValidationException {
        String strOutput = "";
        for (int i = 0; i < fieldCount; i++) {
            if (fields[i] == null) continue;
            final int exclusion = fields[i].checkExclusion(currentIndex);
            if (exclusion == 0 && !fields[i].hasData()) // no data
                throw new QuickBooksException(201, "Required field " + fields[i].getFieldName() + " not specified.");
            if ((exclusion == 1 || exclusion == 0) && fields[i].isIncluded(currentIndex))
                strOutput += fields[i].readValue(currentIndex);
        }
        return strOutput;
    }

    /**
     * Format value for output.
     */
    @Override
    String fetchValue() throws ValidationException {

        // Build prefix -
        StringBuffer str = new StringBuffer();
        switch (currentIndex) {
            case 0:
                str.append(openTag());
                break;
            case 1:
                str.append(openTagDefault());
                break;
            case 7:
            case 8:
                str.append("<" + getDisplayName() + ">");
                break;
            default:
        }

        // Build body -
        str.append(buildChildXml());

        // Build postfix -
        switch (currentIndex) {
            case 0:
                str.append(closeTag());
                break;
            case 1:
                str.append(closeTagDefault());
                break;
            case 7:
            case 8:
                str.append("</" + getDisplayName() + ">");
                break;
            default:
        }
        return str.toString();
    }

    /**
     * Generates opening tag for a container.
     */
    public String openTag() {
        return "<" + getDisplayName() + ">";
    }

    /**
     * Generates closing tag for a container.
     */
    public String closeTag() {
        return "</" + getDisplayName() + ">";
    }

    /**
     * Generates default opening tag for a container.
     */
    public String openTagDefault() {
        return openTag();
    }

    /**
     * Generates default closing tag for a container.
     */
    public String closeTagDefault() {
        return closeTag();
    }

    /**
     * Sets value of an element group, replacing current data. The data should
     * encapsulate an XML string. An exception is raised if there is a
     * validation error.
     */
    @Override
    void setValue(final String data) throws ValidationException {

        // Check empty -
        if (data.length() == 0) {
            for (int i = 0; i < fieldCount; i++) fields[i].setValue("");
            return;
        }

        // Parse -
        final XmlEscaper xml = new XmlEscaper();
        xml.reset();
        try {
            xml.setTolerant(true);
            xml.parse("<DummyTag>" + data + "</DummyTag>");
        } catch (ValidationException e) {
            throw new QuickBooksException(901, "Unable to parse input string.");
        }

        // Fetch from xml document -
        if (xml.moveTo("/DummyTag")) {
            final Vector elementList = xml.getElements();
            for (int i = 0; i < elementList.size(); i++) {
                final XmlElement element = (XmlElement) elementList.get(i);
                for (int j = 0; j < fieldCount; j++) {
                    if (!element.getName().equals(fields[j].getDisplayName())) continue;
                    if (element.getChildCount() == 0) // empty element
                        fields[j].setValue(element.getText());
                    else fields[j].setValue(xml.getSecondaryValue(element));
                    break;
                }
            }
        }
    }

}
