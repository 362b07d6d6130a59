/*
 * Holds a growable list of LinkToTxnID fields with a cursor index. toXml joins the XML of the
 * fields that hold data. parse replaces the whole list with one field taken from a tagged string.
 * Index-based getters and setters read past the end as empty and grow the list when writing past
 * it.
 */
package IxmeZa;

import java.util.Vector;

class LinkToTxnIdList extends PropertyPart {

    /**
     * The cursor is never checked against the list size; reads past the end return an empty
     * string, and writes past the end grow the list.
     */
    private int index = 0;

    public LinkToTxnIdList(
            Object context,
            String displayName,
            String qbFieldName,
            String qbParent,
            String className,
            int immutable,
            int internal,
            int itemIndex) {
        super(context, displayName, qbFieldName, qbParent, className, immutable, internal, itemIndex);
        this.index = 0;
        this.parts = new Vector();
    }

    @Override
    String toXml() throws ValidationException {
        if (this.parts == null) {
            return "";
        }
        String xml = "";
        for (int i = 0; i < this.parts.size(); i++) {
            OtherField field = (OtherField) this.parts.elementAt(i);
            if (field.hasData()) {
                // Each emitted field takes this list's settings just before it is serialized.
                field.settings = this.settings;
                xml = xml + field.toXml();
            }
        }
        return xml;
    }

    @Override
    public void parse(String strValue) {
        // Any earlier entries are discarded, so after parsing the list has exactly one entry.
        this.parts = new Vector();
        OtherField otherField = new OtherField(
                getContext(),
                "",
                "LinkToTxnID",
                "LinkToTxnID",
                getMinCount(),
                getMaxValue(),
                getLength());
        String str = '<' + otherField.getDisplayName() + '>';
        String str2 = "</" + otherField.getDisplayName() + '>';
        // Takes the text between the first open tag and the first close tag, so
        // <LinkToTxnID>ABC</LinkToTxnID> gives ABC; if the close tag is missing, substring throws.
        otherField.setValue(strValue.substring(strValue.indexOf(str) + str.length(), strValue.indexOf(str2)));
        this.parts.add(otherField);
    }

    public String getCurrentValue() {
        return getValueAt(this.index);
    }

    public String getValueAt(int index) {
        // An index at or past the size gives an empty string; a negative index still throws from
        // Vector.get.
        return index < this.parts.size() ? ((OtherField) this.parts.get(index)).getText() : "";
    }

    public void setCurrentValue(String value) {
        setValueAt(this.index, value);
    }

    public void setValueAt(int index, String value) {
        // For example, writing at index 3 of a two-entry list first adds two fresh fields, so that
        // entries 2 and 3 both exist.
        if (index >= this.parts.size()) {
            resize(index + 1);
        }
        ((OtherField) this.parts.get(index)).setText(value);
    }

    public void resize(int entryCount) {
        // Shrinking drops entries from the end; growing appends empty fields built the same way as
        // in parse.
        if (entryCount < this.parts.size()) {
            this.parts.setSize(entryCount);
            return;
        }
        while (this.parts.size() < entryCount) {
            this.parts.add(new OtherField(
                    getContext(),
                    "",
                    "LinkToTxnID",
                    "LinkToTxnID",
                    getMinCount(),
                    getMaxValue(),
                    getLength()));
        }
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return this.parts.size();
    }
}
