package IxmeZa;

public interface RecordStore {

    public ConnectionSettings2[] load(String key, ConnectionSettings2 prototype);

    public void save(String key, ConnectionSettings2 record,
            ResultListener listener);

    /** The link (index of the next record, 0 for none) stored with the record at index (ListNode). */
    public long readLink(int index);

    public void writeLink(int index, long link);

}
