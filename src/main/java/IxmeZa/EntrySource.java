package IxmeZa;

/**
 * The source an EntryRecord came from.
 */
interface EntrySource
{
}
