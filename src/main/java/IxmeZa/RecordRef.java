package IxmeZa;

/**
 * A record of a RecordStore, named by its index (ListNode.toRecordRef).
 */
class RecordRef
{
	public final RecordStore store;
	public final int index;

	RecordRef(RecordStore store, int index)
	{
		this.store = store;
		this.index = index;
	}
}
