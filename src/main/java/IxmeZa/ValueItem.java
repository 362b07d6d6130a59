package IxmeZa;

/**
 * A value that a LazyValueHolder gives on demand.
 */
interface ValueItem
{
}
