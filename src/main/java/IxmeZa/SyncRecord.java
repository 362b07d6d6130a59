/*
 * Record carrying a code, description, tag, category, type and timestamp, plus source, target and
 * reference strings, with getters for the first six.
 */
package IxmeZa;

public class SyncRecord extends BaseRecord2 
{
    private String tag;
    private String type;
    private String category;
    private String code;
    private long timestamp;
    private String description;
    private String source;
    private String target;
    private String reference;


    /**
     * Arguments are stored as given, including nulls. The parameter order differs from the field
     * order, with description second and tag third.
     */
    public SyncRecord(String code, String description,
                      String tag, String category, String type,
                      long timestamp, String source, String target, String reference)
    {
        this.code = code;
        this.description = description;
        this.tag = tag;
        this.category = category;
        this.type = type;
        this.timestamp = timestamp;
        this.source = source;
        this.target = target;
        this.reference = reference;
    }

    /**
     * Sets every string to empty and the timestamp to 0, so the getters on a default record return
     * empty strings, never null.
     */
    public SyncRecord()
    {
        this.code = "";
        this.description = "";
        this.tag = "";
        this.category = "";
        this.type = "";
        this.timestamp = 0;

        this.source = "";
        this.target = "";
        this.reference = "";
    }

    public String getCode()
    {
        return code;
    }

    public String getDescription()
    {
        return description;
    }

    public String getTag()
    {
        return tag;
    }

    public String getCategory()
    {
        return category;
    }

    public String getType()
    {
        return type;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
