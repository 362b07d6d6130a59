package IxmeZa;

/** How the runs of a request are logged. */
public class LogOptions
{
	/** The run does not log changes of its context (set for the runs of queued operations). */
	public boolean skipContextChanges;
}
