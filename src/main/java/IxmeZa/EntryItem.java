package IxmeZa;

/**
 * An item of an EntryRecord.
 */
interface EntryItem
{
}
