/*
 * Exposes a connection's settings as a value source named "_connection" that can be read, partly
 * written and listed. getValue first resolves a few reserved names, then six null- and empty-value
 * mode keys, which it answers from the connection's two mode objects. Any other name goes to the
 * connection's property lookup. setValue writes only underscore-prefixed names back to the
 * connection.
 */
package IxmeZa;

import java.io.File;
import java.util.List;

class ConnectionPropertyAccessor
  implements UpdateSource
{
  /**
   * Shared with the caller, so every read and write goes straight to this object and reflects its
   * current state.
   */
  ConnectionSettings connection;
  
  public ConnectionPropertyAccessor(ConnectionSettings connection)
  {
    this.connection = connection;
  }
  
  public String getValue(String name) {
    // "_hashcode" and "_defaultlocation" must match exactly, while the connection-string name and
    // the six mode keys are matched ignoring case.
    String value = null;
    if (name.equals("_hashcode"))
    {
      value = this.connection.hashCodeText;
    }
    else if (name.equalsIgnoreCase(ConnectionSettings.CONNECTION_STRING_PROPERTY))
    {
      value = this.connection.getConnectionString(false);
    }
    else if (name.equals("_defaultlocation")) {
      value = this.connection.getProperty("Location");
      // fall back to the folder of the connection's file
      if ((value == null) || (value.length() <= 0)) try {
          // For a file path such as /data/conns/a.conf this yields /data/conns; if building the
          // parent throws, the empty or null Location value is returned unchanged.
          value = new File(this.connection.getFilePath()).getParent();
        }
        catch (Exception e) {}
    } else {
      if (name.equalsIgnoreCase(EMPTY_VALUE_READ_MODE_KEY))
        return this.connection.emptyValueModes.getReadMode();
      if (name.equalsIgnoreCase(EMPTY_VALUE_UPDATE_MODE_KEY))
        return this.connection.emptyValueModes.getUpdateMode();
      if (name.equalsIgnoreCase(EMPTY_VALUE_INSERT_MODE_KEY))
        return this.connection.emptyValueModes.getInsertMode();
      if (name.equalsIgnoreCase(NULL_VALUE_READ_MODE_KEY))
        return this.connection.nullValueModes.getReadMode();
      if (name.equalsIgnoreCase(NULL_VALUE_UPDATE_MODE_KEY))
        return this.connection.nullValueModes.getUpdateMode();
      if (name.equalsIgnoreCase(NULL_VALUE_INSERT_MODE_KEY))
        return this.connection.nullValueModes.getInsertMode();
      // Any name not matched above, including other underscore names, is looked up as an ordinary
      // property.
      value = this.connection.getProperty(name);
    }
    return value;
  }
  
  public String setValue(String name, String value)
  {
    // A rejected write, meaning a name without a leading underscore or "_hashcode", returns null
    // and leaves the connection untouched; an accepted write returns the value stored.
    if ((!name.startsWith("_")) || (name.equals("_hashcode"))) return null;
    this.connection.setProperty(name, value); return value;
  }
  
  public String[] getNames()
  {
    List names = this.connection.getPropertyNames();
    // The connection-string name is appended so the listing includes the name that getValue
    // answers through its own branch.
    names.add(ConnectionSettings.CONNECTION_STRING_PROPERTY);
    return (String[])names.toArray(new String[names.size()]);
  }
  
  public String getName() { return "_connection"; }
  
  private static final String EMPTY_VALUE_READ_MODE_KEY = "emptyvaluereadmode";
  private static final String EMPTY_VALUE_UPDATE_MODE_KEY = "emptyvalueupdatemode";
  private static final String EMPTY_VALUE_INSERT_MODE_KEY = "emptyvalueinsertmode";
  private static final String NULL_VALUE_READ_MODE_KEY = "nullvaluereadmode";
  private static final String NULL_VALUE_UPDATE_MODE_KEY = "nullvalueupdatemode";
  private static final String NULL_VALUE_INSERT_MODE_KEY = "nullvalueinsertmode";
}
