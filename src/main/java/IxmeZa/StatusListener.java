package IxmeZa;

public interface StatusListener {
    public void onStatus(int val);
}
