package IxmeZa;

/**
 * A set of legal sizes in bits: every size from the minimum to the maximum in steps of the
 * step (.NET's KeySizes). A step of 0 allows the minimum only. The settings classes keep arrays
 * of these for their legal key, block, IV and tag sizes; KeySizeRange, KeySpec, KeySizeLimits,
 * KeyGenParams and BlockSizeRange are the same range under the names their users know it by.
 */
public class SizeRange
{
	private final int min;
	private final int max;
	private final int step;

	public SizeRange(int min, int max, int step)
	{
		this.min = min;
		this.max = max;
		this.step = step;
	}

	public int getMin()
	{
		return min;
	}

	public int getMax()
	{
		return max;
	}

	public int getStep()
	{
		return step;
	}

	public int getMinimum()
	{
		return min;
	}

	public int getMaximum()
	{
		return max;
	}

	/** Whether size is one of the sizes of this range. */
	public boolean contains(int size)
	{
		if (size < min || size > max)
			return false;
		if (step == 0)
			return size == min;
		return (size - min) % step == 0;
	}

	/** Whether size is one of the sizes of any of the ranges (false when ranges is null). */
	public static boolean contains(SizeRange[] ranges, int size)
	{
		if (ranges == null)
			return false;
		for (SizeRange range : ranges)
		{
			if (range != null && range.contains(size))
				return true;
		}
		return false;
	}

	/** The ranges as text, e.g. "128-256/64, 64", for error messages. */
	public static String describe(SizeRange[] ranges)
	{
		StringBuilder text = new StringBuilder();
		if (ranges != null)
		{
			for (SizeRange range : ranges)
			{
				if (text.length() > 0)
					text.append(", ");
				text.append(range);
			}
		}
		return text.toString();
	}

	@Override
	public String toString()
	{
		return min == max || step == 0 ? String.valueOf(min) : min + "-" + max + "/" + step;
	}
}
