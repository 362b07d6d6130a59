package IxmeZa;

/**
 * An item of content; a ChildContainer is an item that holds other items.
 */
interface ContentItem
{
}
