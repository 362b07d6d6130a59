/*
 * Holds the text of an amount field and normalizes input amounts to at least two decimal places.
 * The constructor keeps the starting value, and hasData reports data only once the value differs
 * from it. fetchValue wraps the value in an element named by the display name.
 */
package IxmeZa;

/**
 * Class to hold dollar amount data.
 */
class DollarAmount extends FieldBase {
    protected String value;
    protected String originalValue;

    DollarAmount() {
    }

    DollarAmount(Object parent, String value, String fieldName, String altFieldName, int fieldType, int usageType, int length) {
        super(parent, fieldName, altFieldName, fieldType, usageType, length);
        this.value = value;
        this.originalValue = value;
    }

    /** Stores a value as given, without selecting the field. */
    void setStringValue(String s) throws QbException {
        // A null string is stored as an empty string; setRawValue passes null through unchanged.
        setValue(s == null ? "" : s);
    }

    void setRawValue(String rawValue) throws QbException {
        setValue(rawValue);
    }

    void parseAmount(String amount) throws QbException {
        // The field is selected and the value cleared before validation, so input that fails to
        // parse leaves the field selected with an empty value.
        setSelected(true);
        value = "";
        if (amount == null || amount.length() == 0) {
            return;
        }

        int i;
        int point = -1;
        boolean isPercent = false;

        // A leading minus is skipped; after that only digits, one point and a final percent sign
        // are accepted.
        for (i = amount.charAt(0) == '-' ? 1 : 0; i < amount.length(); i++) {
            char c = amount.charAt(i);
            if (c == '.') {
                if (point != -1) {
                    throw new QuickBooksException(106, "Failure to parse " + amount + " as dollar amount.");
                }
                point = i;
            }
            else if (c < '0' || c > '9') {
                if (c == '%' && i == amount.length()-1) {
                    isPercent = true;
                }
                else {
                    throw new QuickBooksException(106, "Failure to parse " + amount + " as dollar amount.");
                }
            }
        }

        setSelected(true);
        value = amount;
        if (isPercent) {
            value = value.substring(0, value.length()-1);
        }
        // Padding works on the value with any percent sign removed: "12" gives "12.00", "12."
        // gives "12.00", "12.5%" gives "12.50%", while "12.345" keeps all its decimals.
        if (point == -1) {
            value += ".00";
        }
        else if (point == value.length()-1) {
            value += "00";
        }
        else if (point == value.length()-2) {
            value += "0";
        }
        if (isPercent) {
            value += "%";
        }
    }

    @Override
    void setValue(String value) throws QbException {
        this.value = value;
    }

    @Override
    String getValueString() {
        return value;
    }

    String getValueText() {
        return value;
    }

    String getValue() {
        return value;
    }

    String getAmount() {
        return value;
    }

    @Override
    boolean hasData() {
        // Compares against the value given to the constructor, so setting the same text back
        // counts as no data.
        return !value.equals(originalValue);
    }

    @Override
    String fetchValue() {
        return "<" + getDisplayName() + ">" + getValueString() + "</" + getDisplayName() + ">";
    }
}
