/*
 * Sweeps a connection pool on a background daemon timer and removes every connection that reports
 * itself idle.
 */
package IxmeZa;

import java.util.Timer;
import java.util.TimerTask;

class IdleConnectionReaper {
	/**
	 * Schedule idle check every 15 seconds
	 */
	private static final int PERIOD_MS = 15000;
	private Timer timer = null;
	private ConnectionPool pool;
	public IdleConnectionReaper(ConnectionPool connHandler) {
		this.pool = connHandler;
	}
	/**
	 * A second start while a timer is running does nothing; after stop, a new timer is created.
	 */
	public void start() {
		if (this.timer != null) {
			return;
		}
		this.timer = new Timer(true);
		// A delay of 0 runs the first sweep at once, then every PERIOD_MS.
		this.timer.schedule(
			new TimerTask() {
				@Override
				public void run() {
					reapIdle();
				}				
			},
			0,
			PERIOD_MS
		);
	}
	private void reapIdle() {
		// The key array is taken before any removal, so removing entries does not disturb the
		// loop.
		String[] idle = pool.keys();
		for (String id : idle) {
			if (pool.get(id).isIdle()) {
				pool.remove(id);
			}
		}
	}
	public void stop() {
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.timer = null;
	}
}
