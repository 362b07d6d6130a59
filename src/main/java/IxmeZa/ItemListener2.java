package IxmeZa;

public interface ItemListener2
{
	void onItem(String NameRef, int Foreign);

	/** Logs a line at a verbosity level (Table logs each row it reads this way): onItem(line, level). */
	default void log(String message, int level)
	{
		onItem(message, level);
	}
}
