/*
 * Mutable holder of one name and its value as public fields.
 */
package IxmeZa;

public class NameValuePair {
    public String name;
    public String value;
}
