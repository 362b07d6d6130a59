/*
 * Holds an event's text settings, type and enabled flag, and splits the attribute string into
 * parallel key and value lists. Setters just store values, except setEventType, which
 * range-checks. keys and values stay null until parseAttributes runs and are replaced on every
 * call, so read them only after parsing.
 */
package IxmeZa;

import java.util.StringTokenizer;
import java.util.Vector;

public class EventSettings implements Cloneable
{
	private String title = "";
	private String description = "";
	private String start = "";
	private String end = "";
	private String status = "";
	private String priority = "";
	private String attributes = "";
	private String owner = "";
	private String reminder = "";
	private int eventType = 0;
	private boolean enabled = true;
	
	/**
	 * Parallel to values: the entry at index i of values belongs to the key at index i.
	 */
	public Vector keys;
	public Vector values;
	
	public EventSettings()
	{
		// Automatically set defaults
		eventType = 0;
		enabled = true;
	}
	
	public void setEnabled(boolean enabled) throws QbException
	{
		this.enabled = enabled;
	}
	
	public void setTitle(String title) throws QbException
	{
		this.title = title;
	}
	
	public void setDescription(String description) throws QbException
	{
		this.description = description;
	}
	
	public void setStart(String startDate) throws QbException
	{
		this.start = startDate;
	}
	
	public void setEnd(String endDate) throws QbException
	{
		this.end = endDate;
	}
	
	public void setStatus(String status) throws QbException
	{
		this.status = status;
	}
	
	public void setPriority(String priority) throws QbException
	{
		this.priority = priority;
	}
	
	public void setAttributes(String attributes) throws QbException
	{
		this.attributes = attributes;
	}
	
	public void setOwner(String owner) throws QbException
	{
		this.owner = owner;
	}
	
	public void setReminder(String reminder) throws QbException
	{
		this.reminder = reminder;
	}
	
	public void setEventType(int eventType) throws QbException
	{
		// Accepts 0 through 4; e.g. 5 or -1 throws error 222 and the previous type is kept.
		if( (eventType >= 0) && (eventType < 5) )
		{
			this.eventType = eventType;
		}
		else
		{
			throw new QbException(222, "Invalid EventType enumeration.");
		}
	}
	
	public boolean isEnabled() throws QbException
	{
		return enabled;
	}
	
	public String getTitle() throws QbException
	{
		return title;
	}
	
	public String getDescription() throws QbException
	{
		return description;
	}
	
	public String getStart() throws QbException
	{
		return start;
	}
	
	public String getEnd() throws QbException
	{
		return end;
	}
	
	public String getStatus() throws QbException
	{
		return status;
	}
	
	public String getPriority() throws QbException
	{
		return priority;
	}
	
	public String getAttributes() throws QbException
	{
		return attributes;
	}
	
	public String getOwner() throws QbException
	{
		return owner;
	}
	
	public String getReminder() throws QbException
	{
		return reminder;
	}
	
	public int getEventType() throws QbException
	{
		return eventType;
	}
	
	public void parseAttributes() throws QbException
	{
		keys = new Vector();
		values = new Vector();
		
		// Splits on commas only; StringTokenizer drops empty tokens, so "a=1,,b" yields two
		// entries.
		StringTokenizer st = new StringTokenizer(attributes, ",", false);
		while (st.hasMoreTokens()) {
			String attrib = st.nextToken();
			// Splitting at the first '=' means "k=a=b" gives key "k" and value "a=b".
			int cloc = attrib.indexOf("=");
			
			if(cloc == -1)
			{
				// A token without '=' becomes a key with an empty value, e.g. " flag " gives
				// "flag" and "".
				keys.add(attrib.trim());
				values.add("");
			}
			else
			{
				keys.add( ByteUtils.substring(attrib, 0, cloc).trim() );
				values.add( ByteUtils.substringFrom(attrib, cloc+1).trim() );
			}
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
