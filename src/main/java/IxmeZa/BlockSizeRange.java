package IxmeZa;

/** A range of legal sizes in bits (min, max, step); see SizeRange. */
public class BlockSizeRange extends SizeRange
{
	public BlockSizeRange(int min, int max, int step)
	{
		super(min, max, step);
	}
}
