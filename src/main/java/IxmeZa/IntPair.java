/*
 * Mutable pair of two public ints, set by the constructor.
 */
package IxmeZa;

class IntPair
{
	public int first;
	public int second;

	public IntPair(int i, int j)
	{
		first = i;
		second = j;
	}
}
