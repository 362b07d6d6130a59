package IxmeZa;

/** A range of legal sizes in bits (min, max, step); see SizeRange. */
public class KeyGenParams extends SizeRange
{
	public KeyGenParams(int min, int max, int step)
	{
		super(min, max, step);
	}
}
