package IxmeZa;

/**
 * A forward-only cursor over items (IteratorCursor).
 */
interface ItemCursor
{
}
