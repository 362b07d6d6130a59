package IxmeZa;

// Refers to a record by index and holds a link to the next node. With a
// store the link is read from and written to the store; without one it is
// kept in memory.

class ListNode
{

	// Fields

	private RecordStore store;
	public int index;
	private ListNode next;

	// Constructors

	public ListNode(RecordStore store, int index)
	{
		this.store = store;
		this.index = index;
	}

	public ListNode()
	{
		index = -1;
	}

	// Properties

	public ListNode getNext()
	{
		if (store == null)
		{
			return next;
		}
		long next = store.readLink(index);
		if (next == 0)
		{
			return null;
		}
		return new ListNode(store, (int) next);
	}

	public void setNext(ListNode n)
	{
		if (store == null)
		{
			next = n;
		}
		else
		{
			store.writeLink(index, (n == null) ? 0 : (long) (n.index));
		}
	}

	public static RecordRef toRecordRef(ListNode n)
	{
		return new RecordRef(n.store, n.index);
	}

}
