package IxmeZa;

/**
 * A callback handed out by the callback factories: data blocks, information text and errors.
 */
interface CallbackHandle
{
	void onData(byte[] data, String beginTag, String endTag, String baseTable, boolean[] cancel);

	void onInfo(String info);

	void onFirewallError(FirewallException e, Object param, Object context);
}
