package IxmeZa;

/** A range of legal sizes in bits (min, max, step); see SizeRange. */
public class KeySizeLimits extends SizeRange
{
	public KeySizeLimits(int min, int max, int step)
	{
		super(min, max, step);
	}
}
