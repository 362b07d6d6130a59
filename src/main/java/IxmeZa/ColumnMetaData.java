package IxmeZa;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.List;

class ColumnMetaData extends ColumnMetaDataBase implements ResultSetMetaData {
  //Constructs a ColumnMetaData with ColumnDef[] and Hashtable.
  //
  //Parameters:
  //cols - Column Definition
  //r -  Hashtable of column rows
  //q - QueryClause
  //conn - ConnectionSettings
  public ColumnMetaData(ColumnDef[] cols, Hashtable<String,List<ConnectionSettings2>> r, QueryClause q, ConnectionSettings conn)
   throws Exception {
    super(cols, r, q, conn);
  }

  //Constructs ColumnMetaData with cols array and list of rows
  public ColumnMetaData(ColumnDef[] cols, List<ConnectionSettings2> r, ConnectionSettings conn,QueryClause whereclause)
   throws Exception {
    super(cols,r,conn,whereclause);
  }

  //Constructs ColumnMetaData with cols array and connection settings.
  public ColumnMetaData(ColumnDef[] cols, ConnectionSettings conn) {
    super(cols,conn);
  }
  @Override
  public String getCatalogName(int columnIndex) throws SQLException {
    String replSchema = DriverRegistry.replicationSettings.getProperty("ResultsIncludeSchema");
    if (replSchema!= null && replSchema.toLowerCase().equals("fullschema")){
      if (columns==null)
        return null;
      return (String)columns.get(columnIndex - 1).get("TABLE_CAT");
    }else{
      return "CData";
    }
  }


  @Override
  public String getColumnClassName(int columnIndex) throws SQLException {
    return null;
  }

  @Override
  public int getColumnCount() throws SQLException {
    if (columns==null)
      return 0;
    return columns.size();
  }

  @Override
  public int getColumnDisplaySize(int columnIndex) throws SQLException {
    return getPrecision(columnIndex);
  }

  @Override
  public String getColumnLabel(int columnIndex) throws SQLException {
    if (columns==null)
      return null;
    return (String)columns.get(columnIndex - 1).get("COLUMN_NAME");
  }

  @Override
  public String getColumnName(int columnIndex) throws SQLException {
    if (columns==null)
      return null;
    return (String)columns.get(columnIndex - 1).get("COLUMN_NAME");
  }

  //Returns whether or not the column is defined as a key column.
  public boolean isKeyColumn(int columnIndex) throws SQLException {
    if (columns==null)
      return false;
    boolean isKeyColumn = false;
    try{
      isKeyColumn = ValueLookup.parseBoolean(columns.get(columnIndex-1).get("ISKEY").toString());
    }catch(Exception ex){}
    return isKeyColumn;
  }

  @Override
  public int getColumnType(int columnIndex) throws SQLException {
    if (columns==null)
      return 12;
    return Integer.valueOf(columns.get(columnIndex - 1).get("DATA_TYPE").toString());
  }
  //Gets table row for provided columnIndex
  //
  //Parameters:
  //columnIndex - Index of column of row to return
  //Returns:
  //Hashtable at that column index
  public Hashtable getColumnRow(int columnIndex) throws SQLException {
    if (columns==null)
      return null;
    return columns.get(columnIndex - 1);
  }

  @Override
  public String getColumnTypeName(int columnIndex) throws SQLException {
    if (columns==null)
      return null;
    return columns.get(columnIndex - 1).get("TYPE_NAME").toString();
  }

  @Override
  public int getPrecision(int columnIndex) throws SQLException {
    if (columns==null)
      return 0;
    switch(getColumnType(columnIndex) ){
      case Types.BIGINT:
      case Types.DECIMAL:
      case Types.SMALLINT:
      case Types.REAL:
      case Types.FLOAT:
      case Types.DOUBLE:
      case Types.INTEGER:
        return Integer.valueOf(columns.get(columnIndex - 1).get("NUMERICPRECISION").toString());
    }
    return Integer.valueOf(columns.get(columnIndex - 1).get("COLUMN_SIZE").toString());
  }

  @Override
  public int getScale(int columnIndex) throws SQLException {
    if (columns==null)
      return 0;
    return Integer.valueOf(columns.get(columnIndex - 1).get("DECIMAL_DIGITS").toString());
  }

  @Override
  public String getSchemaName(int columnIndex) throws SQLException {
    if (columns==null)
      return null;
    return (String)columns.get(columnIndex - 1).get("TABLE_SCHEM");
  }

  @Override
  public String getTableName(int columnIndex) throws SQLException {
    if (columns==null)
      return null;
    return (String)columns.get(columnIndex - 1).get("TABLE_NAME");
  }


  //Returns true if the column is autoincrement.
  @Override
  public boolean isAutoIncrement(int columnIndex) throws SQLException {
    if (columns==null)
      return false;
    Object obj = columns.get(columnIndex - 1).get("IsAutoIncrement");
    if (obj == null || obj.equals(""))
      return false;
    boolean result = false;
    try{
      result = ValueLookup.parseBoolean(obj.toString());
    }catch(Exception e){}

    return result;
  }

  //Returns true if the column is case sensitive.
  @Override
  public boolean isCaseSensitive(int columnIndex) throws SQLException {
    return true;
  }

  //Returns true if the column is currency.
  @Override
  public boolean isCurrency(int columnIndex) throws SQLException {
    return false;
  }

  //Returns true if the column is definitely writeable.
  @Override
  public boolean isDefinitelyWritable(int columnIndex) throws SQLException {
    return false;
  }

  //Returns the nullable status of the column.
  //
  //Returns:
  //A value indicating whether the value is
  // columnNoNulls(0) - value can not be null
  // columnNullable(1) - value can be null
  // columnNullableUnknown(2) - value is unknown
  @Override
  public int isNullable(int columnIndex) throws SQLException {
    if (columns ==null)
      return 0;
    return Integer.valueOf(columns.get(columnIndex-1).get("NULLABLE").toString());
  }

  //Returns true if the column is read only.
  @Override
  public boolean isReadOnly(int columnIndex) throws SQLException {
    if (columns ==null)
      return false;
    return Boolean.valueOf(columns.get(columnIndex-1).get("ISREADONLY").toString());
  }

  //Returns true if the column is searchable.
  @Override
  public boolean isSearchable(int columnIndex) throws SQLException {
    return false;
  }

  //Returns true if the column is signed.
  @Override
  public boolean isSigned(int columnIndex) throws SQLException {
    return false;
  }

  //Returns true if the column is writable.
  @Override
  public boolean isWritable(int columnIndex) throws SQLException {
    return false;
  }

}
