package IxmeZa;

/** The driver descriptors' base under the name JdbcOdbcDriverInfo uses. */
abstract class DriverInfoBase extends DriverInfo
{
}
