/*
 * Adapts a QueryRequest to the RecordInterface API: each property getter and setter forwards to
 * the wrapped core object, and every checked ValidationException is rethrown as an unchecked
 * RuntimeWrapper. The constructor passes this connector for both of the core's arguments, sets
 * blank defaults while the core's constructing flag is raised, and then clears the flag. The fire
 * methods carry events back out to the optional ResultHandler, which can be set or replaced at any
 * time; with no handler set, events are dropped.
 */
package IxmeZa;

/**
 * <code>EmployeeConnector</code> wraps a <code>QueryRequest</code> and forwards
 * its callbacks to a <code>ResultHandler</code>, if one is set.
 */
public class EmployeeConnector 
	implements RecordInterface
{
  /**
   * Owned by this connector; nearly every member below dereferences it without a check.
   */
  private QueryRequest core = null;
  private ResultHandler listener = null;
  
  /**
   * Status codes used by getStatusLabel and setStatusLabel; any other status number has no label.
   */
  public static final int ONLINE = 0;
  public static final int OFFLINE = 1;

  public EmployeeConnector() 
  {
	// Chains with a null handler, so events are dropped until setListener is called.
	this(null);
  }

  public EmployeeConnector(ResultHandler handler) 
  {
	listener = handler;
    try
      {
      	core = new QueryRequest(this,this);
      	// The defaults below are applied while constructing is true; the flag is cleared after the
      	// catch, so it is reset whether or not a setter throws.
      	core.constructing = true;
		core.setEnabled(false);
		core.setObjectType("");
		core.setObjectName("");
		core.setTitle("");
		// The initial status is 0, which is ONLINE.
		core.setStatus(0);
      }
    catch(ValidationException vte)
      {
      }
    core.constructing = false;  
  }

  public void setListener(ResultHandler handler)
  { listener = handler; }

  /**
   * Name and description map onto the core's object type and object name.
   */
  public String getName()
  { return core.getObjectType(); }
  /**
   * Every setter follows this shape: a ValidationException from the core is wrapped in
   * RuntimeWrapper, so interface callers need not declare it.
   */
  public void setName(String value)
  { try { core.setObjectType(value); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }
  
  public String getDescription()
  { return core.getObjectName(); }
  public void setDescription(String value)
  { try { core.setObjectName(value); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  public String getTitle()
  { return core.getTitle(); }
  public void setTitle(String value)
  { try { core.setTitle(value); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  public String getLocation()
  { return core.getLocation(); }
  public void setLocation(String value)
  { try { core.setLocation(value); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  public String getCity()
  { return core.getCity(); }  
  public void setCity(String value)
  { try { core.setCity(value); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }
  
  public int getStatus()
  { return core.getStatus(); }
  /**
   * Maps 0 to ONLINE and 1 to OFFLINE; any other value, for example 2, raises a
   * ValidationException that is wrapped at once, so callers receive a RuntimeWrapper.
   */
  public String getStatusLabel()
  {
    try
      {
        int status = getStatus();
        switch(status)
          {
            case ONLINE: return "ONLINE";
            case OFFLINE: return "OFFLINE";
            default: throw new ValidationException("The Enum value '"+status+"' is invalid.");
          }
      }
    catch(ValidationException vtex)
      {
        throw new RuntimeWrapper(vtex);
      }
  }
  public void setStatus(int value)
  {
    try
      {
        core.setStatus(value);
      }
    catch(ValidationException vtex)
      {
        throw new RuntimeWrapper(vtex);
      }
  }

  /**
   * Matching ignores case, so "online" sets status 0; null or any other string is rejected and
   * wrapped the same way as in getStatusLabel.
   */
  public void setStatusLabel(String value)
  {
    try
      {
        if(value == null)
          throw new ValidationException("The Enum string value can't be null.");
        else if(value.equalsIgnoreCase("ONLINE"))
          setStatus(ONLINE);
        else if(value.equalsIgnoreCase("OFFLINE"))
          setStatus(OFFLINE);
        else
          throw new ValidationException("The Enum string value '"+value+"' is invalid.");
      }
    catch(ValidationException vtex)
      {
        throw new RuntimeWrapper(vtex);
      }
  }

  public String getCode()
  { return core.getCode(); }
  public void setCode(String value)
  { try { core.setCode(value); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }
  
  public String getCountry()
  { return core.getCountry(); }
  public void setCountry(String value)
  { try { core.setCountry(value); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }
  
  /**
   * The item members index the core's values Vector: valid ids run from 0 to getItemCount() minus
   * one, and each element is cast to QbListItem.
   */
  public int getItemCount()
  { return core.getValues().size(); }
  public String getItemName(int id)
  { return ((QbListItem)core.getValues().elementAt(id)).getName(); }
  public String getItemValue(int id)
  { return ((QbListItem)core.getValues().elementAt(id)).getValue(); }

  public int getRevision()
  { return core.getRevision(); }

  public String getTimeZone()
  { return core.getTimeZone(); }

  public String getSource()
  { return core.getSource(); }
  public void setSource(String value)
  { try { core.setSource(value); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  public String getLabel()
  { return core.getLabel(); }
  
  public void refresh()
  { try { core.refresh(); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  public void putValue(String paramName, String paramValue)
  { try { core.putValue(paramName,paramValue); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  public String lookupValue(String paramName)
  { try { return core.lookupValue(paramName); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }
  
  public void save()
  { try { core.save(); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }
  
  public String resolveValue(String paramValue)
  { try { return core.resolveValue(paramValue); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }
  
  public void clear()
  { try { core.clear(); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  public void setMemo(String tag)
  { try { core.setMemo(tag); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  public void setFilter(String filter)
  { try { core.setFilter(filter); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  /**
   * getValueFor calls the core's getValue, and hasValue calls its isSet.
   */
  public String getValueFor(String paramName)
  { try { return core.getValue(paramName); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  public boolean hasValue(String paramName)
  { try { return core.isSet(paramName); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }
  
  public void flush()
  { try { core.flush(); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  /**
   * load sends the request through the core's sendRequest.
   */
  public void load()
  { try { core.sendRequest(); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }  
  
  public void setSortKey(String paramName)
  { try { core.setSortKey(paramName); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }

  public void validate()
  { try { core.validate(); } catch(ValidationException vtex) { throw new RuntimeWrapper(vtex); } }
  
  /**
   * disconnect resets the core's buffer.
   */
  public void disconnect()
  { try { core.resetBuffer(); } catch(ValidationException ex) { throw new RuntimeWrapper(ex); } }

  /**
   * getLabelFor sends the given XML text raw and returns the core's reply string.
   */
  public String getLabelFor(String xml)
  { try { return core.sendRawXml(xml); } catch(ValidationException ex) { throw new RuntimeWrapper(ex); } }

  public void discard()
  { try { core.discard(); } catch(ValidationException ex) { throw new RuntimeWrapper(ex); } }

  /**
   * Only dispose checks core for null before using it.
   */
  public void dispose()
  { try { if (core!=null) core.dispose(); } catch(ValidationException ex) { throw new RuntimeWrapper(ex); } }

  /**
   * Each fire method forwards to a differently named ResultHandler method, for example fireError
   * to putName and fireStatus to putString, and does nothing when no listener is set.
   */
  public void fireChange(int value, String type)
  { 
	if (listener!=null)
		listener.putInt(value,type);
  }

  /**
   * The byte and boolean arrays are handed over as they are, so the handler receives the same
   * array objects.
   */
  public void fireDataChange(byte[] dt, String ligeid, String ligeid_type, String description, boolean[] ok)
  {
    if (listener!=null)
   	listener.putBytes(dt,ligeid,ligeid_type,description,ok);
  }

  public void fireStatus(String msg)
  {
    if (listener!=null)
   	  listener.putString(msg);
  }

  public void fireError(String msg)
  {
    if (listener!=null)
      listener.putName(msg);
  }

  public void fireProgress(int tag, String type)
  {
    if (listener!=null)
    	listener.putKeyedInt(tag,type);
  }
}
