/*
 * Supplies the provider's catalog of connection properties and two lookup lists.
 * getProviderProperties lays out a flat list of strings, six per property, turns it into a Table
 * with the six declared columns, then sorts the rows by category and name. isReservedWord and
 * getOperators each build their static data on the first call and reuse it on later calls.
 */
package IxmeZa;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

class ProviderProperties{
  /**
   * Caches the operator array built by getOperators; it stays null until that method is first
   * called.
   */
  private static String[] categories;
  /**
   * Lower-case words that isReservedWord treats as reserved, filled on first use.
   */
  private static Hashtable<String, Boolean> reservedWords;

  /**
   * Returns null when TableBuilder fails, otherwise the sorted table.
   */
  public static ResultSet getProviderProperties() {
    // The column order here fixes how the flat list below is read: each group of six strings fills
    // NAME, DESCRIPTION, TYPE, VALUES, DEFAULT and Category in that order.
    ColumnDef[] cols = new ColumnDef[6];
    cols[0] = new ColumnDef("NAME", 255, 12);
    cols[1] = new ColumnDef("DESCRIPTION", 2000, 12);
    cols[2] = new ColumnDef("TYPE", 255, 12);
    cols[3] = new ColumnDef("VALUES", 2000, 12);
    cols[4] = new ColumnDef("DEFAULT", 2000, 12);
    cols[5] = new ColumnDef("Category", 255, 12);

    // Each property takes six consecutive entries in column order, so adding one means adding all
    // six, and dropping a single entry would shift every later value into the wrong column. VALUES
    // holds a comma-separated list of allowed choices or is empty, and DEFAULT is empty when no
    // default is given.
    List properties = new ArrayList();
    properties.add("Application Name");
    properties.add("The name of the developer's application.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Connection");
    properties.add("Auto Cache");
    properties.add("The AutoCache property controls automatic caching of data.");
    properties.add("Boolean");
    properties.add("");
    properties.add("false");
    properties.add("Caching");
    properties.add("Cache Connection");
    properties.add("The connection string for the cache database.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Caching");
    properties.add("Cache Driver");
    properties.add("The database driver to be used to cache data.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Caching");
    properties.add("Cache Location");
    properties.add("Specifies the path to the cache when caching to a file.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Caching");
    properties.add("Cache Metadata");
    properties.add("Whether or not to cache the table metadata. The cache will be stored in memory unless CacheConnection or CacheLocation are set.");
    properties.add("Boolean");
    properties.add("");
    properties.add("false");
    properties.add("Caching");
    properties.add("Company File");
    properties.add("The name of the CompanyFile to open.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Connection");
    // An empty Category, as here, compares lower than any non-empty one in the comparator below,
    // so the eight properties without a category sort ahead of Caching.
    properties.add("Delay After Close");
    properties.add("A delay in milliseconds to be applied each time a connection to QuickBooks POS is closed.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("");
    properties.add("Firewall Password");
    properties.add("A password, if authentication is required to connect through a firewall.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Firewall");
    properties.add("Firewall Port");
    properties.add("The TCP port for the firewall FirewallServer -- see the description of the FirewallServer option for details.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Firewall");
    properties.add("Firewall Server");
    properties.add("Specify a firewall name or IP address to authenticate requested connections, if necessary.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Firewall");
    // Allowed choices go in VALUES as one comma-separated string; the default here, NONE, is the
    // first of the four choices.
    properties.add("Firewall Type");
    properties.add("The type of firewall to connect through.");
    properties.add("String");
    properties.add("NONE,TUNNEL,SOCKS4,SOCKS5");
    properties.add("NONE");
    properties.add("Firewall");
    properties.add("Firewall User");
    properties.add("The user name to authenticate with the firewall.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Firewall");
    properties.add("Location");
    properties.add("A path to the directory that contains the schema files defining tables, views, and stored procedures.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Schema");
    properties.add("Logfile");
    properties.add("A path to the log file.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Logging");
    properties.add("Max Log File Size");
    properties.add("A string specifying the maximum size in bytes for a log file (ex: 10MB).  When the limit is hit, a new log is created in the same folder with the date and time appended to the end.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Logging");
    properties.add("Offline");
    properties.add("Use offline mode to get the data from the cache instead of the live source.");
    properties.add("Boolean");
    properties.add("");
    properties.add("false");
    properties.add("Caching");
    properties.add("Other");
    properties.add("The other parameters necessary to connect to a data source, such as username and password, when applicable.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("");
    properties.add("Pagesize");
    properties.add("The maximum number of results to return per page from QuickBooks POS.");
    properties.add("String");
    properties.add("");
    properties.add("500");
    properties.add("");
    properties.add("Password");
    properties.add("A password for the Remote Connector connection.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Remote Connector");
    // Choices are listed but DEFAULT is left empty, and the description names the BASIC default
    // instead, as Proxy SSL Type does with AUTO.
    properties.add("Proxy Auth Scheme");
    properties.add("The proxy server authorization scheme (default: BASIC).");
    properties.add("String");
    properties.add("BASIC,DIGEST,NONE,NEGOTIATE,NTLM,PROPRIETARY");
    properties.add("");
    properties.add("Proxy");
    properties.add("Proxy Auto Detect");
    // The two literals are joined with + into a single entry, so the description still fills only
    // one of the six slots.
    properties.add("This indicates whether to use the default system proxy settings or not. Set ProxyAutoDetect to FALSE to use custom proxy settings. This "+
    " takes precedence over other proxy settings.");
    properties.add("Boolean");
    properties.add("");
    // Boolean defaults are stored as text and keep their case as written: True here, and false or
    // False elsewhere.
    properties.add("True");
    properties.add("Proxy");
    properties.add("Proxy Password");
    properties.add("A password, if authenticating with a proxy server.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Proxy");
    properties.add("Proxy Port");
    properties.add("The TCP port for the proxy ProxyServer (default: 80).");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Proxy");
    properties.add("Proxy Server");
    properties.add("If a proxy server is given, then the HTTP request is sent to the proxy instead of the specified server.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Proxy");
    properties.add("Proxy SSL Type");
    properties.add("The SSL type to use when connecting to the proxy server (default: AUTO).");
    properties.add("String");
    properties.add("AUTO,ALWAYS,NEVER,TUNNEL");
    properties.add("");
    properties.add("Proxy");
    properties.add("Proxy User");
    properties.add("A user name, if authentication is to be used for the proxy.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Proxy");
    properties.add("Pseudo Columns");
    properties.add("Indicates whether or not to include pseudo columns as columns to the table.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("");
    properties.add("QBPOS Practice");
    properties.add("Specifies whether to use practice mode within QuickBooks Point Of Sale.");
    properties.add("Boolean");
    properties.add("");
    properties.add("False");
    properties.add("Connection");
    properties.add("QBPOS Version");
    properties.add("The QuickBooks Point Of Sale software version.");
    properties.add("String");
    properties.add("");
    // Numeric defaults such as 12, 500, 30 and 1 are also stored as strings, with TYPE String.
    properties.add("12");
    properties.add("Connection");
    // The default 3.0 is the last of the listed QBPOSXML versions.
    properties.add("QBPOSXML Version");
    properties.add("The version of QBPOSXML used in the outgoing message.");
    properties.add("String");
    properties.add("1.0,1.1,1.2,2.0,2.5,3.0");
    properties.add("3.0");
    properties.add("");
    properties.add("Query Cache");
    properties.add("The time duration, in seconds, for which the in-memory cached data is reused.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Caching");
    properties.add("Readonly");
    properties.add("You can use this property to enforce read-only access to QuickBooks POS from the provider.");
    properties.add("Boolean");
    properties.add("");
    properties.add("false");
    properties.add("");
    properties.add("RTK");
    properties.add("The runtime key used for licensing.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("");
    properties.add("SSL Cert");
    properties.add("The certificate to be accepted from the server when connecting using SSL.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("");
    properties.add("Tables");
    properties.add("Comma-separated list of tables to be listed. For example: Tables=TableA,TableB,TableC.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Schema");
    // The default 30 matches the fallback that the description gives for an unset or zero value;
    // nothing in this method checks the greater-than-0 rule.
    properties.add("Timeout");
    properties.add("A timeout, in seconds, for the provider to keep open the connection to the Remote Connector or QuickBooks POS. The value must be "+
    "greater than 0. If not set or set to 0, the Timeout will default to 30.");
    properties.add("String");
    properties.add("");
    properties.add("30");
    properties.add("Remote Connector");
    properties.add("URL");
    properties.add("The URL for the Remote Connector. For example, http://localhost:2080.");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Remote Connector");
    properties.add("User");
    properties.add("A username for the Remote Connector connection (if required by the Remote Connector).");
    properties.add("String");
    properties.add("");
    properties.add("");
    properties.add("Remote Connector");
    properties.add("Verbosity");
    properties.add("The verbosity level that determines the amount of detail included in the log file.");
    properties.add("String");
    properties.add("");
    properties.add("1");
    properties.add("Logging");

    Table table = null;

    try {
      // The list is copied into a String[] of its 240 entries, which is 40 properties of six each,
      // and the third argument is passed as null.
      table = TableBuilder.build((String[])properties.toArray(new String[properties.size()]), cols, null);
    }
    catch (Exception e) {
      // table is still null at this point, so a build failure reaches the caller as a null result
      // and the exception is dropped.
      return table;
    }

    // Sorts in place by Category, then Name, both with case-sensitive String.compareTo, and rows
    // that compare equal keep their list order. For example, Caching rows come before Connection
    // rows, and within Proxy the order runs Proxy Auth Scheme, Proxy Auto Detect, Proxy Password,
    // Proxy Port, Proxy SSL Type, Proxy Server, Proxy User.
    Collections.sort(table.rows, new Comparator<ConnectionSettings2>(){
      public int compare(ConnectionSettings2 first, ConnectionSettings2 second) {
        int result = 0;

        try {
          result = first.getSetting("Category").compareTo(second.getSetting("Category"));
          if (result==0){
            result = first.getSetting("Name").compareTo(second.getSetting("Name"));
          }
        }
        catch(FunctionException fe) {}

        return result;
      }
    });

    return table;
  }

  /**
   * Matches without regard to case by lower-casing the word, so LIKE, Like and like all return
   * true; a null word throws NullPointerException.
   */
  public static boolean isReservedWord(String word){
    if (reservedWords == null){
      reservedWords = new Hashtable<String, Boolean>();
      reservedWords.put("transactions", true);
      reservedWords.put("assignedid", true);
      reservedWords.put("limit", true);
      reservedWords.put("like", true);
    }
    return reservedWords.containsKey(word.toLowerCase());
  }
  /**
   * Builds the six comparison operators once and returns that same array afterwards, so a caller
   * that writes into it changes what later callers get.
   */
  public static String[] getOperators(){
    if (categories == null){
      List operators = new ArrayList();
      operators.add("=");
      operators.add(">");
      operators.add("<");
      operators.add(">=");
      operators.add("<=");
      operators.add("LIKE");

      categories = (String[])operators.toArray(new String[0]);
    }

    return categories;
  }
}
