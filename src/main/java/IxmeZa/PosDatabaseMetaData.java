/*
 * Gives JDBC database metadata for a driver connection by extending an inherited metadata class.
 * Function listings come back as empty tables that still carry the standard column names, so
 * callers can read the layout without rows. Row-id lifetime, the auto-commit question and wrapper
 * access throw a GeneralSqlException instead of answering.
 */
package IxmeZa;

import cdata.jdbc.quickbookspos.QuickBooksPOSDatabaseMetaData;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

public class PosDatabaseMetaData extends QuickBooksPOSDatabaseMetaData implements DatabaseMetaData {
    
    public PosDatabaseMetaData(DriverConnection conn) {
        super(conn);
    }

    /**
     * Callers get an exception rather than a default lifetime value.
     */
    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException {
    throw new GeneralSqlException(ErrorFactory.format("Feature is not supported."));
  }

  @Override
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
    throw new GeneralSqlException(ErrorFactory.format("Feature is not supported."));
  }

  /**
   * Passes both filters unchanged to the inherited getSchemasInternal.
   */
  @Override
  public ResultSet getSchemas(String catalog, String schema) throws SQLException {
    return getSchemasInternal(catalog, schema);
  }

  /**
   * All three patterns are ignored. The call is traced at level 5, and it returns an empty Table
   * with six column definitions that all take the same size arguments.
   */
  @Override
  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
 		connection.trace("DatabaseMetaData.getFunctions()",5);

 		ColumnDef[] cols = new ColumnDef[6];

 		cols[0] = new ColumnDef("FUNCTION_CAT", 255, -1);
 		cols[1] = new ColumnDef("FUNCTION_SCHEM", 255, -1);
 		cols[2] = new ColumnDef("FUNCTION_NAME", 255, -1);
 		cols[3] = new ColumnDef("REMARKS", 255, -1);
 		cols[4] = new ColumnDef("FUNCTION_TYPE", 255, -1);
 		cols[5] = new ColumnDef("SPECIFIC_NAME", 255, -1);

 		return new Table(new String[] {}, cols, connection);
 	}

 	/**
 	 * Like getFunctions, all four patterns are ignored. The result is an empty table of seventeen
 	 * columns, so column metadata is readable even though no rows exist.
 	 */
 	@Override
 	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
 		connection.trace("DatabaseMetaData.getFunctionColumns()",5);

 		ColumnDef[] cols = new ColumnDef[17];

 		cols[0] = new ColumnDef("FUNCTION_CAT", 255, -1);
 		cols[1] = new ColumnDef("FUNCTION_SCHEM", 255, -1);
 		cols[2] = new ColumnDef("FUNCTION_NAME", 255, -1);
 		cols[3] = new ColumnDef("COLUMN_NAME", 255, -1);
 		cols[4] = new ColumnDef("COLUMN_TYPE", 255, -1);
 		cols[5] = new ColumnDef("DATA_TYPE", 255, -1);
 		cols[6] = new ColumnDef("TYPE_NAME", 255, -1);
 		cols[7] = new ColumnDef("PRECISION", 255, -1);
 		cols[8] = new ColumnDef("LENGTH", 255, -1);
 		cols[9] = new ColumnDef("SCALE", 255, -1);
 		cols[10] = new ColumnDef("RADIX", 255, -1);
 		cols[11] = new ColumnDef("NULLABLE", 255, -1);
 		cols[12] = new ColumnDef("REMARKS", 255, -1);
 		cols[13] = new ColumnDef("CHAR_OCTET_LENGTH", 255, -1);
 		cols[14] = new ColumnDef("ORDINAL_POSITION", 255, -1);
 		cols[15] = new ColumnDef("IS_NULLABLE", 255, -1);
 		cols[16] = new ColumnDef("SPECIFIC_NAME", 255, -1);

 		return new Table(new String[] {}, cols, connection);
 	}

 
 	@Override
 	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
 		connection.trace("DatabaseMetaData.supportsStoredFunctionsUsingCallSyntax()",5);
 		return false;
 	}

  /**
   * Both unwrap and isWrapperFor throw, so even a check against this object's own interface fails
   * instead of returning false.
   */
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new GeneralSqlException(ErrorFactory.format("Feature is not supported."));
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    throw new GeneralSqlException(ErrorFactory.format("Feature is not supported."));
  }
}
