/*
 * Base lifecycle handler bound to a ProviderContext. Every hook here is empty for subclasses to
 * override, and runAll calls prepare and then finish, so overridden versions run in that order.
 */
package IxmeZa;

class LifecycleHandler {

	private ProviderContext owner = null;

	public LifecycleHandler(ProviderContext p) {
		owner = p;
	}

	protected void onStart() {}
	protected void onStop() throws AuthenticationException {}
	public void onBegin() throws AuthenticationException {}
	public void onEnd() throws AuthenticationException {}
	public void onError() throws AuthenticationException {}
	public void prepare() {}
	public void finish() {}
	
	public void runAll()
	{
		prepare();
		finish();
	}

	public void onEvent(String sEvent, String sDescription) {}
	public void onEventEnd(String sEvent, String sDescription) {}
}
