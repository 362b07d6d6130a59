package IxmeZa;

/**
 * The options of a FeedRequest. convertOutput: the rows are written with each multi-valued
 * attribute split into name#1 .. name#n (ConnectionSettings2.convert).
 */
public class FeedSettings
{
	public boolean convertOutput;

	/** The output format the request asked for (its format option), or null: a writer of a fixed format clears it. */
	public String formatOption;
}
