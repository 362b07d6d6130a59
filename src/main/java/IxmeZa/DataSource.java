package IxmeZa;

/**
 * Owner of an archive component that hears of each entry it writes: beginFile may set skip[0]
 * to leave the entry out.
 */
public interface DataSource
{
	void beginFile(int index, boolean[] skip);

	void endFile(int index);
}
