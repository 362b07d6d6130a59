package IxmeZa;

/**
 * Two values kept together (ObjectPair, ObjectPair2).
 */
class PairBase
{
	protected final Object first;
	protected final Object second;

	PairBase(Object first, Object second)
	{
		this.first = first;
		this.second = second;
	}
}
