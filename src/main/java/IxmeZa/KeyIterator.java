package IxmeZa;

/**
 * Walks the keys of a table (KeyEnumeration, as the caches name it).
 */
public interface KeyIterator
{
	boolean hasNext();

	Object next();
}
