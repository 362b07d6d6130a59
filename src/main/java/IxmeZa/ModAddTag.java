/*
 * Builds and parses an XML fragment for one aggregate, wrapped in an Add tag when currentIndex is
 * zero and a Mod tag otherwise. When listReference holds a value, the fragment is assembled here
 * from the leading, reference, float and trailing fields under refName; otherwise the superclass
 * builds it under its own rules. setValue goes the other way, parsing XML and copying each child
 * element's value into the field whose display name matches. fetchValue caches its result in
 * primary and rebuilds only when the cache is empty or the field is selected.
 */
package IxmeZa;

import java.util.Vector;

class ModAddTag extends ComposedStringBuilder {
    /**
     * A value here switches the class to reference mode; leadingField, floatField and
     * trailingField are read only in that mode and must be set by then.
     */
    protected ListReference listReference;
    protected OtherField leadingField;
    protected OtherField trailingField;
    protected FloatField floatField;
    String baseName;
    String refName;
    String tagName;
    String fallbackName;

    ModAddTag(Object context, String number, String name, int start, int step, int count) {
        super(context, number, name, start, step, count);
        onInit();
    }

    /**
     * Calls initialize with an empty name and the same arguments initTag takes; unlike the other
     * constructor it does not call onInit itself.
     */
    ModAddTag() {
        initialize("", 1, 1, 2);
    }

    /** Same as initialize. */
    public void initTag(String name, int minValue, int maxValue, int length) {
        initialize(name, minValue, maxValue, length);
    }

    public String getBaseName() {
        return baseName;
    }

    public String getTagName() {
        return tagName;
    }

    public String getRefName() {
        return refName;
    }

    @Override
    String getDisplayName() {
        return getTagName();
    }

    public void setBaseName(String n) {
        baseName = n;
    }

    public void setTagName(String n) {
        tagName = n;
    }

    public void setRefName(String n) {
        refName = n;
    }

    public void setFallbackName(String n) {
        fallbackName = n;
    }

    protected boolean isRefMode() {
        if (listReference == null) return false;
        if (listReference.hasValue()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String openAddTag() {
        // Example: baseName Invoice outside reference mode gives <InvoiceAdd>; in reference mode
        // refName replaces baseName in all four tag methods.
        return "<" + (isRefMode() ? getRefName() : getBaseName()) + "Add>";
    }

    @Override
    public String closeAddTag() {
        return "</" + (isRefMode() ? getRefName() : getBaseName()) + "Add>";
    }

    @Override
    public String openModTag() {
        return "<" + (isRefMode() ? getRefName() : getBaseName()) + "Mod>";
    }

    @Override
    public String closeModTag() {
        return "</" + (isRefMode() ? getRefName() : getBaseName()) + "Mod>";
    }

    @Override
    String fetchValue() {
        // A non-empty cached primary is returned unchanged unless the field is selected; otherwise
        // the cache is cleared and the value rebuilt.
        if (primary.length() > 0 && !isSelected()) return primary;
        primary = "";
        if (isRefMode()) return buildCustom();
        else return super.fetchValue();
    }

    protected String buildCustom() throws ValidationException {
        String result = "";
        // The opener and the closer at the end are both chosen from currentIndex, so an Add opener
        // always pairs with an Add closer.
        result = result + (this.currentIndex == 0 ? this.openAddTag() : this.openModTag());
        // Leading and trailing fields appear only when set and when their index set includes
        // currentIndex; the reference and float fields appear whenever set, always in this order.
        if (leadingField.hasValue()) {
            if (leadingField.includesIndex(this.currentIndex)) {
                result = result + leadingField.toXml();
            }
        }
        if (listReference.hasValue()) {
            result = result + listReference.toXml();
        }
        if (floatField.hasValue()) {
            result = result + floatField.toXml();
        }
        if (trailingField.hasValue()) {
            if (trailingField.includesIndex(this.currentIndex)) {
                result = result + trailingField.toXml();
            }
        }
        result = result + (this.currentIndex == 0 ? this.closeAddTag() : this.closeModTag());
        return result;
    }

    @Override
    void setValue(String v) throws ValidationException {
        // An empty input clears every field and skips parsing.
        if (v.length() == 0) {
            for (int i = 0; i < this.fieldCount; i++) {
                this.fields[i].setValue("");
            }
            return;
        }
        XmlEscaper parser = new XmlEscaper();
        parser.reset();

        try {
            // Strict parsing turns malformed input into a ValidationException, which is rethrown
            // with code 901.
            parser.setStrict(true);
            parser.parse(v);
        } catch (ValidationException e) {
            throw new QuickBooksException(901, "Unable to parse input string.");
        }
        // Only children of the element this path selects are read; if it selects nothing, every
        // field keeps its value.
        if (parser.selectPath("/[1]")) {
            Vector<XmlElement> outerAdds = parser.getChildren();
            for (int i = 0; i < outerAdds.size(); i++) {
                XmlElement current = outerAdds.get(i);
                for (int j = 0; j < this.fieldCount; j++) {
                    // Each child goes to the first field whose display name equals its element
                    // name, and unmatched children are ignored; a leaf gives its text, a parent
                    // element the parser's secondary value, and the field is then marked
                    // unselected.
                    if (current.getName().equals(fields[j].getDisplayName())) {
                        if (current.getChildCount() == 0) {
                            fields[j].setValue(current.getText());
                        } else {
                            String secVal = parser.getSecondaryValue(current);
                            fields[j].setValue(secVal);
                        }
                        fields[j].setSelected(false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Both methods work on the leading field's text, so leadingField must be set before either is
     * called.
     */
    public String getOtherValue() {
        return this.leadingField.getText();
    }

    public void setOtherValue(String otherValue) throws ValidationException {
        this.leadingField.setText(otherValue);
    }

}
