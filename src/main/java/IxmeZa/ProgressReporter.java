/*
 * Receives progress as a completed count with a mode, or as typed status text.
 */
package IxmeZa;

public interface ProgressReporter {
	public void report(long completed, int mode);

	public void report(int type, String status);
}
