package IxmeZa;

/** One table of a TableEntryList; the list only holds and hands out its entries. */
class TableEntry
{
}
