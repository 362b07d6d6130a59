package IxmeZa;

import java.util.Vector;

/** A ResultSink that keeps copies of the rows written to it while collecting, and passes them on to the next sink, if any. */
public class ItemCollector implements ResultSink
{
	private final ResultSink next;

	private final Vector<ConnectionSettings2> items = new Vector<ConnectionSettings2>();

	private boolean collecting;

	public ItemCollector(ResultSink next)
	{
		this.next = next;
	}

	public void setCollecting(boolean collecting)
	{
		this.collecting = collecting;
	}

	public void write(FeedRequest context, ConnectionSettings2 row)
	{
		if (collecting)
			items.add(ConnectionSettings2.convert(row, false));
		if (next != null)
			next.write(context, row);
	}

	/** The rows collected so far. */
	public Vector getItems()
	{
		return items;
	}
}
