package IxmeZa;

/** The driver descriptors' base under the name the SQL dialects use. */
abstract class SqlDialect extends DriverInfo
{
}
