package IxmeZa;

public interface RecordStore {

    public ConnectionSettings2[] load(String key, ConnectionSettings2 prototype);

    public void save(String key, ConnectionSettings2 record,
            ResultListener listener);

}
