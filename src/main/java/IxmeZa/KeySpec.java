package IxmeZa;

/** A range of legal sizes in bits (min, max, step); see SizeRange. */
public class KeySpec extends SizeRange
{
	public KeySpec(int min, int max, int step)
	{
		super(min, max, step);
	}
}
