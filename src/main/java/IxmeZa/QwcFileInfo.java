package IxmeZa;

/**
 * Describes a Web Connector application: the values that QbwcSoapHandler.writeQwcFile writes
 * into the .qwc descriptor the user loads into the Web Connector.
 */
public class QwcFileInfo
{
	/** The application name shown by the Web Connector. */
	private String appName = "";
	/** The application's ID (may be empty). */
	private String appId = "";
	/** The HTTPS address of the SOAP service. */
	private String appUrl = "";
	/** The name shown instead of AppName. */
	private String appDisplayName = "";
	/** A description of the application. */
	private String appDescription = "";
	/** The address of the support page. */
	private String appSupport = "";
	/** A name that tells apart applications of one AppName. */
	private String appUniqueName = "";
	/** The GUID that marks the application's data in the company file. */
	private String ownerId = "";
	/** The GUID that marks the company file. */
	private String fileId = "";
	/** The Web Connector user. */
	private String userName = "";
	/** 0 for the desktop accounting program (QBFS), 1 for point of sale (QBPOS). */
	private int qbType;
	/** The SOAP style (Document, DocWrapped or RPC); empty leaves it out. */
	private String style = "";
	/** The editions the application may use (desktop only); empty leaves it out. */
	private String authFlags = "";
	/** True when the application only reads data. */
	private boolean isReadOnly;
	/** True to let the Web Connector show the application's notifications. */
	private boolean notify;
	/** 0 not needed, 1 optional, 2 required. */
	private int personalDataPref;
	/** The interval of automatic runs; 0 writes no Scheduler. */
	private int runEveryNSeconds;
	/** 0 optional, 1 required. */
	private int unattendedModePref;

	public QwcFileInfo()
	{
	}

	public String getAppName()
	{
		return appName;
	}

	public void setAppName(String value)
	{
		appName = value;
	}

	public String getAppId()
	{
		return appId;
	}

	public void setAppId(String value)
	{
		appId = value;
	}

	public String getAppUrl()
	{
		return appUrl;
	}

	public void setAppUrl(String value)
	{
		appUrl = value;
	}

	public String getAppDisplayName()
	{
		return appDisplayName;
	}

	public void setAppDisplayName(String value)
	{
		appDisplayName = value;
	}

	public String getAppDescription()
	{
		return appDescription;
	}

	public void setAppDescription(String value)
	{
		appDescription = value;
	}

	public String getAppSupport()
	{
		return appSupport;
	}

	public void setAppSupport(String value)
	{
		appSupport = value;
	}

	public String getAppUniqueName()
	{
		return appUniqueName;
	}

	public void setAppUniqueName(String value)
	{
		appUniqueName = value;
	}

	public String getOwnerId()
	{
		return ownerId;
	}

	public void setOwnerId(String value)
	{
		ownerId = value;
	}

	public String getFileId()
	{
		return fileId;
	}

	public void setFileId(String value)
	{
		fileId = value;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String value)
	{
		userName = value;
	}

	public int getQbType()
	{
		return qbType;
	}

	public void setQbType(int value)
	{
		qbType = value;
	}

	public String getStyle()
	{
		return style;
	}

	public void setStyle(String value)
	{
		style = value;
	}

	public String getAuthFlags()
	{
		return authFlags;
	}

	public void setAuthFlags(String value)
	{
		authFlags = value;
	}

	public boolean getIsReadOnly()
	{
		return isReadOnly;
	}

	public void setIsReadOnly(boolean value)
	{
		isReadOnly = value;
	}

	public boolean getNotify()
	{
		return notify;
	}

	public void setNotify(boolean value)
	{
		notify = value;
	}

	public int getPersonalDataPref()
	{
		return personalDataPref;
	}

	public void setPersonalDataPref(int value)
	{
		personalDataPref = value;
	}

	public int getRunEveryNSeconds()
	{
		return runEveryNSeconds;
	}

	public void setRunEveryNSeconds(int value)
	{
		runEveryNSeconds = value;
	}

	public int getUnattendedModePref()
	{
		return unattendedModePref;
	}

	public void setUnattendedModePref(int value)
	{
		unattendedModePref = value;
	}
}
