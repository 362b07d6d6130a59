/*
 * Saves a feed request's meta data and items into an SQLite database and loads them back. When
 * saving, element 0 of the item vector is the meta data and the remaining elements are items.
 * Without a table name, the save rebuilds the "meta", "data" and "namespace" tables; with one,
 * only that table receives the items. Loading reads the meta row, then the rows of the named table
 * or of "data". XML namespace prefixes are kept as "namespace" rows tagged "meta" or "item".
 * Column names come from item attributes, and each multi-valued attribute is spread over numbered
 * columns.
 */
package IxmeZa;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

class SqliteCacheStore
{
  private static final String NAMESPACE_TAG = "namespace";
  private static final String PREFIX_ATTRIBUTE = "prefix";
  private static final String XNAMESPACE_ATTRIBUTE = "xnamespace";
  private static final String TYPE_ATTRIBUTE = "type";
  private static final String META_TABLE_NAME = "meta";
  private static final String META_TAG = "meta";
  private static final String DATA_TAG = "data";
  private static final String ITEM_TAG = "item";
  private static final String CACHE_ROOT_TAG = "rsb:cache";
  
  public static void loadCache(FeedRequest request, String path, String table)
    throws FunctionException
  {
    CacheDatabase db = null;
    try {
      db = SqliteUtil.open(path);
      SqliteUtil.initialize(db);
      // The meta row is loaded only when its table exists. Items come from the named table when it
      // exists, otherwise from "data", so a missing named table falls back without an error.
      if (SqliteUtil.tableExists(db, "meta"))
        readMetaRow(db, request);
      if ((table != null) && (table.length() > 0) && (SqliteUtil.tableExists(db, table)))
        readItemRows(db, request, table);
      else if (SqliteUtil.tableExists(db, "data"))
        readItemRows(db, request, null);
    }
    catch (SQLException e) {
      throw new FunctionException("rsb:cache", "Cannot open the database connection.");
    }
    catch (ClassNotFoundException e) {
      throw new FunctionException("rsb:cache", "Cannot find the sqlite jdbc driver");
    } finally {
      // The database is closed on every path, including when loading fails.
      SqliteUtil.close(db);
    }
  }
  
  public static void saveCache(FeedRequest request, Vector items, String path, String table) throws FunctionException {
    // Nothing is written for a missing path or an empty item vector.
    if ((path == null) || (path.length() <= 0) || (items == null) || 
      (items.size() < 1)) {
      return;
    }
    CacheDatabase db = null;
    try {
      db = SqliteUtil.open(path);
      SqliteUtil.initialize(db);
      // With a table name, only that table is dropped and rewritten; the meta and namespace tables
      // are left as they are, and no item namespaces are stored.
      if ((table != null) && (table.length() != 0)) {
        SqliteUtil.dropTable(db, table);
        writeItemRows(db, items, table);
      } else {
        // Dropping all three tables first makes each save replace the previous cache rather than
        // add to it.
        SqliteUtil.dropTable(db, "meta");
        SqliteUtil.dropTable(db, "data");
        SqliteUtil.dropTable(db, "namespace");
        // Meta is written before the items, so the recreated namespace table gets the meta rows
        // first and then the item rows.
        writeMetaRow(db, (ConnectionSettings2)items.elementAt(0));
        writeItemRows(db, items, null);
      }
    }
    catch (SQLException e) {
      throw new FunctionException("rsb:cache", "Cannot open the database connection.");
    }
    catch (ClassNotFoundException e) {
      throw new FunctionException("rsb:cache", "Cannot find the sqlite jdbc driver");
    } finally {
      SqliteUtil.close(db);
    }
  }
  
  private static void readNamespaceRows(CacheDatabase db, ConnectionSettings2 params, String type) throws FunctionException {
    try {
      String query = SqliteUtil.buildSelect("namespace", "type= '" + type + "'");
      db.prepare(query);
      db.executeQuery();
      while (db.next()) {
        int count = db.getColumnCount();
        String prefix = null;
        String namespace = null;
        // Columns are matched by name, so their order in the table does not matter; a row lacking
        // one of them passes null for it.
        for (int j = 0; j < count; j++)
          if (db.getColumnName(j).equals("prefix")) {
            prefix = db.getString(j);
          }
          else if (db.getColumnName(j).equals("xnamespace")) {
            namespace = db.getString(j);
          }
        params.setNamespace(prefix, namespace);
      }
    } catch (SQLException e) {
      throw new FunctionException("rsb:cache", "Cannot open the database connection.");
    }
  }
  
  private static void readItemRows(CacheDatabase db, FeedRequest request, String table)
    throws FunctionException
  {
    try
    {
      String tableName = "data";
      if ((table != null) && (table.length() > 0))
        tableName = table;
      // the namespaces are read first: the database runs one statement at a time
      ConnectionSettings2 namespaces = new ConnectionSettings2();
      if (SqliteUtil.tableExists(db, "namespace"))
        readNamespaceRows(db, namespaces, "item");
      String query = SqliteUtil.buildSelect(tableName, null);
      db.prepare(query);
      db.executeQuery();
      // namespaces are attached only to the first item
      int namespacesRead = 0;
      while (db.next()) {
        ConnectionSettings2 item = request.createItem();
        if (namespacesRead == 0) {
          for (Object prefix : namespaces.getNamespaces().keySet())
            item.setNamespace((String)prefix, (String)namespaces.getNamespaces().get(prefix));
          namespacesRead = 1;
        }
        int count = db.getColumnCount();
        // Null column values are skipped, so the item carries only the attributes that had data.
        for (int j = 0; j < count; j++) {
          String value = db.getString(j);
          if (value != null) {
            item.setAttribute(db.getColumnName(j), value);
          }
        }
        request.addItem(item);
        try {
          // The item's attributes are removed after the item is passed to addItem, and any failure
          // to remove them is ignored.
          item.removeAttributes("*");
        }
        catch (FunctionException ignored) {}
      }
    }
    catch (SQLException e) {
      throw new FunctionException("rsb:cache", "Cannot open the database connection.");
    }
  }
  
  private static void readMetaRow(CacheDatabase db, FeedRequest request)
    throws FunctionException
  {
    ConnectionSettings2 meta = request.getMeta();
    try {
      if (SqliteUtil.tableExists(db, "namespace"))
        readNamespaceRows(db, meta, "meta");
      String query = SqliteUtil.buildSelect("meta", null);
      db.prepare(query);
      db.executeQuery();
      // Only the first meta row is read; an empty table leaves the meta untouched.
      if (!db.next()) return;
      int count = db.getColumnCount();
      for (int i = 0; i < count; i++) {
        String value = db.getString(i);
        if (value != null) {
          meta.setAttribute(db.getColumnName(i), value);
        }
      }
    } catch (SQLException e) {
      throw new FunctionException("rsb:cache", "Cannot open the database connection.");
    }
  }
  
  private static void writeNamespaceRows(CacheDatabase db, ConnectionSettings2 params, String type) throws FunctionException {
    Vector columns = namespaceColumnNames();
    if ((columns == null) || (columns.size() <= 0)) return;
    try {
      if (!SqliteUtil.tableExists(db, "namespace"))
        SqliteUtil.createTable(db, columns, "namespace");
      db.prepare(SqliteUtil.buildInsert("namespace", columns));
      HashMap namespaces = params.getNamespaces();
      Enumeration prefixes = CollectionUtil.keys(namespaces);
      while (prefixes.hasMoreElements()) {
        String prefix = (String)prefixes.nextElement();
        String namespace = (String)namespaces.get(prefix);
        // Parameters follow the column order of namespaceColumnNames: type, prefix, then
        // namespace. Each executeUpdate inserts one row per prefix.
        db.addParameter((Object)type);
        db.addParameter((Object)prefix);
        db.addParameter((Object)namespace);
        db.executeUpdate();
      }
    }
    catch (SQLException e) {
      throw new FunctionException("rsb:cache", "Cannot open the database connection.");
    }
  }
  
  private static void writeItemRows(CacheDatabase db, Vector items, String table) throws FunctionException {
    String tableName = "data";
    if ((table != null) && (table.length() != 0))
      tableName = table;
    // At least one item beyond the meta element is needed, so a vector of size 1 writes nothing.
    if ((items == null) || (items.size() < 2)) return;
    ConnectionSettings2 firstItem = (ConnectionSettings2)items.elementAt(1);
    // Columns are taken from the first item only, so attributes that appear only in later items
    // are not stored.
    Vector columns = getColumnNames(firstItem);
    if ((columns == null) || (columns.size() <= 0)) return;
    try {
      SqliteUtil.createTable(db, columns, tableName);
      // Namespace rows are written only for the default data table.
      if ((table == null) || (table.length() == 0))
        writeNamespaceRows(db, firstItem, "item");
      db.prepare(SqliteUtil.buildInsert(tableName, columns));
      // element 0 holds the meta data, items start at 1
      for (int i = 1; i < items.size(); i++) {
        bindColumnValues(db, (ConnectionSettings2)items.elementAt(i), columns);
        db.executeUpdate();
      }
    }
    catch (SQLException e) {
      throw new FunctionException("rsb:cache", "Cannot open the database connection.");
    }
  }
  
  private static void writeMetaRow(CacheDatabase db, ConnectionSettings2 meta) throws FunctionException {
    Vector columns = getColumnNames(meta);
    if ((columns == null) || (columns.size() <= 0)) return;
    // The pattern renders the current time in GMT.
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'");
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    meta.setAttribute("rsb:cached_date", dateFormat.format(new Date()));
    // Column names are read again because the cached-date attribute just added needs its own
    // column. The first read only checks that the meta has any attributes, and if it has none, no
    // date is added.
    columns = getColumnNames(meta);
    try {
      SqliteUtil.createTable(db, columns, "meta");
      writeNamespaceRows(db, meta, "meta");
      db.prepare(SqliteUtil.buildInsert("meta", columns));
      bindColumnValues(db, meta, columns);
      db.executeUpdate();
    } catch (SQLException e) {
      throw new FunctionException("rsb:cache", "Cannot open the database connection.");
    }
  }
  
  private static Vector namespaceColumnNames() {
    Vector columns = new Vector();
    columns.add("type");
    columns.add("prefix");
    columns.add("xnamespace");
    return columns;
  }
  
  public static Vector getColumnNames(ConnectionSettings2 params) {
    // Expansion is always enabled through this entry point.
    return getColumnNamesExpanded(params, true);
  }
  
  public static Vector getColumnNamesExpanded(ConnectionSettings2 params, boolean expand) {
    Vector names = params.getAttributeNames(null);
    // a multi-valued attribute becomes the columns name#1 .. name#n
    for (int i = 0; (i < names.size()) && (expand); i++)
      try {
        String name = (String)names.get(i);
        int count = params.getValueCount(name);
        // For names [a, b], where a holds three values, the result is [a#1, a#2, a#3, b]. The name
        // a is removed, the numbered names are inserted at its position while i advances, and the
        // i-- lets the loop continue with b.
        if (count > 1) {
          names.removeElementAt(i);
          for (int k = 1; k <= count; i++) {
            names.insertElementAt(name + "#" + k, i); k++;
          }
          i--;
        }
      }
      catch (Exception e)
      {
      }
    // A name whose value count throws is kept unexpanded, and the loop moves on.
    return names;
  }
  
  public static void bindColumnValues(CacheDatabase db, ConnectionSettings2 params, Vector columns) throws FunctionException {
    // Multiple values are joined with a comma.
    bindColumnValuesSeparated(db, params, columns, ",");
  }
  
  public static void bindColumnValuesSeparated(CacheDatabase db, ConnectionSettings2 params, Vector columns, String separator) throws FunctionException {
    for (int i = 0; i < columns.size(); i++) {
      String column = (String)columns.elementAt(i);
      int count = params.getValueCount(column);
      String value = "";
      // A column with at most one value binds getValue directly. For more values, items 1 to count
      // are joined, so the values x and y bind as "x,y".
      if (count <= 1) {
        value = params.getValue(column);
      } else {
        for (int k = 0; k < count; k++) {
          if (k > 0) {
            value = value + separator;
          }
          value = value + params.getValueAt(column, k + 1);
        }
      }
      db.addParameter((Object)value);
    }
  }
}
