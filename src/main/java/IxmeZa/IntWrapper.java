/*
 * Holds one int, given directly or parsed from text.
 */
package IxmeZa;

public class IntWrapper {
    int value;

    public IntWrapper(int pValue) {
        value = pValue;
    }

    /**
     * Uses Integer.parseInt, so text such as "12a" or an empty string throws
     * NumberFormatException.
     */
    public IntWrapper(String pValue) throws NumberFormatException {
        value = parseValue(pValue);
    }

    public int getValue() {
        return value;
    }

    public static int parseValue(String pValue) throws java.lang.NumberFormatException {
        return Integer.parseInt(pValue);
    }
}
