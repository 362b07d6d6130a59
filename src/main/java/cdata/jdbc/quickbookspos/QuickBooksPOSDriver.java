package cdata.jdbc.quickbookspos;

import IxmeZa.DriverConnection;
import IxmeZa.ErrorFactory;
import IxmeZa.GeneralSqlException;
import IxmeZa.ValueLookup;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver of the point-of-sale data source, found by DriverManager through
 * META-INF/services/java.sql.Driver.
 *
 * URL: jdbc:quickbookspos:Name=Value;Name=Value;... with the connection properties (values may be
 * quoted; names ignore case and blanks), e.g.
 * jdbc:quickbookspos:URL=http://localhost:2080;User=pos;Password=secret;ApplicationName=Reports
 * Properties given to connect add to those of the URL and win over them (user and password as
 * DriverManager passes them are User and Password). The properties are those of the property list
 * (getPropertyInfo): URL, User, Password, ApplicationName, CompanyFile, QBPOSVersion,
 * QBPOSPractice, QBPOSXMLVersion, PageSize, Timeout, Logfile, Verbosity, Readonly, Tables, RTK,
 * the Firewall* and Proxy* settings ...
 *
 * connect takes DriverConnection.connect, which runs the licence check first (LicenseChecker, with
 * the runtime key RTK if given): without a valid licence it refuses with the licence message. Then
 * it opens the connection, which reaches the point-of-sale program through the remote connector at
 * URL.
 */
public class QuickBooksPOSDriver implements Driver
{
	public static final String URL_PREFIX = "jdbc:quickbookspos:";

	static final String NAME = "IxmeZa point-of-sale JDBC driver";

	static final int MAJOR_VERSION = 1;

	static final int MINOR_VERSION = 0;

	static
	{
		try
		{
			DriverManager.registerDriver(new QuickBooksPOSDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException
	{
		return url != null && url.regionMatches(true, 0, URL_PREFIX, 0, URL_PREFIX.length());
	}

	/** The connection properties of the URL and of info (info wins), names without blanks. */
	static Properties properties(String url, Properties info) throws SQLException
	{
		Properties properties = new Properties();
		try
		{
			Hashtable pairs = ValueLookup.parseKeyValues(url.substring(URL_PREFIX.length()));
			for (Object entry : pairs.entrySet())
			{
				Map.Entry pair = (Map.Entry)entry;
				properties.setProperty(DriverConnection.propertyName((String)pair.getKey()), (String)pair.getValue());
			}
		}
		catch (Exception e)
		{
			throw new GeneralSqlException(ErrorFactory.format("The connection URL cannot be read: {0}", e.getMessage()));
		}
		if (info != null)
			for (String name : info.stringPropertyNames())
				properties.setProperty(DriverConnection.propertyName(name), info.getProperty(name));
		return properties;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		return DriverConnection.connect(properties(url, info));
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
	{
		return DriverConnection.getPropertyInfo(acceptsURL(url) ? properties(url, info) : info == null ? new Properties() : info);
	}

	@Override
	public int getMajorVersion()
	{
		return MAJOR_VERSION;
	}

	@Override
	public int getMinorVersion()
	{
		return MINOR_VERSION;
	}

	@Override
	public boolean jdbcCompliant()
	{
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("The driver does not log through java.util.logging: set Logfile and Verbosity."));
	}
}
