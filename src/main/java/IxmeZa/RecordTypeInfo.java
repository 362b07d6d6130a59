/*
 * Holds a record type name and its value strings; count is taken from the array's length, so
 * values must be non-null.
 */
package IxmeZa;

class RecordTypeInfo
{
    /** The name of the record type. */
    public String name = "";

    /** The number of values. */
    public int count = 0;

    /** The values. */
    public String[] values = new String[0];

    RecordTypeInfo(String name, String[] values)
    {
        super();
        this.name = name;
        this.count = values.length;
        this.values = values;
    }
}
