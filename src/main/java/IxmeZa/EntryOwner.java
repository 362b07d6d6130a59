package IxmeZa;

/**
 * The owner of an EntryRecord.
 */
interface EntryOwner
{
}
