/*
 * Holds a name and a text value; the value can be replaced or extended, and names are matched
 * case-insensitively.
 */
package IxmeZa;

public class NameValuePair2 extends KeyStoreEntryBase {

    private String name = "";
    private String value = "";

    public NameValuePair2() {
        this("", "");
    }

    public NameValuePair2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Adds one space only when a value already exists: "a" plus "b" gives "a b", while "" plus "b"
     * gives "b".
     */
    public void appendValue(String value) {
        if (this.value.length() > 0) {
            this.value += " ";
        }
        this.value += value;
    }

    public boolean matchesName(String name) {
        return name.equalsIgnoreCase(this.name);
    }
}
