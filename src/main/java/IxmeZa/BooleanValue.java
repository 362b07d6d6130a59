/*
 * Holds one boolean field with its starting value and a modified flag, and can restore that
 * starting value. Text input is parsed into the boolean, and output is written as "1" or "0"
 * wrapped in an element named by getDisplayName(). hasData() reports only whether a value was
 * stored since construction or the last reset or clearModified, not whether it differs from the
 * start.
 */
package IxmeZa;

class BooleanValue extends FieldBase {
    private boolean value;
    private boolean initialValue;
    /**
     * Set by both setValue overloads and cleared by reset and clearModified; hasData returns it.
     */
    private boolean modified;

    BooleanValue(Object parent, boolean value, String valueName, String outputName, int minOccurs, int maxOccurs, int outputType) {
        super(parent, valueName, outputName, minOccurs, maxOccurs, outputType);
        this.value = value;
        this.initialValue = value;
    }

    void setValue(boolean value) {
        this.value = value;
        this.modified = true;
    }

    void assignValue(boolean value) throws ValidationException {
        // The field is marked selected before the value is stored.
        this.setSelected(true);
        this.setValue(value);
    }

    @Override
    void setValue(String value) throws ValidationException {
        // An empty string leaves both the value and the modified flag untouched.
        if (value.equals("")) {
            return;
        }

        if (value.equals("true")) {
            this.value = true;
        } else if (value.equals("True")) {
            this.value = true;
        } else if (value.equals("false")) {
            this.value = false;
        } else if (value.equals("False")) {
            this.value = false;
        } else if (value.equals("1")) {
            this.value = true;
        } else {
            // Only these six exact spellings parse, so text such as "TRUE" or "yes" throws with
            // code 107.
            if (!value.equals("0")) {
                throw new QuickBooksException(107, "Failure to parse " + value + " as boolean (must be 'true' or 'false')");
            }

            this.value = false;
        }

        // Reached only after one of the accepted spellings was matched.
        this.modified = true;
    }

    @Override
    String getValueString() {
        return this.value ? "1" : "0";
    }

    boolean getValue() {
        return this.value;
    }

    @Override
    boolean hasData() {
        return this.modified;
    }

    @Override
    String fetchValue() {
        // For example, a display name of Active with a value of true gives <Active>1</Active>.
        return "<" + this.getDisplayName() + ">" + this.getValueString() + "</" + this.getDisplayName() + ">";
    }

    /** Back to the initial value, neither set nor selected. */
    void reset() {
        this.value = this.initialValue;
        this.modified = false;
        this.setSelected(false);
    }

    void clearModified() {
        // Keeps the current value and the selection; only hasData is affected.
        this.modified = false;
    }
}
