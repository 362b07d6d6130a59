/*
 * Public facade over a QbConnectionSession: getters read through to the session, while setters and
 * the connect, disconnect and translate calls rethrow the session's checked ValidationException
 * inside an unchecked RuntimeWrapper. The constructor applies default settings while the session's
 * initializing flag is raised and clears the flag afterwards. The status code can also be read and
 * set by name, with 0 mapped to ONLINE and 1 to OFFLINE. Session events are relayed to an optional
 * ConnectionListener and dropped while none is set.
 */
package IxmeZa;

public class QuickBooksConnection implements QuickBooksApi
{

	// Variables

	private QbConnectionSession connection = null;
	private ConnectionListener listener = null;

	// Public Constants

	public static final int STATUS_ONLINE = 0;
	public static final int STATUS_OFFLINE = 1;

	// Constructor

	public QuickBooksConnection()
	{
		this(null);
	}

	public QuickBooksConnection(ConnectionListener listener)
	{
		// Stored before the session is built, so any event the session raises while the defaults
		// are applied already finds it.
		this.listener = listener;
		try
		{
			// flag stays set while the defaults are applied
			connection = new QbConnectionSession(this, this);
			connection.initializing = true;
			connection.setDebugMode(false);
			connection.setUserName("");
			connection.setPassword("");
			connection.setStatusCode(0);
		}
		catch (ValidationException ex)
		{
		}
		// Runs after the try block, so the flag is cleared even when a default setter throws a
		// ValidationException, though the defaults after that one are then skipped.
		connection.initializing = false;
	}

	public void setListener(ConnectionListener listener)
	{
		this.listener = listener;
	}

	// Public Properties

	public String getUserName()
	{
		return connection.getUserName();
	}

	public String getPassword()
	{
		return connection.getPassword();
	}

	public String getCompanyFile()
	{
		return connection.getCompanyFile();
	}

	public String getAppName()
	{
		return connection.getAppName();
	}

	public String getCompanyName()
	{
		return connection.getCompanyName();
	}

	public String getTicket()
	{
		return connection.getTicket();
	}

	public String getSessionId()
	{
		return connection.getSessionId();
	}

	public String getLanguage()
	{
		return connection.getLanguage();
	}

	public String getVersion()
	{
		return connection.getVersion();
	}

	public String getProtocol()
	{
		return connection.getProtocol();
	}

	public String getHost()
	{
		return connection.getHost();
	}

	public String getServerName()
	{
		return connection.getServerName();
	}

	public void setUserName(String value)
	{
		try
		{
			connection.setUserName(value);
		}
		catch (ValidationException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getAccessKey()
	{
		return connection.getAccessKey();
	}

	public String getSessionKey()
	{
		return connection.getSessionKey();
	}

	public void setPassword(String value)
	{
		try
		{
			connection.setPassword(value);
		}
		catch (ValidationException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getOwnerId()
	{
		return connection.getOwnerId();
	}

	public void setCompanyFile(String value)
	{
		try
		{
			connection.setCompanyFile(value);
		}
		catch (ValidationException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public int getStatusCode()
	{
		return connection.getStatusCode();
	}

	public String getStatusName()
	{
		try
		{
			int p_nStatus = getStatusCode();
			// Any code other than 0 or 1 falls out of the switch; for 7 the caller gets a
			// RuntimeWrapper around The Enum value '7' is invalid.
			switch (p_nStatus)
			{
				case STATUS_ONLINE:
					return "ONLINE";
				case STATUS_OFFLINE:
					return "OFFLINE";
			}
			throw new ValidationException("The Enum value '" + p_nStatus + "' is invalid.");
		}
		catch (ValidationException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void setStatusCode(int value)
	{
		try
		{
			connection.setStatusCode(value);
		}
		catch (ValidationException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void setStatusName(String value)
	{
		try
		{
			if (value == null)
			{
				throw new ValidationException("The Enum string value can't be null.");
			}
			// Matching ignores case, so online sets code 0 and Offline sets 1; these go through
			// setStatusCode, which wraps a session rejection itself, while the null and
			// unknown-name errors thrown here are wrapped by the catch below.
			if (value.equalsIgnoreCase("ONLINE"))
			{
				setStatusCode(STATUS_ONLINE);
			}
			else if (value.equalsIgnoreCase("OFFLINE"))
			{
				setStatusCode(STATUS_OFFLINE);
			}
			else
			{
				throw new ValidationException("The Enum string value '" + value + "' is invalid.");
			}
		}
		catch (ValidationException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getRealm()
	{
		return connection.getRealm();
	}

	public void setRealm(String value)
	{
		try
		{
			connection.setRealm(value);
		}
		catch (ValidationException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public String getSchema()
	{
		return connection.getSchema();
	}

	public void setLanguage(String value)
	{
		try
		{
			connection.setLanguage(value);
		}
		catch (ValidationException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public int getItemCount()
	{
		// The item accessors do no bounds check; the index goes straight to elementAt on the
		// session's item list.
		return connection.getItems().size();
	}

	public String getItemName(int p_nItem)
	{
		return ((SessionItem) connection.getItems().elementAt(p_nItem)).getName();
	}

	public String getItemValue(int p_nItem)
	{
		return ((SessionItem) connection.getItems().elementAt(p_nItem)).getValue();
	}

	public String getItemType(int p_nItem)
	{
		return ((SessionItem) connection.getItems().elementAt(p_nItem)).getType();
	}

	public String getCountry()
	{
		return connection.getCountry();
	}

	public String getRegion()
	{
		return connection.getRegion();
	}

	public String getTimeZone()
	{
		return connection.getTimeZone();
	}

	public String getLocale()
	{
		return connection.getLocale();
	}

	// Methods

	public String translate(String value)
	{
		try
		{
			return connection.translate(value);
		}
		catch (ValidationException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void connect()
	{
		try
		{
			connection.connect();
		}
		catch (ValidationException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	public void disconnect()
	{
		try
		{
			// Unlike connect, disconnect tolerates a missing session and then does nothing.
			if (connection != null)
			{
				connection.disconnect();
			}
		}
		catch (ValidationException ex)
		{
			throw new RuntimeWrapper(ex);
		}
	}

	// Events

	public void notifyProgress(int p_nPercentDone, String p_sStatus)
	{
		// Each relay checks the listener first, and setListener can attach or replace it at any
		// time.
		if (listener != null)
		{
			listener.notifyProgress(p_nPercentDone, p_sStatus);
		}
	}

	public void notifyData(byte[] p_aXMLString, String p_sHeader, String p_sMessage, String p_sPeer, boolean[] p_aReserved)
	{
		if (listener != null)
		{
			listener.notifyData(p_aXMLString, p_sHeader, p_sMessage, p_sPeer, p_aReserved);
		}
	}

	public void notifyInfo(String p_sInfo)
	{
		if (listener != null)
		{
			listener.notifyInfo(p_sInfo);
		}
	}

	public void notifyError(String p_sError)
	{
		if (listener != null)
		{
			listener.notifyError(p_sError);
		}
	}

	public void notifyCode(int p_nCode, String p_sMessage)
	{
		if (listener != null)
		{
			listener.notifyCode(p_nCode, p_sMessage);
		}
	}

}
