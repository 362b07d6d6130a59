/*
 * Turns the "_connection" settings from the language service into call parameters and one
 * connection string. Options are written as Name="value" pairs, each followed by a space. The URL,
 * user and password come either straight from the settings or from a local Remote Connector
 * executable. For that connector the code finds the executable, brings its sibling INI file in
 * line with the settings and rewrites the file when something changed. It then starts or restarts
 * the process and points the URL at localhost on the configured port. Timeout, firewall and proxy
 * options are added after that, with option names mapped to numeric codes.
 */
package IxmeZa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ConnectionStringBuilder {

	/**
	 * Each optional setting is copied only when non-empty, under a lower-case key, so an unset
	 * setting leaves any existing value in params as it was.
	 */
	public static void configureConnection(ProcessContext2 context, ConnectionSettings2 params) throws FunctionException {
		LanguageService tempLang = (LanguageService)context.getService("language.service");
		ConnectionSettings2 conn = tempLang.getSettings("_connection");
		if (!StringUtils.isEmpty(conn.get("ConnectionObject"))) {
			params.set("connectionobject", conn.get("ConnectionObject"));
		}
		if (!StringUtils.isEmpty(conn.get("ObjectName"))) {
			params.set("objectname", conn.get("ObjectName"));
		}
		if (!StringUtils.isEmpty(conn.get("ObjectType"))) {
			params.set("objecttype", conn.get("ObjectType"));
		}
		if (!StringUtils.isEmpty(conn.get("RefId"))) {
			params.set("refid", conn.get("RefId"));
		}
		if (!StringUtils.isEmpty(conn.get("RepeatElement"))) {
			params.set("repeatelement", conn.get("RepeatElement"));
		}
		if (!StringUtils.isEmpty(conn.get("SubRepeatElement"))) {
			params.set("subrepeatelement", conn.get("SubRepeatElement"));
		}
		if (!StringUtils.isEmpty(conn.get("QBPOSXMLVersion"))) {
			params.set("qbposxmlversion", conn.get("QBPOSXMLVersion"));
		}
		if (!StringUtils.isEmpty(conn.get("QBPOSVersion"))) {
			params.set("qbposversion", conn.get("QBPOSVersion"));
		}
		if (!StringUtils.isEmpty(conn.get("QBPOSPractice"))) {
			params.set("qbpospractice", conn.get("QBPOSPractice"));
		}
		// Page size falls back to "500" when no value is configured.
		String pageSize = "500";
		if (!StringUtils.isEmpty(conn.get("PageSize"))) {
			pageSize = conn.get("pagesize");
		}
		params.set("pagesize", pageSize);
		conn.get("schema");
		// Giving both a URL and a company file is rejected before any string is built.
		if (!StringUtils.isEmpty(conn.get("url")) && !StringUtils.isEmpty(conn.get("companyfile"))) {
			throw new ConnectorException("You may specify only a URL or a company file. If you are using the RemoteConnector, the Company File parameter will be ignored. Set the company file in the Remote Connector.");
		}
		
		String connString = "";
		
		// The remote connector is used only when no URL is set and autostartremoteconnector equals
		// "true" in any case. For example, an empty url with "TRUE" goes to
		// buildRemoteConnectorParams; any other combination uses the direct values.
		if (!StringUtils.isEmpty(conn.get("url")) || StringUtils.isEmpty(conn.get("autostartremoteconnector")) || !conn.get("autostartremoteconnector").toLowerCase().equals("true")) {
			if (!StringUtils.isEmpty(conn.get("url"))) {
				connString += "URL=\"" + conn.get("url") + "\" ";
			}
			if (!StringUtils.isEmpty(conn.get("user"))) {
				connString += "User=\"" + conn.get("user") + "\" ";
			}
			if (!StringUtils.isEmpty(conn.get("password"))) {
				connString += "Password=\"" + conn.get("password") + "\" ";
			}
			if (!StringUtils.isEmpty(conn.get("applicationname"))) {
				connString += "ApplicationName=\"" + conn.get("applicationname") + "\" ";
			}
			if (!StringUtils.isEmpty(conn.get("companyfile"))) {
				connString += "CompanyFile=\"" + conn.get("companyfile") + "\" ";
			}
		} else {
			connString += buildRemoteConnectorParams(conn);
		}
		
		if (!StringUtils.isEmpty(conn.get("timeout"))) {
			connString += "Timeout=\"" + conn.get("timeout") + "\" ";
		}
		if (!StringUtils.isEmpty(conn.get("delayafterclose"))) {
			connString += "DelayAfterClose=\"" + conn.get("delayafterclose") + "\" ";
		}

		if (!StringUtils.isEmpty(conn.get("firewallhost"))) {
			connString += "FirewallHost=\"" + conn.get("firewallhost") + "\" ";
		}
		if (!StringUtils.isEmpty(conn.get("firewallpassword"))) {
			connString += "FirewallPassword=\"" + conn.get("firewallpassword") + "\" ";
		}
		if (!StringUtils.isEmpty(conn.get("firewallport"))) {
			connString += "FirewallPort=\"" + conn.get("firewallport") + "\" ";
		}	
		if (!StringUtils.isEmpty(conn.get("firewalltype"))) {
			// Names are compared upper-cased, so "socks5" yields FirewallType="3". An unrecognised
			// name adds nothing.
			String val = conn.get("firewalltype").toUpperCase();
			if (val.equals("TUNNEL")) {
				connString += "FirewallType=\"1\" ";
			} else if (val.equals("SOCKS4")) {
				connString += "FirewallType=\"2\" ";
			} else if (val.equals("SOCKS5")) {
				connString += "FirewallType=\"3\" ";
			}
		}
		if (!StringUtils.isEmpty(conn.get("firewalluser"))) {
			connString += "FirewallUser=\"" + conn.get("firewalluser") + "\" ";
		}

		if (!StringUtils.isEmpty(conn.get("proxyauthorization"))) {
			// Same mapping scheme as the firewall type: "ntlm" becomes ProxyAuthorization="4", and
			// unknown names are dropped.
			String val = conn.get("proxyauthorization").toUpperCase();
			if (val.equals("BASIC")) {
				connString += "ProxyAuthorization=\"0\" ";
			} else if (val.equals("DIGEST")) {
				connString += "ProxyAuthorization=\"1\" ";
			} else if (val.equals("NONE")) {
				connString += "ProxyAuthorization=\"3\" ";
			} else if (val.equals("NTLM")) {
				connString += "ProxyAuthorization=\"4\" ";
			}
		}
		if (!StringUtils.isEmpty(conn.get("proxypassword"))) {
			connString += "ProxyPassword=\"" + conn.get("proxypassword") + "\" ";
		}
		if (!StringUtils.isEmpty(conn.get("proxyport"))) {
			connString += "ProxyPort=\"" + conn.get("proxyport") + "\" ";
		}
		if (!StringUtils.isEmpty(conn.get("proxyssl"))) {
			String val = conn.get("proxyssl").toUpperCase();
			if (val.equals("AUTO")) {
				connString += "ProxySSL=\"0\" ";
			} else if (val.equals("ALWAYS")) {
				connString += "ProxySSL=\"1\" ";
			} else if (val.equals("NEVER")) {
				connString += "ProxySSL=\"2\" ";
			} else if (val.equals("TUNNEL")) {
				connString += "ProxySSL=\"3\" ";
			}
		}
		if (!StringUtils.isEmpty(conn.get("proxyserver"))) {
			connString += "ProxyServer=\"" + conn.get("proxyserver") + "\" ";
		}
		if (!StringUtils.isEmpty(conn.get("proxyuser"))) {
			connString += "ProxyUser=\"" + conn.get("proxyuser") + "\" ";
		}
			
		params.set("conn", connString);
		
		if (!StringUtils.isEmpty(conn.get("sslacceptservercert"))) {
			params.set("SSLServerCert", conn.get("sslacceptservercert"));
		}
		// Verbosity defaults to 1, so a log file is passed on only when verbosity is set to 2 or
		// more.
		int verbosity = 1;
		if (!StringUtils.isEmpty(conn.get("verbosity"))) {
			verbosity = StringUtils.toInt(conn.get("verbosity"));
		}
		params.set("Verbosity", "" + verbosity);
		if (!StringUtils.isEmpty(conn.get("logfile")) && verbosity > 1) {
			params.set("Logfile", conn.get("logfile"));
		}

		if (!StringUtils.isEmpty(conn.get("Timeout"))) {
			params.set("timeout", conn.get("Timeout"));
		}
			
	}
		
	public static String getConnectionObject(ProcessContext2 context) throws FunctionException {
		LanguageService tempLang = (LanguageService)context.getService("language.service");
		return tempLang.getSettings("_connection").get("connectionobject");
	}
	
	/**
	 * Returns an empty string when the executable can't be found, in which case the connection
	 * string gets no URL or credentials from here.
	 */
	private static String buildRemoteConnectorParams(ConnectionSettings2 params) throws FunctionException {
		String result = "";
		String remoteConnLoc = findRemoteConnector(params.get("remoteconnectorlocation"));
		if (remoteConnLoc == null || (!new File(remoteConnLoc).exists())) {
			return result;
		}
		// A trailing ".exe" in any case is swapped for ".ini", so "svc.exe" becomes "svc.ini"; any
		// other path just has ".ini" appended.
		String remoteConnIni = remoteConnLoc.toLowerCase().endsWith(".exe") ? remoteConnLoc.substring(0, remoteConnLoc.length() - 4) + ".ini" : remoteConnLoc + ".ini";
		IniFile iniFile = null;
		// A missing INI starts empty. Its options and user sections are then created, which marks
		// it changed, so it is written out.
		if (remoteConnIni != null && remoteConnIni.length() > 0 && new File(remoteConnIni).exists()) {
			iniFile = new IniFile(remoteConnIni);
		} else {
			iniFile = new IniFile();
		}
		String port = params.get("port");
		String user = params.get("user");
		String password = params.get("password");
		String companyfile = params.get("companyfile");
		String appName = params.get("applicationname");
		IniSection optionsSection = null;
		IniSection userSection = null;
		// Without a user name, the first section other than "options" is taken as the user section
		for (int i = 0; i < iniFile.sections.size(); i++) {
			IniSection section = iniFile.sections.get(i);
			if (section.name.toLowerCase().equals("options")) {
				optionsSection = section;
			} else if ((user != null && user.length() != 0) || userSection != null) {
				if (user != null && section.name.toLowerCase().equals(user.toLowerCase())) {
					userSection = section;
				}
			} else {
				userSection = section;
			}
		}
		// changed decides both whether the INI is rewritten and whether the process is restarted
		// or just started.
		boolean changed = false;
		if (optionsSection == null) {
			changed = true;
			optionsSection = new IniSection();
			optionsSection.name = "options";
			if (port != null) {
				optionsSection.values.put("port", port);
			}
			iniFile.sections.add(optionsSection);
		} else if (port != null && !port.equals(optionsSection.values.get("port"))) {
			changed = true;
			optionsSection.values.put("port", port);
		}
		// The 2080 default is set only in memory and does not mark the file changed, though it is
		// still used in the returned URL.
		if (StringUtils.isEmpty((String)optionsSection.values.get("port"))) {
			optionsSection.values.put("port", "2080");
		}
		// A new user section gets default user and application names and a random encoded password
		// when those settings are empty.
		if (userSection == null) {
			changed = true;
			if (user == null || user.length() == 0) {
				user = "rssbus";
			}
			if (password == null || password.length() == 0) {
				password = TextUtil.encode(RandomSource.generate(10));
			}
			if (appName == null || appName.length() == 0) {
				appName = "RSSBus QuickBooks Connector";
			}
			userSection = new IniSection();
			userSection.name = user;
			userSection.values.put("password", password);
			userSection.values.put("appname", appName);
			if (companyfile != null && companyfile.length() > 0) {
				userSection.values.put("companyfile", companyfile);
			}
			iniFile.sections.add(userSection);
		} else {
			if (!TextUtil.isEmpty(password) && !password.equals(userSection.values.get("password"))) {
				changed = true;
				userSection.values.put("password", password);
			}
			if (!TextUtil.isEmpty(appName) && !appName.equals(userSection.values.get("appname"))) {
				changed = true;
				userSection.values.put("appname", appName);
			}
			String existingCompanyFile = (String)userSection.values.get("companyfile");
			// A different requested company file replaces the stored one, and an empty requested
			// value clears a stored one; a request equal to the stored file changes nothing.
			if ((TextUtil.isEmpty(companyfile) && !TextUtil.isEmpty(existingCompanyFile)) || (companyfile != null && !companyfile.equals(existingCompanyFile))) {
				changed = true;
				userSection.values.put("companyfile", companyfile);
			}
		}
		if (changed) {
			FileOutputStream fs = null;
			try {
				// The options section is written first, then the other sections in list order, and
				// the existing file is overwritten.
				fs = new FileOutputStream(remoteConnIni);
				writeSection(fs, optionsSection);
				for (int i = 0; i < iniFile.sections.size(); i++) {
					IniSection section = iniFile.sections.get(i);
					if (!section.name.toLowerCase().equals("options")) {
						writeSection(fs, section);
					}
				}
			} catch (Exception ex) {
				throw new ConnectorException(ex);
			} finally {
				if (fs != null) {
					try {
						fs.close();
					} catch (IOException ex) {
						throw new ConnectorException(ex);
					}
				}
			}
			// Settings were changed, so the Remote Connector has to be restarted
			runCommand(remoteConnLoc, "-restart");
		} else {
			// Need to start the Remote Connector
			runCommand(remoteConnLoc, "-start");
		}
		// These values are wrapped in single quotes, while the direct branch uses double quotes.
		result += "URL='http://localhost:" + optionsSection.values.get("port") + "' ";
		result += "User='" + userSection.name + "' ";
		result += "Password='" + userSection.values.get("password") + "' ";
		result += "ApplicationName='" + userSection.values.get("appname") + "' ";
		if (userSection.values.get("companyfile") != null && ((String)userSection.values.get("companyfile")).length() > 0) {
			result += "CompanyFile='" + userSection.values.get("companyfile") + "' ";
		}
		return result;
	}
	
	/**
	 * Blocks until the process exits; its exit status is not inspected.
	 */
	private static void runCommand(String file, String args) throws FunctionException {
		String[] cmdLine = splitCommandLine("\"" + file + "\"", args);
		try {
			Process p = Runtime.getRuntime().exec(cmdLine);
			p.waitFor();
		} catch (Exception ex) {
			throw new ConnectorException(ex);
		}
	}
	
	// Splits on spaces; text inside double quotes forms a single item
	private static String[] splitCommandLine(String file, String args) {
		Vector items = new Vector();
		
		// inQuotes is shared across both parts, so the file and args are split as one stream. For
		// example, "\"C:\\a b\\x.exe\"" with "-start" gives ["C:\\a b\\x.exe", "-start"].
		boolean inQuotes = false;
		for (int part = 0; part < 2; part++) {
			String word = "";
			String input = part == 0 ? file : args;
			for (int i = 0; i < input.length(); i++) {
				char ch = input.charAt(i);
				if (ch == ' ' && !inQuotes && word.length() > 0) {
					items.add(word);
					word = "";
				} else if (ch == '\"' && inQuotes) {
					items.add(word);
					word = "";
					inQuotes = false;
				} else if (ch == '\"' && !inQuotes) {
					inQuotes = true;
				} else if (ch != ' ' || inQuotes) {
					word += ch;
				}
			}
			if (word.length() > 0) {
				items.add(word);
				word = "";
			}
		}
		String[] result = new String[items.size()];
		result = (String[])items.toArray(result);
		return result;
	}
	
	/**
	 * Each section is written as a blank line, a [name] header, then one key=value line per entry,
	 * all ending in CRLF, with keys in the order values.keys() gives.
	 */
	private static void writeSection(FileOutputStream fs, IniSection section) throws FunctionException {
		try {
			fs.write(ByteEncoder.toBytes("\r\n[" + section.name + "]\r\n"));
			Enumeration keys = section.values.keys();
			String key;
			while (keys.hasMoreElements()) {
				key = (String)keys.nextElement();
				fs.write(ByteEncoder.toBytes(key + "=" + section.values.get(key) + "\r\n"));
			}
		} catch (Exception ex) {
			throw new ConnectorException(ex);
		}
	}
	
	/**
	 * Looks in the given folder first, then in a fixed subfolder beneath it, and returns null when
	 * neither holds a match.
	 */
	private static String findInstallDir(String name, String defaultLocation) {
		String result = findFileBySuffix(name, defaultLocation);
		if (result != null && result.length() > 0) {
			return result;
		}
		result = findFileBySuffix(name, defaultLocation + "\\QuickBooksRemoteConnector");
		if (result != null && result.length() > 0) {
			return result;
		}
		return null;
	}
	
	/**
	 * Only the file name is lower-cased, so the suffix must be given in lower case. The first
	 * match in listFiles order wins, and a missing folder or no match gives null.
	 */
	private static String findFileBySuffix(String suffix, String folderPath) {
		if (folderPath != null && folderPath.length() > 0) {
			File folder = new File(folderPath);
			if (folder.exists()) {
				File[] files = folder.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					if (files[i].getName().toLowerCase().endsWith(suffix)) {
						return files[i].getAbsolutePath();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * A path naming an existing file is used as is; otherwise it is treated as a folder to search,
	 * and null is treated as an empty path.
	 */
	private static String findRemoteConnector(String folderPath) {
		String name = "remoteconnectorservice.exe";
			
		if (folderPath == null) {
			folderPath = "";
		}
			
		File file = new File(folderPath);
		if (file.exists() && file.isFile()) {
			return folderPath;
		}
		String result = findInstallDir(name, folderPath);
		if (result != null && result.length() > 0) {
			return result;
		}
		return null;
	}

}
