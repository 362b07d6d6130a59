package IxmeZa;

/**
 * The object callback adapters forward to: data blocks, text and errors, under the names of
 * the two adapter families (send and report for CallbackFactory's, handle for
 * CallbackAdapterFactory's).
 */
interface CallbackTarget
{
	void sendBytes(byte[] data, String beginTag, String endTag, String baseTable, boolean[] flags);

	void sendString(String text);

	void reportError(QbException error, Object first, Object second);

	void handleData(byte[] data, String beginTag, String endTag, String baseTable, boolean[] cancel);

	void handleInfo(String info);

	void handleFirewallError(FirewallException e, Object param, Object context);
}
