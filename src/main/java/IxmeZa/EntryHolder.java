package IxmeZa;

/**
 * The holder of an EntryRecord.
 */
interface EntryHolder
{
}
