package IxmeZa;

/**
 * The type of a NamedEntry.
 */
interface EntryType
{
}
