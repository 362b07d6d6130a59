/*
 * Wraps a TimeProtocolClient behind simpler getters, setters and actions, with this object
 * registered as its TimeService. The constructor applies defaults while the client's initializing
 * flag is set: auto start off, protocol mode 0 and timeout 60. Afterwards every call delegates to
 * the client and rethrows the checked QbException as a RuntimeWrapper. The sync mode also has a
 * string-name form converted by switch and case-insensitive matching. Client events arrive through
 * notifyChange and are relayed to an optional TimeChangeListener.
 */
package IxmeZa;

public class NtpTimeClient implements TimeService {
	/**
	 * Sync-mode codes 0 and 1, named "TIME" and "SNTP" by getSyncModeName and setSyncModeName.
	 */
	public final static int SOURCE_TIME = 0;
	public final static int SOURCE_SNTP = 1;
	/**
	 * Created once in the constructor and never reassigned; every accessor and action goes through
	 * it.
	 */
	private TimeProtocolClient ntpClient = null;
	/**
	 * May be null, in which case notifyChange drops events; it can be replaced at any time with
	 * setListener.
	 */
	private TimeChangeListener listener = null;

	/**
	 * Creates a new <code>NtpTimeClient</code> instance.
	 */
	public NtpTimeClient() {
		this(null);
	}

	/**
	 * Creates a new <code>NtpTimeClient</code> instance.
	 */
	public NtpTimeClient(final TimeChangeListener listener) {
		this.listener = listener;
		try {
			// This object is passed as both arguments; as a TimeService, its notifyChange method
			// is where client events arrive.
			ntpClient = new TimeProtocolClient(this, this);
			// defaults are applied while the initializing flag is set
			ntpClient.initializing = true;
			ntpClient.setAutoStart(false);
			// The starting mode is SOURCE_TIME (0), so getSyncModeName returns "TIME" on a fresh
			// instance.
			ntpClient.setProtocol(SOURCE_TIME);
			ntpClient.setTimeout(60);
			ntpClient.setHost("time.nist.gov");
		} catch (final QbException e) {
		}
		// The flag is reset outside the try block, so it is cleared even if a default setter threw
		// a QbException. That exception is not propagated.
		ntpClient.initializing = false;
	}

	public void setListener(final TimeChangeListener listener) {
		this.listener = listener;
	}

	public boolean isEnabled() {
		return ntpClient.isIdle();
	}

	public String getServerName() {
		return ntpClient.getHostName();
	}

	public void setServerName(final String serverName) {
		try {
			ntpClient.setHostName(serverName);
		} catch (final QbException e) {
			// RuntimeWrapper is thrown from a method with no throws clause, so it is unchecked;
			// the QbException is handed to its constructor. All setters and actions below follow
			// this pattern.
			throw new RuntimeWrapper(e);
		}
	}

	public String getServerAddress() {
		return ntpClient.getRawDate();
	}

	public int getSyncMode() {
		return ntpClient.getProtocol();
	}

	public String getSyncModeName() {
		try {
			final int mode = getSyncMode();
			// The cases are the literals 0 and 1, the same values as SOURCE_TIME and SOURCE_SNTP.
			// For example, a stored 1 returns "SNTP", while any other value throws a QbException
			// that is wrapped below.
			switch (mode) {
				case 0:
					return "TIME";
				case 1:
					return "SNTP";
				default:
					throw new QbException("The Enum value '" + mode + "' is invalid.");
			}
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void setSyncMode(final int n) {
		try {
			ntpClient.setProtocol(n);
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void setSyncModeName(final String syncMode) {
		try {
			// Null is rejected first so equalsIgnoreCase is never called on it. Matching then
			// ignores case, so "sntp" calls setSyncMode(1).
			if (syncMode == null) {
				throw new QbException("The Enum string value can't be null.");
			}
			if (syncMode.equalsIgnoreCase("TIME")) {
				setSyncMode(0);
			} else if (syncMode.equalsIgnoreCase("SNTP")) {
				setSyncMode(1);
			} else {
				throw new QbException("The Enum string value '" + syncMode + "' is invalid.");
			}
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getTimeout() {
		return ntpClient.getGmtTime();
	}

	public int getRetryCount() {
		return ntpClient.getRetryCount();
	}

	/**
	 * The timeout goes to the client unchanged; the constructor's default is 60.
	 */
	public void setTimeout(final int timeout) {
		try {
			ntpClient.setTimeout(timeout);
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public int getPollInterval() {
		return ntpClient.getPort();
	}

	public void setPollInterval(final int n) {
		try {
			ntpClient.setPort(n);
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getLogFile() {
		return ntpClient.getHost();
	}

	public void setServerAddress(final String address) {
		try {
			ntpClient.setHost(address);
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String resolveAddress(final String address) {
		try {
			return ntpClient.resolveAddress(address);
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void startSync() {
		try {
			ntpClient.startSync();
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void connect() {
		try {
			ntpClient.requestTime();
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void disconnect() {
		try {
			ntpClient.requestDaytime();
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void pollServer() {
		try {
			ntpClient.pollServer();
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void closeConnection() {
		try {
			// Only closeConnection null-checks the client before delegating; any QbException is
			// still wrapped.
			if (ntpClient != null) {
				ntpClient.closeConnection();
			}
		} catch (final QbException e) {
			throw new RuntimeWrapper(e);
		}
	}

	@Override
	public void notifyChange(final int eventType, final String description) {
		// Forwards the event type and description unchanged whenever a listener is set.
		if (listener != null) {
			listener.notifyChange(eventType, description);
		}
	}
}
