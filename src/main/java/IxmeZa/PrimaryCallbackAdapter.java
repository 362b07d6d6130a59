package IxmeZa;

/**
 * Adapter that turns the CallbackHandle calls into putBytes, putString and onError; a firewall
 * error arrives at onError as a QbException with the same code and message.
 */
abstract class PrimaryCallbackAdapter extends TargetCallbackAdapter
{
	PrimaryCallbackAdapter(CallbackTarget target, Object owner)
	{
		super(target, owner);
	}

	public abstract void putBytes(byte[] data, String beginTag, String endTag, String baseTable, boolean[] flags);

	/** Passes on a block that came from another adapter. */
	public abstract void relayBytes(byte[] data, String beginTag, String endTag, String baseTable, boolean[] flags);

	public abstract void putString(String text);

	public abstract void onError(QbException error, Object first, Object second);

	@Override
	public void onData(byte[] data, String beginTag, String endTag, String baseTable, boolean[] cancel)
	{
		putBytes(data, beginTag, endTag, baseTable, cancel);
	}

	@Override
	public void onInfo(String info)
	{
		putString(info);
	}

	@Override
	public void onFirewallError(FirewallException e, Object param, Object context)
	{
		onError(new QbException(e, e.getCode(), e.getMessage()), param, context);
	}
}
