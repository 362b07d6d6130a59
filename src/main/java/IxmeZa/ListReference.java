/*
 * Holds a reference given either by a list ID or by a full name, each starting at the
 * constructor's default value. The two setters set one of them, reset the other to the default and
 * mark the field selected. setValue parses both from XML. fetchValue writes one of them back as
 * XML inside the display-name element.
 */
package IxmeZa;

class ListReference extends FieldBase {
    private String listId;
    private String fullName;
    private String defaultValue;

    /**
     * defaultValue seeds both fields and acts as the "unset" marker for hasData and fetchValue.
     */
    ListReference(Object requestParser, String defaultValue, String name, String typeString, int mode, int vocabularyId, int extension) {
        super(requestParser, name, typeString, mode, vocabularyId, extension);
        listId = defaultValue;
        fullName = defaultValue;
        this.defaultValue = defaultValue;
    }


    void setListId(String newValue) {
        if (newValue == null)
            newValue = "";
        listId = newValue;
        // Resetting fullName leaves only the list ID set.
        fullName = defaultValue;
        setSelected(true);
    }

    void setFullName(String newValue) {
        if (newValue == null)
            newValue = "";
        listId = defaultValue;
        fullName = newValue;
        setSelected(true);
    }

    String getListId() {
        return listId;
    }

    /** Same as getListId / setListId. */
    String getId() {
        return getListId();
    }

    void setId(String newValue) {
        setListId(newValue);
    }

    /** Takes the reference from its XML (ListID and/or FullName elements); the empty string clears it. */
    void setReference(String xml) {
        setValue(xml == null ? "" : xml);
    }

    String getFullName() {
        return fullName;
    }

    @Override
    void setValue(String value) {
        listId = defaultValue;
        fullName = defaultValue;
        // An empty string leaves both at the default, which clears the reference.
        if (!value.equals("")) {
            value = value.trim();
            // The offsets 8 and 10 are the lengths of "<ListID>" and "<FullName>", so
            // "<ListID>7</ListID>" yields "7". Only the first occurrence of each tag is read, and
            // a missing closing tag leaves that field at the default.
            int start = value.indexOf("<ListID>");
            if (start != -1) {
                int end = value.indexOf("</ListID>");
                if (end != -1)
                    listId = StringUtil.substring(value, start + 8, end);
            }
            start = value.indexOf("<FullName>");
            if (start != -1) {
                int end = value.indexOf("</FullName>");
                if (end != -1)
                    fullName = XmlEscaper.unescapeXml(StringUtil.substring(value, start + 10, end));
            }
        }
    }

    @Override
    String getValueString() {
        try {
            return fetchValue();
        } catch (ValidationException ex) {
            return "";
        }
    }

    /**
     * Return if has data
     */
    @Override
    boolean hasData() {
        // The reference has data when either field differs from the default.
        return !listId.equals(defaultValue) || !fullName.equals(defaultValue);
    }

    @Override
    String fetchValue() throws ValidationException {
        StringBuffer value = new StringBuffer();
        value.append("<").append(getDisplayName()).append(">");
        // A repeatable field prefers FullName and falls back to ListID; a non-repeatable one
        // prefers ListID and falls back to FullName. When both are at the default, the repeatable
        // case writes a ListID element and the non-repeatable case writes a FullName element.
        if (isRepeatable()) {
            if (!fullName.equals(defaultValue))
                value.append("<FullName>").append(XmlEscaper.escapeXml(fullName)).append("</FullName>");
            else
                value.append("<ListID>").append(listId).append("</ListID>");
        }
            else {
            if (!listId.equals(defaultValue))
                value.append("<ListID>").append(listId).append("</ListID>");
            else
                value.append("<FullName>").append(XmlEscaper.escapeXml(fullName)).append("</FullName>");
        }
        value.append("</").append(getDisplayName()).append(">");
        return value.toString();
    }

}
