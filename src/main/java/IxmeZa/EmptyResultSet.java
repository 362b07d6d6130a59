package IxmeZa;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class EmptyResultSet extends ListResultSet {

    public EmptyResultSet() {
        super();
    }

    public EmptyResultSet(int schemaSiteId) {
        super();

        this.siteId = schemaSiteId;
    }

    /**
     * Advances the cursor to the next row, if there is one.
     *
     * @return If there are more rows.
     * @throws java.sql.SQLException
     */
    @Override
    public boolean next() throws SQLException {
        return false;
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException
    {
        return TableBuilder.createResultSet(new String[0], new ColumnDef[0], context).getMetaData();
    }
}
