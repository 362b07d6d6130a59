/*
 * Wraps a CallbackTarget in an anonymous TargetCallbackAdapter whose onData, onInfo and
 * onFirewallError pass their arguments unchanged to the target's matching handle methods.
 */
package IxmeZa;

/**
 * Creates adapters that forward callbacks to a target.
 */
class CallbackAdapterFactory
{

	public static CallbackHandle create (CallbackTarget target, Object owner)
	{
		return createAdapter (target, owner);
	}

	private static CallbackHandle createAdapter (final CallbackTarget target, Object owner)
	{
		try {
			TargetCallbackAdapter adapter = new TargetCallbackAdapter (target, owner) {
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

			return adapter;
		}
		catch (Throwable tx)
		{
		}

		// Reached only when building the adapter throws, so callers of create must expect null.
		return null;
	}
}
