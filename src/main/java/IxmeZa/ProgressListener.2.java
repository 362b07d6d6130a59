package IxmeZa;

public interface ProgressListener {
	public void report(long completed, int mode);

	public void report(int type, String status);
}
