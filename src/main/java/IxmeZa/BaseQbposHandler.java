package IxmeZa;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Base of the point-of-sale operations: the context the operation runs in, the object it works
 * on, the point-of-sale components kept open between the pages of a search (sessions, by the
 * query's connection GUID), and the log file the requests and responses are written to.
 */
public abstract class BaseQbposHandler
{
	/** The open searches: connection GUID to its QbposRequestBuilder. */
	protected static final Hashtable sessions = new Hashtable();

	/** The inputs every point-of-sale operation takes (rsb:info). */
	protected static final String commonInfo = "<input name='LogFile' desc='The file the requests and responses are logged to (with a Verbosity above 1).' />";

	protected static final String requestLogLabel = "QBPOS Request";

	protected static final String responseLogLabel = "QBPOS Response";

	/** The context of the running operation. */
	protected ProcessContext2 context;

	protected String objectName = "";

	protected String objectType = "";

	/** Appends the message, with the time, to the log file; nothing without a log file. */
	protected void logMessage(String logfile, String message)
	{
		if (StringUtils.isEmpty(logfile))
			return;
		String line = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date()) + " " + message + "\r\n";
		synchronized (sessions)
		{
			try (FileOutputStream out = new FileOutputStream(logfile, true))
			{
				out.write(line.getBytes("UTF-8"));
			}
			catch (IOException e)
			{
				throw new ConnectorException(e);
			}
		}
	}

	/** Logs a request or response text under its label and the operation (INSERT, GET ...). */
	protected void writeLog(String label, String logfile, String text, String operation)
	{
		logMessage(logfile, label + " [" + operation + "]:\r\n" + (text == null ? "" : text));
	}
}
