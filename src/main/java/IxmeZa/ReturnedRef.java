package IxmeZa;

/**
 * One record a QbXmlQuery search returned: its ListID or TxnID, its full name (list records only;
 * empty for transactions) and the record's XxxRet aggregate as XML text.
 */
public class ReturnedRef
{
	private final String id;
	private final String fullName;
	private final String xml;

	public ReturnedRef(String id, String fullName, String xml)
	{
		this.id = id == null ? "" : id;
		this.fullName = fullName == null ? "" : fullName;
		this.xml = xml == null ? "" : xml;
	}

	public String getId()
	{
		return id;
	}

	public String getFullName()
	{
		return fullName;
	}

	public String getAggregate()
	{
		return xml;
	}
}
