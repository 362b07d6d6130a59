/*
 * A java.util.Timer whose cancelTimer method just calls Timer.cancel.
 */
package IxmeZa;

import java.util.Timer;

class CancellableTimer extends Timer
{
	public void cancelTimer()
	{
		cancel();
	}
}
