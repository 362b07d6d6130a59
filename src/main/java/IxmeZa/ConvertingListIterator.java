/*
 * Extends ConvertingIterator with the ListIterator methods, so a list iterator over inner-typed
 * elements can be walked in both directions as outer-typed elements. Reads go through
 * convertToOuter and writes through convertToInnerSafe, while positions and hasPrevious go
 * straight to the wrapped iterator. Subclasses supply the conversion in each direction.
 */
package IxmeZa;

import java.util.ListIterator;

/** Provides a generic implementation of {@link ConvertingIterator} that intercepts
 * all calls and performs the type cast to/from the specified
 * type parameters.
 */
abstract class ConvertingListIterator<OUT_T, IN_T> 
         extends ConvertingIterator<OUT_T, IN_T> 
         implements ListIterator<OUT_T> 
{
    private ListIterator iterator = null;
    
    /** Create a new iterator that wraps the given one.
     * @param iter is the iterator being wrapped.
     * @param blocking whether modifications should be blocked or not. 
     */
    public ConvertingListIterator(ListIterator iter, boolean blocking)
    {
        super(iter, blocking);
        // Kept with the ListIterator type so the backward and index methods can reach the wrapped
        // iterator; the same object is also handed to the superclass.
        iterator = iter;
    }

    /** Convert the output type into the input type.  
     * @param outObject is the object to be converted. 
     * @return the input type version of the parameter.  
     */
    protected abstract IN_T convertToInner(OUT_T outObject);

    /** Convert the output type into the input type if the object is 
     * not null.
     * @param outObject is the object to be converted. 
     * @return the input type version of the parameter. 
     */
    protected final IN_T convertToInnerSafe(OUT_T outObject)
    {
        // Null is passed through unconverted, so convertToInner never receives null.
        return (outObject == null ? null : convertToInner(outObject));
    }
    
    /** {@inheritDoc} */
    public void add(OUT_T object) 
    { 
        iterator.add(convertToInnerSafe(object));
    }

    /** {@inheritDoc} */
    public boolean hasPrevious()
    {
        return (iterator.hasPrevious());
    }

    /** {@inheritDoc} */
    public int nextIndex()
    {
        return (iterator.nextIndex());
    }
    
    /** {@inheritDoc} */
    public OUT_T previous()
    {
        return (convertToOuter(iterator.previous()));
    }
    
    /** {@inheritDoc} */
    public int previousIndex()
    {
        return (iterator.previousIndex());
    }
    
    /** {@inheritDoc} */
    public void set(OUT_T object)
    {
        // set fails with UnsupportedOperationException whenever the inherited readOnly flag is on.
        if (readOnly)
        {
            throw new UnsupportedOperationException(
                    "Operation prohibited: collection is read-only.");
        }
        iterator.set(convertToInnerSafe(object));
    }    
}
