package IxmeZa;

/**
 * Options for turning result columns into a column list (ColumnUtils.toColumnVector); null
 * takes the defaults, which the TDS query operations use. No option is defined yet.
 */
class ColumnOptions
{
}
