package IxmeZa;

import java.util.Iterator;

/**
 * An iterator over inner-typed elements seen as outer-typed ones: next converts each element with
 * convertToOuter; remove goes to the wrapped iterator unless the iterator is read-only.
 */
abstract class ConvertingIterator<OUT_T, IN_T> implements Iterator<OUT_T>
{
	private final Iterator iterator;

	/** Whether changes through this iterator are refused. */
	protected final boolean readOnly;

	protected ConvertingIterator(Iterator iter, boolean blocking)
	{
		iterator = iter;
		readOnly = blocking;
	}

	/** Convert an element of the wrapped iterator (of the inner type) into the output type. */
	protected abstract OUT_T convertToOuter(Object inObject);

	public boolean hasNext()
	{
		return iterator.hasNext();
	}

	public OUT_T next()
	{
		return convertToOuter(iterator.next());
	}

	public void remove()
	{
		if (readOnly)
			throw new UnsupportedOperationException("Operation prohibited: collection is read-only.");
		iterator.remove();
	}
}
