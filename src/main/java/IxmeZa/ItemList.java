package IxmeZa;

/** 
 * Holds an array of ItemBase elements.
 */
class ItemList
{
	public BaseItem[] items;
}
