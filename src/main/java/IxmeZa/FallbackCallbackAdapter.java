package IxmeZa;

/**
 * The adapter CallbackFactory falls back on: like PrimaryCallbackAdapter, but data blocks go
 * through relayBytes.
 */
abstract class FallbackCallbackAdapter extends PrimaryCallbackAdapter
{
	FallbackCallbackAdapter(CallbackTarget target, Object owner)
	{
		super(target, owner);
	}

	@Override
	public void onData(byte[] data, String beginTag, String endTag, String baseTable, boolean[] cancel)
	{
		relayBytes(data, beginTag, endTag, baseTable, cancel);
	}
}
