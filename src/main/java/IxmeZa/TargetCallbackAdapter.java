package IxmeZa;

/**
 * A CallbackHandle that forwards to a CallbackTarget on behalf of an owner (the object the
 * callbacks are for).
 */
abstract class TargetCallbackAdapter implements CallbackHandle
{
	protected final CallbackTarget target;

	protected final Object owner;

	TargetCallbackAdapter(CallbackTarget target, Object owner)
	{
		this.target = target;
		this.owner = owner;
	}
}
