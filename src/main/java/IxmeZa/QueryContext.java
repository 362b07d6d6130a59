package IxmeZa;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Holds the state of a query being executed.
 */
public class QueryContext {
    /**
     * The query being processed.
     */
    public RecordSet query;

    /**
     * The rows currently affected by this query.
     */
    public List<ConnectionSettings2> rows;

    /**
     * The rows of each table referenced by the query, keyed by lower-case table name.
     */
    public Hashtable<String, List<ConnectionSettings2>> rowsByTable;

    /**
     * The parameters values that you can use in the query.
     */
    public List<FieldValue> parameters;

    /**
     * The source that this query will execute against.
     */
    public ConnectionSettings source;

    /**
     * A cache of values for this context.
     */
    public Hashtable cache;

    /**
     * The execution mode.
     */
    public int mode;

    /**
     * Returns the rows of the last table enumerated in the given map.
     */
    private List<ConnectionSettings2> lastList(Hashtable<String, List<ConnectionSettings2>> values) {
        List<ConnectionSettings2> l = null;
        Enumeration enu = values.keys();
        while (enu.hasMoreElements()) {
            String key = (String)enu.nextElement();
            l = values.get(key);
        }
        return l;
    }

    /**
     * Creates a query context with specified values.
     */
    public QueryContext(int mode, RecordSet query, Hashtable<String, List<ConnectionSettings2>> table, List<FieldValue> parameters, Hashtable cache, ConnectionSettings source) {
        this.mode = mode;
        this.query = query;

        // Find rows for the appropriate table.
        this.rowsByTable = table;
        if (table.size() == 1) {
            Enumeration enu = table.keys();
            while (enu.hasMoreElements()) {
                String key = (String)enu.nextElement();
                this.rows = table.get(key);
            }
        } else {
            if (query.getSelect() != null) {
                this.rows = table.get(query.getSelect().tableName.toLowerCase());
            }
        }

        this.parameters = parameters;
        this.source = source;
        this.cache = cache;
    }

    public ConnectionSettings2 findTable(boolean includeViews) throws Exception {
        ConnectionSettings2 metaTable = null;
        if (query.target != null && query.target.tableName != null) {
            List tables = source.findObjects(SchemaObjectType.ST_TABLE, query.target.tableName.toLowerCase(), includeViews, false);
            if (tables.size() <= 0) {
                tables = source.findObjects(SchemaObjectType.ST_VIEW, query.target.tableName.toLowerCase(), includeViews, false);
            }
            if (tables.size() > 0) {
                metaTable = (ConnectionSettings2)tables.get(0);
            }
        }
        return metaTable;
    }
}
