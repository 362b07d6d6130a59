/*
 * Exposes JDBC parameter metadata for a stored procedure, based on a list of settings entries.
 * Each entry supplies a parameter's name, mode, data type, size and scale through its info: keys.
 * Parameter numbers start at 1 and are checked against the current count, which starts at one less
 * than the list size and can be changed with setParameterCount. A separate int array holds SQL
 * types that callers set, apart from the declared types read from the entries.
 */
package IxmeZa;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

class ProcedureParameterMetaData implements ParameterMetaData
{
  List<ConnectionSettings2> params = null;
  private static final String OUTPUT_TYPE = "output";
  private int paramCount;
  private int[] paramTypes;

  public ProcedureParameterMetaData(List<ConnectionSettings2> pParams)
  {
    this.params = pParams;
    // Parameter n is read from list position n, so the getters never read position 0 and the count
    // leaves it out.
    this.paramCount = (pParams.size() - 1);
    this.paramTypes = new int[this.paramCount];
  }

  public String getParameterName(int pParam) throws SQLException
  {
    checkIndex(pParam);
    try
    {
      // Any failure while reading the entry, not just a FunctionException, is rethrown as a
      // GeneralSqlException.
      ConnectionSettings2 cp = this.params.get(pParam);
      return cp.get("info:name");
    } catch (Exception e) {
      throw new GeneralSqlException(e.getMessage());
    }
  }

  public String getParameterClassName(int pParam) throws SQLException {
    checkIndex(pParam);
    return SqlTypeMapper.getClassName(getParameterType(pParam));
  }

  public int getParameterCount() throws SQLException
  {
    return this.paramCount;
  }

  public int getParameterMode(int pParam) throws SQLException {
    checkIndex(pParam);
    ConnectionSettings2 cp = this.params.get(pParam);
    try
    {
      String type = cp.get("info:type");
      // Returns the java.sql.ParameterMetaData constant parameterModeOut (4) for "output" entries
      // and parameterModeIn (1) for everything else, including a missing type.
      return "output".equals(type) ? 4 : 1;
    } catch (FunctionException e) {
      throw new GeneralSqlException(e.getMessage());
    }
  }

  public int getParameterType(int pParam)
    throws SQLException
  {
    checkIndex(pParam);
    try
    {
      ConnectionSettings2 cp = this.params.get(pParam);
      String dataType = cp.get("info:datatype");

      // A missing or empty data type is treated as "string" before it is mapped to a type code.
      if ((dataType == null) || (dataType.length() <= 0)) {
        dataType = "string";
      }
      return SqlTypeMapper.getTypeCode(dataType);
    } catch (FunctionException e) {
      throw new GeneralSqlException(e.getMessage());
    }
  }

  public String getParameterTypeName(int pParam) throws SQLException
  {
    checkIndex(pParam);
    return SqlTypeMapper.getTypeName(getParameterType(pParam));
  }

  public int getPrecision(int pParam) throws SQLException {
    checkIndex(pParam);
    ConnectionSettings2 cp = this.params.get(pParam);
    String precision = null;
    try {
      precision = cp.get("info:columnsize");
      // Without a column size, the precision defaults to 2000.
      if (precision == null) {
        precision = "2000";
      }
      return Integer.valueOf(precision).intValue();
    } catch (FunctionException e) {
      throw new GeneralSqlException(e.getMessage());
    }
  }

  public int getScale(int pParam)
    throws SQLException
  {
    checkIndex(pParam);
    ConnectionSettings2 cp = this.params.get(pParam);
    String scale = null;
    try {
      scale = cp.get("info:scale");
      // Without a scale entry, the scale defaults to 6.
      if (scale == null) {
        return 6;
      }
      return Integer.valueOf(scale).intValue();
    } catch (FunctionException e) {
      throw new GeneralSqlException(e.getMessage());
    }
  }

  public int isNullable(int pParam)
    throws SQLException
  {
    // Always reports parameterNullable (1), whatever the entry holds.
    return 1;
  }

  public boolean isSigned(int pParam) throws SQLException {
    return true;
  }

  void setParameterCount(int pCount) throws SQLException {
    // Valid counts run from 0 to the list size minus one.
    if ((pCount < 0) || (pCount >= this.params.size())) {
      throw new GeneralSqlException(
        ErrorFactory.format("Procedure may have at most ({0}) parameters.", Integer.valueOf(this.params.size())));
    }
    this.paramCount = pCount;
    // Replacing the array discards every type set earlier, so set the count before setting any
    // types.
    this.paramTypes = new int[pCount];
  }

  // unset parameter types default to 12 (VARCHAR)
  int getSqlType(int pParam) throws SQLException {
    checkIndex(pParam);
    // A stored type for parameter n sits at index n - 1, since numbering starts at 1.
    if (this.paramTypes[(pParam - 1)] == 0)
      return 12;
    return this.paramTypes[(pParam - 1)];
  }

  void setParameterType(int pParam, int pSqlType) throws SQLException {
    checkIndex(pParam);
    this.paramTypes[(pParam - 1)] = pSqlType;
  }

  void checkIndex(int pIndex) throws SQLException {
    int pc = getParameterCount();
    // The bounds follow the current count, so shrinking the count makes the higher indexes fail.
    if ((pIndex < 1) || (pIndex > pc))
      throw new GeneralSqlException(
        ErrorFactory.format("Index [{0}] in the parameter metadata is out of range.", Integer.valueOf(pIndex)));
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Only this class or one of its interfaces can be unwrapped; any other request throws.
    if (iface.isInstance(this))
      return iface.cast(this);
    throw new GeneralSqlException(ErrorFactory.format("The parameter metadata is not a wrapper for [{0}].", iface.getName()));
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }
}
