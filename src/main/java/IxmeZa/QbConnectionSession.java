package IxmeZa;

import java.util.TimeZone;
import java.util.Vector;

/**
 * The session component behind QuickBooksConnection: a QuickBooksSession whose connection-string
 * values (User, Password, CompanyFile, ApplicationName, ApplicationId, URL) are exposed as
 * properties, and which on connect() opens a session and reads the company information
 * (CompanyQueryRq) into name / value / type items. Status OFFLINE (1) only checks the connection
 * string and opens nothing.
 */
class QbConnectionSession extends QuickBooksSession
{
	/** Raised by the owner while it applies default values: setters then accept them as given. */
	public boolean initializing = false;

	private int statusCode = 0;
	private String realm = "";
	private String language = "";
	private String companyName = "";
	private String serverName = "";
	private String region = "";
	private boolean connected = false;
	private Vector items = new Vector();

	public QbConnectionSession(Object owner, Object parent)
	{
		super(parent);
		if (owner instanceof QuickBooksApi)
		{
			this.messageListener = (QuickBooksApi) owner;
		}
	}

	// Connection-string values

	/** The value of one Name="value" pair of the connection string (case-insensitive name), or "". */
	protected String getConnectionValue(String name)
	{
		return ConnectionStringValues.get(getConnectionString(), name);
	}

	/** Replaces (or adds) one Name="value" pair of the connection string; "" removes it. */
	protected void setConnectionValue(String name, String value) throws ValidationException
	{
		if (connected && !initializing)
		{
			throw new QuickBooksException(113, "The " + name + " can't be changed while connected.");
		}
		setConnectionString(ConnectionStringValues.set(getConnectionString(), name, value));
	}

	// Properties

	public void setDebugMode(boolean value)
	{
		setDebugTrace(value);
	}

	public String getUserName()
	{
		return getConnectionValue("User");
	}

	public void setUserName(String value) throws ValidationException
	{
		setConnectionValue("User", value);
	}

	public String getPassword()
	{
		return getConnectionValue("Password");
	}

	public void setPassword(String value) throws ValidationException
	{
		setConnectionValue("Password", value);
	}

	public String getCompanyFile()
	{
		return getConnectionValue("CompanyFile");
	}

	public void setCompanyFile(String value) throws ValidationException
	{
		setConnectionValue("CompanyFile", value);
	}

	public String getAppName()
	{
		String name = getConnectionValue("ApplicationName");
		return name.equals("") ? "Unnamed Application" : name;
	}

	public String getOwnerId()
	{
		return getConnectionValue("ApplicationId");
	}

	/** The company name read by the last connect(). */
	public String getCompanyName()
	{
		return companyName;
	}

	/** Ticket of an online-edition session (QBOESessionTicket), else "". */
	public String getTicket()
	{
		return qboeSessionTicket;
	}

	/** The final session ticket of an online-edition session, else "". */
	public String getSessionKey()
	{
		return qboeFinalSessionTicket;
	}

	/** The online-edition connection ticket of the connection string, else "". */
	public String getAccessKey()
	{
		return getConnectionValue("QBOEConnectionTicket");
	}

	/** The id of the current message set (requests are numbered within it). */
	public String getSessionId()
	{
		return getMessageSetId();
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String value) throws ValidationException
	{
		language = value == null ? "" : value;
	}

	/** The qbXML (or qbposXML) version requests are written in. */
	public String getVersion()
	{
		return getQbxmlVersion();
	}

	/** The scheme of the URL requests go to (the gateway's for the online edition). */
	public String getProtocol()
	{
		String url = hasQboeSession() ? qboPostUrl : getConnectionValue("URL");
		int colon = url.indexOf("://");
		return colon == -1 ? "" : url.substring(0, colon).toLowerCase();
	}

	/** The host name of the URL requests go to. */
	public String getHost()
	{
		String url = hasQboeSession() ? qboPostUrl : getConnectionValue("URL");
		int start = url.indexOf("://");
		start = start == -1 ? 0 : start + 3;
		int end = start;
		while (end < url.length() && "/:?#".indexOf(url.charAt(end)) == -1)
		{
			end++;
		}
		return url.substring(start, end);
	}

	/** The company file the host had open at the last connect(). */
	public String getServerName()
	{
		return serverName;
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(int value) throws ValidationException
	{
		if (value != 0 && value != 1)
		{
			throw new QuickBooksException(113, "The Enum value '" + value + "' is invalid.");
		}
		statusCode = value;
	}

	public String getRealm()
	{
		return realm;
	}

	public void setRealm(String value) throws ValidationException
	{
		realm = value == null ? "" : value;
	}

	/** The root element of requests: QBXML, or QBPOSXML for the point-of-sale program. */
	public String getSchema()
	{
		return getRequestRootName();
	}

	/** The company-information items read by the last connect(). */
	public Vector getItems()
	{
		return items;
	}

	/** The country of the qbXML version (CA, UK, AU), else US. */
	public String getCountry()
	{
		String v = getQbxmlVersion();
		if (v.startsWith("CA") || v.startsWith("UK"))
		{
			return v.substring(0, 2);
		}
		if (v.startsWith("OZ") || v.startsWith("AU"))
		{
			return "AU";
		}
		return "US";
	}

	/** The state or province of the company address, read at connect(). */
	public String getRegion()
	{
		return region;
	}

	/** The local time zone, the one request dates are written in. */
	public String getTimeZone()
	{
		return TimeZone.getDefault().getID();
	}

	public String getLocale()
	{
		return (language.equals("") ? "en" : language) + "_" + getCountry();
	}

	// Methods

	/** A configuration setting: "Name" reads it, "Name=value" writes it (see getOrSetProperty). */
	public String translate(String setting) throws ValidationException
	{
		return config(setting);
	}

	public void connect() throws ValidationException
	{
		items = new Vector();
		companyName = "";
		region = "";
		loadConnectionString(true);
		if (statusCode == 1)
		{
			notifyStatus("Offline: no session opened.");
			return;
		}
		openSession();
		connected = true;
		serverName = getOpenCompanyFile();
		if (!isQbpos())
		{
			readCompany(processRequest(buildRequestHeader(-1) + "<CompanyQueryRq requestID=\"1\"/>" + buildRequestSuffix()));
		}
		notifyStatus("Connected.");
	}

	private void readCompany(String response) throws ValidationException
	{
		XmlEscaper xml = new XmlEscaper();
		xml.setBuildDom(true);
		xml.parse(response);
		String path = "/" + getRequestRootName() + "/" + getRequestRootName() + "MsgsRs/CompanyQueryRs/CompanyRet";
		if (!xml.hasXPath(path))
		{
			return;
		}
		xml.setXPath(path);
		Vector children = xml.getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			XmlElement el = (XmlElement) children.elementAt(i);
			items.addElement(new SessionItem(el.getName(), XmlEscaper.unescapeXml(el.getText()), "CompanyRet"));
			if (el.getName().equals("CompanyName"))
			{
				companyName = XmlEscaper.unescapeXml(el.getText());
			}
			else if (el.getName().equals("Address") && el.findChild("State") != null)
			{
				region = XmlEscaper.unescapeXml(el.findChild("State").getText());
			}
		}
	}

	public void disconnect() throws ValidationException
	{
		if (!connected)
		{
			return;
		}
		connected = false;
		closeSession();
		notifyStatus("Disconnected.");
	}

	public boolean isConnected()
	{
		return connected;
	}
}
