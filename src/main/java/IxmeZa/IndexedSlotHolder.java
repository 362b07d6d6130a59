/*
 * Keeps slots and a current index; setIndex calls handleMissingIndex when slots lack the index,
 * and stores the index only if that call returns normally.
 */
package IxmeZa;

/**
* <p>{@code IndexedSlotHolder} tracks an index into its slots.
*/
public abstract class IndexedSlotHolder
{
	protected int index;
    protected KeyBlock[] slots;

    public int getIndex()
    {
    	return index;
    }

    public void setIndex(int index) throws CryptoException
    {
    	if(!CryptoUtils.containsIndex(slots, index))
    		CryptoUtils.handleMissingIndex(slots);
    	
    	this.index = index;
    }
}
