/*
 * Pairs two arbitrary objects, passing both unchanged to PairBase.
 */
package IxmeZa;

public class ObjectPair2 extends PairBase
{
	/** Creates an instance of the ObjectPair2 type. */
	public ObjectPair2(Object val1, Object val2)
	{
		super(val1, val2);
	}
}
