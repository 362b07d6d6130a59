package IxmeZa;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * TableCache is in charge of finding rows of a given table.
 */
public class TableCache {
    private Hashtable<String, TableData> tables = new Hashtable<String, TableData>();
    private ConnectionSettings source;
    private static Object lock = new Object();

    public TableCache(ConnectionSettings source) {
        this.source = source;
    }

    public QueryResult execute(RecordSet query, List<FieldValue> parameters) throws Exception {
        int n = 0;
        if (query.getSelect() != null) {
            List<ConnectionSettings2> rows;
            Hashtable<String, List<ConnectionSettings2>> rowsByTable = new Hashtable<String, List<ConnectionSettings2>>();
            rows = selectRows(query.getSelect(), parameters, rowsByTable);
            return buildResult(query, rowsByTable, rows);
        } else if (query.getInsert() != null) {
            n = insertRow(query.getInsert(), parameters);
        } else if (query.getCreateTable() != null) {
            createTable(query.getCreateTable());
        } else if (query.getDropTable() != null) {
            dropTable(query.getDropTable());
        }
        return buildCountResult(n);
    }

    public void reset() {
        this.tables = new Hashtable<String, TableData>();
    }

    private void createTable(CreateTableStatement query) throws Exception {
        String name = query.tableName.toLowerCase();
        if (tables.containsKey(name) && !query.ifNotExists) {
            throw ErrorFactory.create("ExecuteException", "The table [{0}] already exists.", new Object[]{query.tableName});
        }
        if (tables.containsKey(name)) {
            return;
        }
        List schema = new ArrayList();
        int index = 0;
        for (TableColumn column : query.columns) {
            schema.add(ColumnInfo.create(null, null, query.tableName, column.name, column.dataType, index++, column.getSize(), column.precision, false, column.nullable?"true":"false", "", "", null, false, "false", false));
        }
        synchronized (lock) {
            tables.put(name, new TableData(schema, new ArrayList<ConnectionSettings2>()));
        }
    }

    private void dropTable(DropTableStatement tableNode) throws Exception {
        String name = tableNode.tableName.toLowerCase();
        if (tables.containsKey(name)) {
            synchronized (lock) {
                tables.remove(name);
            }
        }
    }

    private List<ConnectionSettings2> selectRows(SelectStatement query, List<FieldValue> parameters,
            Hashtable<String, List<ConnectionSettings2>> rowsByTable) throws Exception {
        List<ConnectionSettings2> rawRows;
        List<ConnectionSettings2> results;
        List<ConnectionSettings2> originalRows = null;
        String tableName = query.tableName;
        rawRows = new ArrayList<ConnectionSettings2>();
        synchronized (lock) {
            TableData entry = getTable(tableName, false);
            if (entry != null) {
                rawRows = entry.getRows();
                originalRows = entry.getColumns();
            }
        }
        results = filterRows(rawRows, query.where, parameters);
        if (originalRows == null) {
            originalRows = loadRows(tableName);
        }
        synchronized (lock) {
            rowsByTable.put(tableName.toLowerCase(), originalRows);
        }
        return results;
    }

    private int insertRow(InsertRequest insertQuery, List<FieldValue> parameters) throws Exception {
        String name = insertQuery.tableName;
        ConnectionSettings2 row = RowFactory.create();
        for (FieldDescriptor column : insertQuery.columns) {
            String s;
            if (column.value.isParameter()) {
                FieldValue parameter = parameters == null ? null : ValueLookup.findByName(parameters, column.value.text);
                if (parameter == null) {
                    throw ErrorFactory.create("", "Parameter {0} was not found in the parameter collection.", new Object[]{column.value.text});
                }
                s = parameter.value == null ? null : parameter.value+"";
            } else {
                s = column.value.type == ValueType.Null ? null : column.value.text;
            }
            if (s != null && !(s instanceof String && s.toUpperCase().equals("NULL"))) {
                row.setValue(StringUtils.normalizeName(column.columnName, true), s);
            }
        }
        synchronized (lock) {
            TableData table = getTable(name, true);
            table.addRow(row);
        }
        return 1;
    }

    private TableData getTable(String name, boolean create) throws Exception {
        TableData table;
        String key = name.toLowerCase();
        if (tables.containsKey(key)) {
            // name is a table.
            table = tables.get(key);
        } else {
            if (!create) {
                return null;
            }
            table = new TableData(null, new ArrayList<ConnectionSettings2>());
            tables.put(key, table);
        }
        return table;
    }

    private List<ConnectionSettings2> loadRows(String tableName) throws Exception {
        return source.readRows(tableName, 0);
    }

    private QueryResult buildResult(RecordSet query, Hashtable<String, List<ConnectionSettings2>> rowsByTable,
            List<ConnectionSettings2> results) throws Exception {
        return TableBuilder.build(results, rowsByTable, query, source);
    }

    private QueryResult buildCountResult(int n) throws Exception {
        return TableBuilder.buildCount(n);
    }

    private List<ConnectionSettings2> filterRows(List<ConnectionSettings2> rows, Encodable expression, List<FieldValue> parameters) throws Exception {
        List<ConnectionSettings2> newRows = new ArrayList<ConnectionSettings2>();
        for (ConnectionSettings2 row : rows) {
            if (this.matchesCondition(row, expression, parameters)) {
                newRows.add(row);
            }
        }
        return newRows;
    }

    private boolean matchesCondition(ConnectionSettings2 row, Encodable expression, List<FieldValue> parameters) throws Exception {
        if (expression instanceof LogicalExpression) {
            if (((LogicalExpression)expression).operator == LogicalOperator.And) {
                return this.matchesCondition(row, ((LogicalExpression)expression).left, parameters) && this.matchesCondition(row, ((LogicalExpression)expression).right, parameters);
            } else
            if (((LogicalExpression)expression).operator == LogicalOperator.Or) {
                return this.matchesCondition(row, ((LogicalExpression)expression).left, parameters) || this.matchesCondition(row, ((LogicalExpression)expression).right, parameters);
            }
        } else
        if (expression instanceof ComparisonExpression) {
            ComparisonExpression condition = (ComparisonExpression)expression;
            if (condition.leftFunction != null || condition.rightFunction != null) {
                throw ErrorFactory.create("", "This query expression is not supported.", new Object[0]);
            }
            if (!condition.isSimple()) {
                return condition.matches(row, parameters, null);
            }

            String expectedValue;
            if (condition.value.isParameter()) {
                FieldValue parameter = parameters == null ? null : ValueLookup.findByName(parameters, condition.value.text);
                if (parameter == null) {
                    throw ErrorFactory.create("", "Parameter {0} was not found in the parameter collection.", new Object[]{condition.value.text});
                }
                expectedValue = parameter.value == null ? null : parameter.value+"";
            } else {
                expectedValue = condition.value.text;
            }

            String columnName = StringUtils.normalizeName(condition.column.text, true);
            String rowValue = null;
            try {
                rowValue = row.getValue(columnName);
            } catch (FunctionException e) { /* Ignore */ }
            if (expectedValue == null) {
                return rowValue == null;
            }
            return expectedValue.equalsIgnoreCase(rowValue);
        }
        return true;
    }
}
