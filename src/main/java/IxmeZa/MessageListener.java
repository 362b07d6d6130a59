package IxmeZa;

public interface MessageListener {

	void notifyMessage(int iKind, String sMessage);

	void notifyProgress(long evPos, int evTotal);
}
