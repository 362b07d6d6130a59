package IxmeZa;

/**
 * Named email address with priority.
 */
public class NamedEmailAddress extends AddressBase
{
	private String displayName = "";
	private String address = "";
	private String tag = "";
	private int priority = 0;
	
	/** 
	 * Create a named email address.
	 */
	
	public  NamedEmailAddress()
	{
	    this("", "", "", 0);
	}
	
	/** 
	 * Create a named email address.
	 * 
	 * @param addr Address. 
	 */
	
	public NamedEmailAddress(String addr)
	{
		this("", addr, "", 0);
	}
	
	/** 
	 * Create a named email address.
	 * 
	 * @param addr Address. 
	 * @param priorityVal Address priority. 
	 */
	
	public NamedEmailAddress(String addr, int priorityVal)
	{
		this("", addr, "", priorityVal);
	}

	/** 
	 * Create a named email address.
	 * 
	 * @param screenName Display name. 
	 * @param addr Address. 
	 * @param tagId Address tag. 
	 * @param priorityVal Address priority. 
	 */

	public NamedEmailAddress(String screenName, String addr, String tagId, int priorityVal)
	{
	    displayName = screenName;
	    address = addr;
	    tag = tagId;
    	priority = priorityVal;
	}
	
	/***************
	 * Property getters / setters
	 **************/
	
	/**
	 * Get display name.
	 * @return Display name.
	 */
	public String getDisplayName() { return displayName; }
	
	/**
	 * Get email address.
	 * @return Email address.
	 */
	public String getAddress() { return address; }
	
	/**
	 * Address tag, e.g. work. 
	 * @return Address tag. 
	 */
	
	public String getTag() { return tag; }
	
	/**
	 * Relative address priority. 
	 * @return Priority number. 
	 */
	
	public int getPriority() { return priority; }
	
	/**
	 * Set display name.
	 * @param value Display name.
	 */
	public void setDisplayName(String value) { displayName = value; }
	
	/**
	 * Set email address.
	 * @param value Email address.
	 */
	public void setAddress(String value) { address = value; }

	/**
	 * Address tag, e.g. work. 
	 * @param value Tag string.
	 */
	
	public void setTag(String value) { tag = value; }
	
	/**
	 * Relative address priority. 
	 * @param value Priority number. 
	 */

	public void setPriority(int value) { priority = value; }
	
	/***************
	 * Formatting
	 **************/
	
	/**
	 * Convert to address display string.
	 */
	
	public String toDisplayString()
	{
		if (displayName.length() > 0) 
			return "\"" + displayName + "\" <" + address + ">";
		else
			return address;
	}
	
	/***************
	 * Operations
	 **************/
	
	/**
	 * Test for equality.
	 */
	
	@Override
	public boolean equals(Object object) 
	{
	    if (object instanceof NamedEmailAddress)
	    {
	        NamedEmailAddress item = (NamedEmailAddress)object;
	        
	        return (address.equals(item.getAddress()) && priority == item.getPriority());
	    }
	    else
	        return false;
	}
	
	/**
	 * Get hash value
	 * 
	 * @return Hash code
	 */
	@Override
	public int hashCode() { return address.hashCode() * 31 + priority; }
	
	/**
	 * Clone the object. 
	 * @return Cloned object. 
	 * @throws CloneNotSupportedException
	 */
	
	@Override
	public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
