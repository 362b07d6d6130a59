package IxmeZa;

/**
 * A name and a value: one result of a generic request (QueryRequest.getValues), the object
 * type of a response element and its XML.
 */
public class QbListItem
{
    private final String name;
    private final String value;

    public QbListItem(String name, String value)
    {
        this.name = name == null ? "" : name;
        this.value = value == null ? "" : value;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
}
