package IxmeZa;

/**
 * A reference kept by an EntryRecord (its current and its backup reference).
 */
interface EntryRef
{
}
