/*
 * Driver info that reports the JDBC-ODBC bridge class name, and whose newInstance returns a new
 * object of the same type.
 */
package IxmeZa;

class JdbcOdbcDriverInfo extends DriverInfoBase
{
  public static final String DRIVER_NAME = "sun.jdbc.odbc.JdbcOdbcDriver";

  @Override
  public String getDriverClassName() { return DRIVER_NAME; }
  @Override
  protected DriverInfo newInstance()
  {
    return new JdbcOdbcDriverInfo();
  }
}
