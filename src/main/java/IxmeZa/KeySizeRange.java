package IxmeZa;

/** A range of legal sizes in bits (min, max, step); see SizeRange. */
public class KeySizeRange extends SizeRange
{
	public KeySizeRange(int min, int max, int step)
	{
		super(min, max, step);
	}
}
