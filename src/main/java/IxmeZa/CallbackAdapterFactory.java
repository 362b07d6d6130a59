package IxmeZa;

/**
 * Creates adapters that forward callbacks to a target.
 */
class CallbackAdapterFactory
{

	public static CallbackHandle create (CallbackTarget usa, Object wnd)
	{
		return createAdapter (usa, wnd);
	}

	private static CallbackHandle createAdapter (final CallbackTarget target, Object wnd)
	{
		try {
			TargetCallbackAdapter ww = new TargetCallbackAdapter (target, wnd) {
				@Override
				public void onData (byte [] data, String beginTag, String endTag, String baseTable, boolean [] cancel)
				{
					target.handleData (data, beginTag, endTag, baseTable, cancel);
				}

				@Override
				public void onInfo (String info)
				{
					target.handleInfo (info);
				}

				@Override
				public void onFirewallError (final FirewallException e, final Object param, final Object context)
				{
					target.handleFirewallError (e, param, context);
				}
			};

			return ww;
		}
		catch (Throwable tx)
		{
		}

		return null;
	}
}
