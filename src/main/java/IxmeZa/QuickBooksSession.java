/*
 * Manages one client session that builds qbxml or qbposxml request envelopes and sends them. A
 * request goes to a remote connector at the configured URL or, when an online session ticket is
 * present, is posted to an HTTP gateway. Settings arrive as a quoted key=value connection string:
 * setConnectionString normalizes it and parseConnectionString reads it back into fields. Every
 * send reparses that string, so tickets written back into it survive. Requests are framed by
 * buildRequestHeader and buildRequestSuffix, pass through sendRequestToQbd (one send at a time per
 * instance), and have their error replies turned into QuickBooksException codes by
 * mapCodeToException and mapResponseError. openSession obtains the final online ticket that
 * buildRequestHeader then places in a signon block.
 */
package IxmeZa;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class QuickBooksSession
  extends ComponentBase
  implements DataModule
{
  /**
   * Receives status and error notifications; while it is null, onStatusMessage, notifyError and
   * notifyStatus drop their messages.
   */
  public ParameterBinder messageListener;
  /**
   * Current request version; besides setQbxmlVersion it is rewritten by buildXmlHeader (raised to
   * 2.0 for online sessions) and openSession (raised to 3.0), and a CA, OZ, AU or UK prefix is
   * stripped before numeric comparisons.
   */
  public String qbxmlVersion = "3.0";
  /**
   * Chooses the onError attribute of the message-set tag: stopOnError when true, continueOnError
   * when false.
   */
  protected boolean stopOnError = true;
  public boolean useNewRateUpdatePriority = true;
  private String applicationName;
  private String applicationId;
  private String companyFile;
  /**
   * The values 3, 1 and 2 are what parseConnectionString sets for dontcare, singleusermode and
   * multiusermode; the value is passed unchanged to the connector on each desktop send.
   */
  private int connectionMode;
  /**
   * An empty id turns message-set tracking off: buildMessageSetOpenTag then omits newMessageSetID,
   * and renewMessageSetId leaves the id empty.
   */
  protected String messageSetId;
  protected boolean userDs = false;
  public String url;
  private String user;
  private String password;
  /**
   * Cleared by every change to connectionString, so hasQboeSession and buildRequestHeader reparse
   * before they read the ticket fields.
   */
  private boolean connectionStringParsed = false;
  /**
   * Passed to the connector on each desktop send; it is 0 when the key is absent or not an
   * integer.
   */
  int delayAfterClose = 0;
  /**
   * Shared by all instances; generateMessageSetId keeps it between 1 and 9999.
   */
  protected static int messageIdCounter = 0;
  /**
   * Holds every value double-quoted after setConnectionString; setConnectionStringValue appends
   * entries to it and removeConnectionStringValue cuts entries out of it.
   */
  private String connectionString = "";
  /**
   * Holds transport state such as position-of-sale mode, auth flags and recording, which several
   * properties here only forward.
   */
  public QbxmlRequestSender connector;
  /**
   * Certificate bytes handed to the connector with each desktop request; null until set through a
   * property or loadCertificate.
   */
  protected byte[] certificate = null;
  /**
   * Target of online-session requests in sendRequestToQbd.
   */
  protected String qboPostUrl = "https://apps.quickbooks.com/j/AppGateway";
  /**
   * Base address for the ticket exchange in requestFinalSessionTicket, which appends the query
   * parameters to it.
   */
  protected String qboLoginUrl = "https://login.quickbooks.com/j/qbn/sdkapp/connauth";
  /**
   * When non-empty, this replaces the whole address built in requestFinalSessionTicket, query
   * parameters included.
   */
  protected String qboAbsoluteLoginUrl = "";
  /**
   * The three ticket fields are reloaded from the connection string on each parse, and any one of
   * them being non-empty makes hasQboeSession true.
   */
  protected String qboeSessionTicket = "";
  protected String qboeFinalSessionTicket = "";
  private String qboeLogin = "";
  private String qboeConnectionTicket = "";
  /**
   * Consulted only for warning code 530 in mapResponseError.
   */
  protected boolean ignoreQboeWarnings = false;
  private boolean debugTrace = false;
  private boolean enforceMaxLength = true;
  public String firewallHost = "";
  public String firewallPassword = "";
  public int firewallPort = 0;
  public int firewallType = 0;
  public String firewallUser = "";
  public String proxyAuthorization = "";
  public String proxyPassword = "";
  public int proxyPort = 0;
  public int proxySsl = 0;
  public String proxyServer = "";
  public String proxyUser = "";
  public String localHost = "";
  public int localPort = 0;
  
  /**
   * Sets defaults and generates a message-set id, so tracking is on until the id is set to empty.
   * The connector receives both the owner and this session.
   */
  public QuickBooksSession(Object owner)
  {
    super(owner);
    this.applicationName = "Unnamed Application";
    this.applicationId = "";
    this.companyFile = "";
    this.url = "";
    this.user = "";
    this.password = "";
    this.messageSetId = generateMessageSetId();
    this.connectionMode = 3;
    this.userDs = false;
    this.connector = new QbxmlRequestSender(owner, this);
  }
  
  @Override
  public void onStatusMessage(int code, String message)
  {
    if (this.messageListener != null) {
      this.messageListener.setParameter(code, message);
    }
  }
  
  /**
   * Used by mapResponseError to report warnings 520 and 530 when they are not turned into
   * exceptions.
   */
  public void notifyError(int code, String message)
  {
    if (this.messageListener != null) {
      this.messageListener.setNamedParameter(code, message);
    }
  }
  
  public void notifyStatus(String message)
  {
    if (this.messageListener != null) {
      this.messageListener.setFilter(message);
    }
  }
  
  /**
   * Root element name used for the envelope, the message-set tags and the response XPaths; it
   * follows the connector's position-of-sale flag.
   */
  public String getRequestRootName()
  {
    if (!isQbpos()) {
      return "QBXML";
    }
    return "QBPOSXML";
  }
  
  /**
   * Builds the XML declaration, a version processing instruction (a doctype for 1.0 and 1.1) and
   * the opening root tag, but not the message-set tag. In position-of-sale mode the version is
   * sent exactly as stored.
   */
  private String buildXmlHeader()
  {
    // Side effect: an online session whose version is below 2.0, or has no dot, permanently sets
    // qbxmlVersion to 2.0 before the header is built.
    if ((hasQboeSession()) && (!isVersionSupported("2.0"))) {
      this.qbxmlVersion = "2.0";
    }
    if (!isQbpos())
    {
      if (this.qbxmlVersion.equals("1.0")) {
        return "<?xml version=\"1.0\" ?>\n<!DOCTYPE QBXML PUBLIC \"-//INTUIT//DTD QBXML QBD 1.0//EN\" >\n<QBXML>";
      }
      if (this.qbxmlVersion.equals("1.1")) {
        return "<?xml version=\"1.0\" ?>\n<!DOCTYPE QBXML PUBLIC \"-//INTUIT//DTD QBXML QBD 1.1//EN\" >\n<QBXML>";
      }
      if (this.qbxmlVersion.equals("2.0")) {
        return "<?xml version=\"1.0\" ?>\n<?qbxml version=\"2.0\"?>\n<QBXML>";
      }
      if (this.qbxmlVersion.equals("CA2.0")) {
        return "<?xml version=\"1.0\" ?>\n<?qbxml version=\"CA2.0\"?>\n<QBXML>";
      }
      // Versions up to 3.1 keep any regional prefix, so CA3.0 is sent as CA3.0. An unparsable
      // version also lands here, because isVersionAtMost treats a parse failure as true.
      if (isVersionAtMost("3.1")) {
        return "<?xml version=\"1.0\" ?>\n<?qbxml version=\"" + this.qbxmlVersion + "\"?>\n<QBXML>";
      }
      // Above 3.1, plain versions go out unchanged (13.0 stays 13.0), while a prefixed one such as
      // CA13.0 falls through and is sent as 13.0.
      if ((!this.qbxmlVersion.startsWith("CA")) && (!this.qbxmlVersion.startsWith("OZ")) && (!this.qbxmlVersion.startsWith("AU")) && (!this.qbxmlVersion.startsWith("UK"))) {
        return "<?xml version=\"1.0\" ?>\n<?qbxml version=\"" + this.qbxmlVersion + "\"?>\n<QBXML>";
      }
      // Regional versions are sent without their country prefix
      return "<?xml version=\"1.0\" ?>\n<?qbxml version=\"" + StringUtil.substringFrom(this.qbxmlVersion, 2) + "\"?>\n<QBXML>";
    }
    return "<?xml version=\"1.0\" ?>\n<?qbposxml version=\"" + this.qbxmlVersion + "\"?>\n<QBPOSXML>";
  }
  
  /**
   * Compares the current qbxmlVersion against a minimum through the static isVersionAtLeast; the
   * one-argument isVersionAtLeast runs the same test.
   */
  public boolean isVersionSupported(String version)
  {
    return isVersionAtLeast(this.qbxmlVersion, version);
  }
  
  public boolean isVersionAtLeast(String version)
  {
    return isVersionSupported(version);
  }
  
  /**
   * True when the current version is not above the given one, after removing regional prefixes
   * from both. An empty argument or any parse failure also gives true. Example: 3.0 against 3.1
   * has equal majors and 0 is not above 1, so true; 13.0 against 3.1 gives false. Minors compare
   * as integers, so 3.10 counts as above 3.2.
   */
  public boolean isVersionAtMost(String version)
  {
    if (version.length() == 0) {
      return true;
    }
    String current = this.qbxmlVersion;
    if ((current.startsWith("CA")) || (current.startsWith("OZ")) || (current.startsWith("AU")) || (current.startsWith("UK"))) {
      current = StringUtil.substringFrom(current, 2);
    }
    if ((version.startsWith("CA")) || (version.startsWith("OZ")) || (version.startsWith("AU")) || (version.startsWith("UK"))) {
      version = StringUtil.substringFrom(version, 2);
    }
    int currentMajor;
    int currentMinor;
    int major;
    int minor;
    try
    {
      int currentDot = current.indexOf(".");
      currentMajor = Integer.parseInt(StringUtil.substringRange(current, 0, currentDot));
      currentMinor = Integer.parseInt(StringUtil.substringFrom(current, currentDot + 1));
      int dot = version.indexOf(".");
      major = Integer.parseInt(StringUtil.substringRange(version, 0, dot));
      minor = Integer.parseInt(StringUtil.substringFrom(version, dot + 1));
    }
    catch (Exception ex)
    {
      return true;
    }
    if (currentMajor > major) {
      return false;
    }
    if ((currentMajor == major) && (currentMinor > minor)) {
      return false;
    }
    return true;
  }
  
  /**
   * True when current is at least version, comparing major and then minor. A regional requirement
   * is met only by a regional current version, with any of the four prefixes: CA3.0 meets UK2.0,
   * but plain 3.0 fails CA2.0. A plain requirement accepts a prefixed current version, so CA3.0
   * meets 2.0. Both strings need a dot, otherwise the result is false; a dotted part that is not
   * an integer makes Integer.parseInt throw NumberFormatException to the caller.
   */
  public static boolean isVersionAtLeast(String current, String version)
  {
    if (version.equals("")) {
      return true;
    }
    if ((version.startsWith("CA")) || (version.startsWith("OZ")) || (version.startsWith("AU")) || (version.startsWith("UK")))
    {
      if ((!current.startsWith("CA")) && (!current.startsWith("OZ")) && (!current.startsWith("AU")) && (!current.startsWith("UK"))) {
        return false;
      }
      current = StringUtil.substringFrom(current, 2);
      version = StringUtil.substringFrom(version, 2);
    }
    if ((current.startsWith("CA")) || (current.startsWith("OZ")) || (current.startsWith("AU")) || (current.startsWith("UK"))) {
      current = StringUtil.substringFrom(current, 2);
    }
    if ((current.indexOf(".") != -1) && (version.indexOf(".") != -1))
    {
      int dot1 = current.indexOf(".");
      if (dot1 == -1) {
        return false;
      }
      int major1 = Integer.parseInt(StringUtil.substringRange(current, 0, dot1));
      int minor1 = Integer.parseInt(StringUtil.substringFrom(current, dot1 + 1));
      int dot2 = version.indexOf(".");
      if (dot2 == -1) {
        return false;
      }
      int major2 = Integer.parseInt(StringUtil.substringRange(version, 0, dot2));
      int minor2 = Integer.parseInt(StringUtil.substringFrom(version, dot2 + 1));
      // Example: 3.0 against 2.0 gives true because 3 > 2; 3.0 against 3.1 has equal majors with 0
      // < 1, so the result is false.
      if (major1 > major2) {
        return true;
      }
      if ((major1 == major2) && (minor1 >= minor2)) {
        return true;
      }
      return false;
    }
    return false;
  }
  
  /**
   * Decides which transport sendRequestToQbd uses. The connection string is parsed first if a
   * change cleared the flag, and a string that fails to parse counts as no online session instead
   * of throwing.
   */
  public boolean hasQboeSession()
  {
    if (!connectionStringParsed) {
      try
      {
        loadConnectionString(false);
      }
      catch (Exception ex)
      {
        return false;
      }
    }
    return (!this.qboeSessionTicket.equals("")) || (!this.qboeConnectionTicket.equals("")) || (!this.qboeFinalSessionTicket.equals(""));
  }
  
  /**
   * Closes the message-set element and the root opened by the header. Both names come from
   * isQbpos, so header and suffix must be built in the same mode.
   */
  protected String buildRequestSuffix()
  {
    if (!isQbpos()) {
      return "</QBXMLMsgsRq></QBXML>";
    }
    return "</QBPOSXMLMsgsRq></QBPOSXML>";
  }
  
  protected String buildDefaultRequestHeader()
    throws ValidationException
  {
    return buildRequestHeader(-1);
  }
  
  /**
   * Produces the declaration, an optional signon block and the message-set open tag. The
   * connection string is reparsed when needed, so a final ticket stored there gets included.
   */
  protected String buildRequestHeader(int sendMode)
    throws ValidationException
  {
    // Records whether tracking was off before mode 3 temporarily clears the id.
    boolean msg = getMessageSetId().equals("");
    // In send mode 3 the header is built with an empty id, so the open tag carries no
    // newMessageSetID.
    if (sendMode == 3) {
      setMessageSetId("");
    }
    try
    {
      String xmlHeader = buildXmlHeader();
      if (!connectionStringParsed) {
        loadConnectionString(false);
      }
      if (!this.qboeFinalSessionTicket.equals(""))
      {
        String strSignon = buildSignonTicketXml();
        xmlHeader = xmlHeader + strSignon;
      }
      xmlHeader = xmlHeader + buildMessageSetOpenTag();
      return xmlHeader;
    }
    finally
    {
      // Runs even when building throws. For mode 3 with tracking on, the id is set to the
      // non-empty "*" only so that renewMessageSetId, which skips empty ids, generates a fresh
      // one. With tracking off the id stays empty.
      if ((sendMode == 3) && (!msg))
      {
        setMessageSetId("*");
        renewMessageSetId();
      }
    }
  }
  
  /** Envelope and message-set start of a request for one send mode (3 for a query). */
  protected String buildRequestPrefix(int sendMode)
    throws ValidationException
  {
    return buildRequestHeader(sendMode);
  }
  
  /** Compares two element names given by the user (IncludeRetElements): trimmed, case ignored; 0 when equal. */
  protected static int compareNames(String a, String b)
  {
    return a.trim().compareToIgnoreCase(b.trim());
  }
  
  public void setDebugTrace(boolean debugTrace)
  {
    this.debugTrace = debugTrace;
  }
  
  public void setEnforceMaxLength(boolean enforceMaxLength)
  {
    this.enforceMaxLength = enforceMaxLength;
  }
  
  public boolean getDebugTrace()
  {
    return this.debugTrace;
  }
  
  public boolean getEnforceMaxLength()
  {
    return this.enforceMaxLength;
  }
  
  /**
   * Reads the whole file into certificate, using a buffer sized by stream.available(). On any
   * IOException, including a missing file, the previous certificate is dropped and error 181 is
   * thrown.
   */
  protected void loadCertificate(String fileName)
    throws ValidationException
  {
    try
    {
      FileInputStream stream = new FileInputStream(fileName);
      this.certificate = new byte[stream.available()];
      stream.read(this.certificate, 0, this.certificate.length);
      stream.close();
    }
    catch (IOException ex)
    {
      this.certificate = null;
      throw new QuickBooksException(181, "Could not open certificate file.");
    }
  }
  
  /**
   * Splits the stored string into names and quoted values by scanning its bytes. An '=' outside
   * quotes ends a name, taken from just after the previous quote or '=', then trimmed and
   * lower-cased. A pair of quotes delimits a value, and an '=' inside quotes is ignored. Trace:
   * ApplicationName="App" User="bob" gives names applicationname and user with values App and bob.
   * Missing keys become "" and integer keys become 0.
   */
  public void parseConnectionString()
    throws ValidationException
  {
    StringList conn = new StringList();
    StringList val = new StringList();
    boolean in = false;
    int start = 0;
    try
    {
      byte[] bytes = StringUtil.getBytes(this.connectionString);
      for (int i = 0; i < bytes.length; i++)
      {
        switch ((char)bytes[i])
        {
        case '"': 
          if (in) {
            val.add(StringUtil.fromBytesRange(bytes, start, i - start));
          }
          start = i + 1;
          in = !in;
          break;
        case '=': 
          if (!in)
          {
            String tag = StringUtil.fromBytesRange(bytes, start, i - start).trim().toLowerCase();
            conn.add(tag);
            start = i + 1;
            in = false;
          }
          break;
        }
      }
      // A name without a quoted value, or a value without a name, leaves the two lists unequal,
      // and the whole string is rejected with 110.
      if (conn.size() != val.size()) {
        throw new QuickBooksException(110, "Invalid value for QBConnectionString.");
      }
      this.applicationName = getValue(conn, val, "applicationname");
      // An explicit empty application name is replaced by the same default the constructor sets.
      if (this.applicationName.equals("")) {
        this.applicationName = "Unnamed Application";
      }
      this.applicationId = getValue(conn, val, "applicationid");
      this.companyFile = getValue(conn, val, "companyfile");
      this.url = getValue(conn, val, "url");
      this.user = getValue(conn, val, "user");
      this.password = getValue(conn, val, "password");
      this.timeout = getIntValue(conn, val, "timeout");
      this.delayAfterClose = getIntValue(conn, val, "delayafterclose");
      this.userDs = (compareIgnoreCase(getValue(conn, val, "userds"), "true") == 0);
      this.qboeSessionTicket = getValue(conn, val, "qboesessionticket");
      this.qboeFinalSessionTicket = getValue(conn, val, "qboefinalsessionticket");
      this.qboeConnectionTicket = getValue(conn, val, "qboeconnectionticket");
      this.qboeLogin = getValue(conn, val, "qboelogin");
      this.firewallHost = getValue(conn, val, "firewallhost");
      this.firewallPassword = getValue(conn, val, "firewallpassword");
      this.firewallPort = getIntValue(conn, val, "firewallport");
      this.firewallType = getIntValue(conn, val, "firewalltype");
      this.firewallUser = getValue(conn, val, "firewalluser");
      this.proxyAuthorization = getValue(conn, val, "proxyauthorization");
      this.proxyPassword = getValue(conn, val, "proxypassword");
      this.proxyPort = getIntValue(conn, val, "proxyport");
      this.proxySsl = getIntValue(conn, val, "proxyssl");
      this.proxyServer = getValue(conn, val, "proxyserver");
      this.proxyUser = getValue(conn, val, "proxyuser");
      this.localHost = getValue(conn, val, "localhost");
      this.localPort = getIntValue(conn, val, "localport");
      String str = getValue(conn, val, "qbxmlversion");
      String strConnectionMode = getValue(conn, val, "qbconnectionmode").toLowerCase();
      // An absent qbxmlversion keeps the current version, and an unrecognized qbconnectionmode
      // keeps the current mode.
      if (!str.equals("")) {
        setQbxmlVersion(str);
      }
      if (strConnectionMode.equals("dontcare")) {
        setConnectionMode(3);
      } else if (strConnectionMode.equals("singleusermode")) {
        setConnectionMode(1);
      } else if (strConnectionMode.equals("multiusermode")) {
        setConnectionMode(2);
      }
      this.connectionStringParsed = true;
    }
    catch (Exception ex)
    {
      // Validation errors pass through unchanged. Other failures reset the core fields to
      // constructor defaults and report 110; the parsed flag stays false, so the next call parses
      // again.
      if ((ex instanceof ValidationException)) {
        throw ((ValidationException)ex);
      }
      this.applicationName = "Unnamed Application";
      this.applicationId = "";
      this.companyFile = "";
      this.url = "";
      this.delayAfterClose = 0;
      this.userDs = false;
      throw new QuickBooksException(110, "Invalid value for QBConnectionString.");
    }
  }
  
  /**
   * Returns the value at the index of name in the parallel lists; an absent name yields "".
   */
  private String getValue(StringList names, StringList values, String name)
  {
    int index = names.indexOf(name);
    if (index == -1) {
      return "";
    }
    return values.get(index);
  }
  
  /**
   * Empty and non-integer values both yield 0, so a mistyped timeout or port silently becomes 0.
   */
  private int getIntValue(StringList names, StringList values, String name)
  {
    try
    {
      String value = getValue(names, values, name);
      return value.length() == 0 ? 0 : Integer.parseInt(value);
    }
    catch (Exception ex)
    {
      return 0;
    }
  }
  
  /**
   * Parses the connection string on every call. sendRequestToQbd relies on this to pick up values
   * written back by setConnectionStringValue.
   */
  public void loadConnectionString(boolean force)
    throws ValidationException
  {
    parseConnectionString();
  }
  
  /**
   * Drops the QBConnectionTicket entry from the connection string.
   */
  private void removeConnectionTicket()
  {
    removeConnectionStringValue("QBConnectionTicket");
  }
  
  /**
   * Replaces the entry for name by removing it and appending name="value". Because parsing reads
   * the tickets from the string, this is what keeps a ticket across later reparses.
   */
  private void setConnectionStringValue(String name, String value)
  {
    removeConnectionStringValue(name);
    this.connectionString = (this.connectionString + " " + name + "=\"" + value + "\"");
  }
  
  /**
   * Cuts from the first occurrence of name through the closing quote of its value, trying a
   * single-quote pair first and then a double-quote pair, and marks the string as unparsed. The
   * name is matched case-sensitively, as a substring. Example: A="1" QBConnectionTicket="t" B="2"
   * becomes A="1"  B="2". An index error is swallowed before the assignment, leaving the string
   * unchanged.
   */
  private void removeConnectionStringValue(String name)
  {
    this.connectionString = this.connectionString;
    this.connectionStringParsed = false;
    int nameIndex = this.connectionString.indexOf(name);
    if (nameIndex != -1) {
      try
      {
        int singleQuote = this.connectionString.indexOf("'", nameIndex);
        int doubleQuote = this.connectionString.indexOf("\"", nameIndex);
        if (singleQuote != -1)
        {
          int closingQuote = this.connectionString.indexOf("'", singleQuote + 1);
          String remaining = StringUtil.substringRange(this.connectionString, 0, nameIndex);
          if (closingQuote < this.connectionString.length()) {
            remaining = remaining + StringUtil.substringFrom(this.connectionString, closingQuote + 1);
          }
          this.connectionString = remaining;
        }
        else if (doubleQuote != -1)
        {
          int closingQuote = this.connectionString.indexOf("\"", doubleQuote + 1);
          String remaining = StringUtil.substringRange(this.connectionString, 0, nameIndex);
          if (closingQuote < this.connectionString.length()) {
            remaining = remaining + StringUtil.substringFrom(this.connectionString, closingQuote + 1);
          }
          this.connectionString = remaining;
        }
      }
      catch (Exception ex) {}
    }
  }
  
  public void setConnectionString(String connectionValue)
    throws ValidationException
  {
    // Forces a reparse before the next use, even when the same string is set again.
    this.connectionStringParsed = false;
    if (!connectionValue.equals(this.connectionString))
    {
      if (connectionValue.indexOf("QBConnectionTicket") != -1) {
        throw new QuickBooksException(871, "You may not set QBConnectionTicket. This value is readonly.");
      }
      // If a ticket is already stored, a different value closes the session and is discarded
      // instead of being stored.
      if (this.connectionString.indexOf("QBConnectionTicket") != -1)
      {
        closeSession();
        return;
      }
    }
    // The literal value interrupt aborts the connector's current exchange and renews the
    // message-set id; it is never stored.
    if (connectionValue.equals("interrupt"))
    {
      this.connector.abort();
      renewMessageSetId();
      return;
    }
    // Values may be single- or double-quoted; store them all double-quoted
    StringBuffer newString = new StringBuffer();
    // Status 0 means outside a value, 1 inside single quotes and 2 inside double quotes; a quote
    // of the other kind inside a value is copied as it is. A closing quote must end the string or
    // be followed by a space, otherwise 110 is thrown. Example: User='bob' Password="x" becomes
    // User="bob" Password="x".
    int status = 0;
    for (int i = 0; i < connectionValue.length(); i++) {
      switch (connectionValue.charAt(i))
      {
      case '\'': 
        switch (status)
        {
        case 0: 
          newString.append('"');
          status = 1;
          break;
        case 1: 
          if ((i != connectionValue.length() - 1) && 
            (connectionValue.charAt(i + 1) != ' ')) {
            throw new QuickBooksException(110,
              "Invalid value for QBConnectionString (single quotes are not allowed inside single-quoted values - use double quotes instead).");
          }
          newString.append('"');
          status = 0;
          break;
        default: 
          newString.append(connectionValue.charAt(i));
        }
        break;
      case '"': 
        switch (status)
        {
        case 0: 
          newString.append('"');
          status = 2;
          break;
        case 2: 
          if ((i != connectionValue.length() - 1) && 
            (connectionValue.charAt(i + 1) != ' ')) {
            throw new QuickBooksException(110,
              "Invalid value for QBConnectionString (double quotes are not allowed inside double-quoted values - use single quotes instead).");
          }
          newString.append('"');
          status = 0;
          break;
        default: 
          newString.append(connectionValue.charAt(i));
        }
        break;
      default: 
        newString.append(connectionValue.charAt(i));
      }
    }
    this.connectionString = newString.toString();
  }
  
  public String getConnectionString()
  {
    return this.connectionString;
  }
  
  /**
   * Sends mode 1 with a placeholder body and returns the connector's reply; any validation failure
   * gives "".
   */
  public String getOpenCompanyFile()
  {
    String str = "";
    try
    {
      str = sendRequestToQbd("x", 1);
    }
    catch (ValidationException ex)
    {
      str = "";
    }
    return str;
  }
  
  /**
   * Stored without checks; the version is only parsed later by the comparisons and by
   * buildXmlHeader.
   */
  public void setQbxmlVersion(String version)
    throws ValidationException
  {
    this.qbxmlVersion = version;
  }
  
  public void setMessageSetId(String id)
  {
    this.messageSetId = id;
  }
  
  public String getMessageSetId()
  {
    return this.messageSetId;
  }
  
  public int getConnectionMode()
  {
    return this.connectionMode;
  }
  
  public void setConnectionMode(int mode)
  {
    this.connectionMode = mode;
  }
  
  /**
   * Both query commands return the connector's raw reply after the error check, and the version
   * list comes back trimmed.
   */
  String getRequestProcessorDllVersion()
    throws ValidationException
  {
    return sendRequestToQbd("GET DLL VERSION", 103);
  }
  
  String getSupportedVersionList()
    throws ValidationException
  {
    return sendRequestToQbd("GET QBXML VERSION LIST", 104).trim();
  }
  
  public String getQbxmlVersion()
  {
    return this.qbxmlVersion;
  }
  
  /**
   * The flag lives in the connector, so root names, error mapping and error-reply parsing all
   * follow the connector's setting.
   */
  public boolean isQbpos()
  {
    return this.connector.isQbposEnabled();
  }
  
  public void setQbposMode(boolean enabled)
  {
    this.connector.setQbposEnabled(enabled);
  }
  
  public void logMessage(String message)
  {
    System.out.println(message);
  }
  
  /**
   * Reads the status of the element at path by attribute position (first as the code, second as
   * the message), not by attribute name. Returns null when mapResponseError yields code 0, for
   * example for a status code of 0. Any failure, including a missing element or a non-numeric
   * code, becomes 901.
   */
  protected QuickBooksException checkResponseError(XmlEscaper parser, int mode, String path)
    throws ValidationException
  {
    try
    {
      parser.setXPath(path);
      String statusCode = parser.getAttrValue(0);
      String statusMessage = parser.getAttrValue(1);
      int code = Integer.parseInt(statusCode);
      QuickBooksException error = mapResponseError(code,
        "QuickBooks Online login failed: " + XmlEscaper.unescapeXml(statusMessage), mode);
      if (error.getCode() != 0) {
        return error;
      }
      return null;
    }
    catch (Exception ex)
    {
      throw new QuickBooksException(901, "Internal error in XML Parser (ParseForReturnedObject)");
    }
  }
  
  /**
   * Gives the date only, as yyyy-MM-dd, from the local clock and the default time zone.
   */
  private String currentDateString()
    throws ValidationException
  {
    try
    {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      return format.format(new Date());
    }
    catch (Exception ex)
    {
      throw new QuickBooksException(999, "Unable to create date string.");
    }
  }
  
  /**
   * Signon block added to each request header once a final session ticket exists. Both the ticket
   * and the application id are required (201), and the values are inserted as given.
   */
  private String buildSignonTicketXml()
    throws ValidationException
  {
    if (this.qboeFinalSessionTicket.equals("")) {
      throw new QuickBooksException(201, "You have not connected to QuickBooks Online.");
    }
    if (this.applicationId.equals("")) {
      throw new QuickBooksException(201, "Application ID not specified.");
    }
    String str = "";
    str = str + "<SignonMsgsRq>";
    str = str + "<SignonTicketRq>";
    str = str + "<ClientDateTime>" + currentDateString() + "</ClientDateTime>";
    str = str + "<SessionTicket>" + this.qboeFinalSessionTicket + "</SessionTicket>";
    
    str = str + "<Language>English</Language>";
    str = str + "<AppID>" + this.applicationId + "</AppID>";
    str = str + "<AppVer>1.0</AppVer>";
    str = str + "</SignonTicketRq>";
    str = str + "</SignonMsgsRq>";
    return str;
  }
  
  /**
   * Used only by requestDesktopSession. The login and the application id are required, while the
   * connection ticket may be empty.
   */
  private String buildSignonDesktopXml()
    throws ValidationException
  {
    if (this.applicationId.equals("")) {
      throw new QuickBooksException(201, "Application ID not specified.");
    }
    if (this.qboeLogin.equals("")) {
      throw new QuickBooksException(201, "QBOE login not specified.");
    }
    String str = "";
    str = str + "<SignonMsgsRq>";
    str = str + "<SignonDesktopRq>";
    str = str + "<ClientDateTime>" + currentDateString() + "</ClientDateTime>";
    str = str + "<ApplicationLogin>" + this.qboeLogin + "</ApplicationLogin>";
    str = str + "<ConnectionTicket>" + this.qboeConnectionTicket + "</ConnectionTicket>";
    
    str = str + "<Language>English</Language>";
    str = str + "<AppID>" + this.applicationId + "</AppID>";
    str = str + "<AppVer>1.0</AppVer>";
    str = str + "</SignonDesktopRq>";
    str = str + "</SignonMsgsRq>";
    return str;
  }
  
  /**
   * Exchanges the login and the connection ticket for a final session ticket.
   */
  private void requestDesktopSession()
    throws ValidationException
  {
    // If the exchange fails, the field stays empty until the next parse reloads it from the
    // connection string.
    this.qboeFinalSessionTicket = "";
    String request = buildXmlHeader();
    request = request + buildSignonDesktopXml();
    // This request has no message-set element: the declaration and the signon block are closed
    // directly by the root end tag.
    request = request + "</" + getRequestRootName() + ">";
    // Goes through processRequest, which renews the message-set id afterwards.
    String response = processRequest(request);
    QuickBooksException error = null;
    XmlEscaper parser = new XmlEscaper();
    try
    {
      parser.reset();
      parser.setBuildDom(true);
      parser.parse(response);
      error = checkResponseError(parser, 0, "/" + getRequestRootName() + "/SignonMsgsRs/SignonDesktopRs");
      if (error == null)
      {
        parser.setXPath("/" + getRequestRootName() + "/SignonMsgsRs/SignonDesktopRs/SessionTicket");
        this.qboeFinalSessionTicket = parser.getText();
        // Also written into the connection string, because every send reparses the string and
        // would otherwise reset the field.
        setConnectionStringValue("QBOEFinalSessionTicket", this.qboeFinalSessionTicket);
      }
    }
    catch (Exception ex)
    {
      throw new QuickBooksException(901, "Internal error in XML Parser (ParseForReturnedObject)");
    }
    // Thrown outside the try so that the catch-all does not turn a service error into 901.
    if (error != null) {
      throw error;
    }
  }
  
  /**
   * Trades the preliminary session ticket and the connection ticket for a final one with an HTTP
   * GET. These tickets and the application id are all required, else 651.
   */
  private void requestFinalSessionTicket()
    throws ValidationException
  {
    if (this.qboeSessionTicket.equals("")) {
      throw new QuickBooksException(651, "You do not have a preliminary QBOE session ticket.");
    }
    if (this.qboeConnectionTicket.equals("")) {
      throw new QuickBooksException(651, "You do not have a QBOE connection ticket.");
    }
    if (this.applicationId.equals("")) {
      throw new QuickBooksException(651, "You have not specified your ApplicationID.");
    }
    RemoteConnectorClient transfer = new RemoteConnectorClient(new HttpSettings(), new Object());
    String str = this.qboLoginUrl;
    str = str + "?serviceid=2004";
    str = str + "&appid=" + this.applicationId;
    str = str + "&conntkt=" + this.qboeConnectionTicket;
    str = str + "&sessiontkt=" + this.qboeSessionTicket;
    // A non-empty absolute address is used verbatim, so it must already carry any query
    // parameters.
    if (!this.qboAbsoluteLoginUrl.equals("")) {
      str = this.qboAbsoluteLoginUrl;
    }
    transfer.setTimeout(0L);
    transfer.get(str);
    byte[] data = transfer.getTransferredData();
    String reply = StringUtil.fromBytes(data);
    // The reply needs at least four characters, so the ticket is never empty: 000XYZ gives the
    // ticket XYZ, and 000 alone is rejected.
    if (reply.length() < 4) {
      throw new QuickBooksException(651, "Unable to connect to QuickBooks Online. (Could not obtain final session ticket.)");
    }
    // A successful reply starts with status "000" followed by the ticket
    if (!StringUtil.substringRange(reply, 0, 3).equals("000")) {
      throw new QuickBooksException(651, "Unable to connect to QuickBooks Online. (Could not obtain final session ticket.)");
    }
    this.qboeFinalSessionTicket = StringUtil.substringFrom(reply, 3);
    // Stored in the connection string so that later reparses keep it.
    setConnectionStringValue("QBOEFinalSessionTicket", this.qboeFinalSessionTicket);
  }
  
  /**
   * Online sessions never carry newMessageSetID, even when an id is set. Example: with id 5-6-7
   * and stopOnError false, the tag reads <QBXMLMsgsRq newMessageSetID = "5-6-7"
   * onError="continueOnError">.
   */
  private String buildMessageSetOpenTag()
  {
    String processingMode = "stopOnError";
    if (!this.stopOnError) {
      processingMode = "continueOnError";
    }
    if ((this.messageSetId.equals("")) || (hasQboeSession())) {
      return "<" + getRequestRootName() + "MsgsRq" + " onError=\"" + processingMode + "\">";
    }
    return "<" + getRequestRootName() + "MsgsRq" + " newMessageSetID = \"" + this.messageSetId +
      "\" onError=\"" + processingMode + "\">";
  }
  
  /**
   * An empty id means tracking is off, and it stays off; any other value, including "*", is
   * replaced by a new id.
   */
  protected void renewMessageSetId()
  {
    if (!this.messageSetId.equals("")) {
      this.messageSetId = generateMessageSetId();
    }
  }
  
  /**
   * Joins three parts with dashes: this object's hashCode, the current epoch milliseconds modulo
   * 100000000, and the counter. The shared counter is reset after 9998 and then pre-incremented,
   * so the suffix runs from 1 to 9999; a counter at 9999 is reset to 0 and yields suffix 1.
   */
  private String generateMessageSetId()
  {
    if (messageIdCounter > 9998) {
      messageIdCounter = 0;
    }
    Date now = new Date();
    long hash = hashCode();
    String prefix = hash + "-" + now.getTime() % 100000000L;
    return prefix + "-" + ++messageIdCounter;
  }
  
  /**
   * Turns a status code into an exception object, with code 0 meaning no error, so callers test
   * getCode. In desktop mode, 2020 gets a fixed message, codes from 1000 up are mapped by
   * QuickBooksException.mapErrorCode, 500 becomes 702, 510 stays 510, and other codes from 500 up
   * become 999. Other codes below 500 are not errors. In position-of-sale mode any nonzero code
   * becomes 660.
   */
  protected QuickBooksException mapResponseError(int code, String message, int mode)
  {
    if (!this.connector.isQbposEnabled())
    {
      if (code == 2020)
      {
        int i = QuickBooksException.mapErrorCode(code);
        return new QuickBooksException(i, "Session authentication required for this connection: you must specify QBOESessionTicket before connecting.");
      }
      if (code >= 1000)
      {
        int i = QuickBooksException.mapErrorCode(code);
        return new QuickBooksException(i, message);
      }
      switch (code)
      {
      default: 
        if (code >= 500) {
          return new QuickBooksException(999, "Unrecognized QuickBooks warning: " + code + ": " + message);
        }
        break;
      case 510: 
        return new QuickBooksException(510, message);
      case 520: 
        // Warning 520 is reported to the listener, and the request is treated as successful.
        notifyError(520, message);
        break;
      case 500: 
        return new QuickBooksException(702, message);
      case 530: 
        // Warning 530 is passed over only for online sessions with ignoreQboeWarnings set;
        // otherwise it becomes 211.
        if ((hasQboeSession()) && (this.ignoreQboeWarnings)) {
          notifyError(530, message);
        } else {
          return new QuickBooksException(211, message);
        }
        break;
      }
    }
    else if (code != 0)
    {
      return new QuickBooksException(660, message);
    }
    return new QuickBooksException(0);
  }
  
  /**
   * Maps the connector code from an "Error:" reply to an exception id and message through a fixed
   * table. Table entries without a message produce the one-argument exception.
   */
  private QuickBooksException mapCodeToException(int e, String errorMsg)
  {
    int errorId = 0;
    String errorMessage = "";
    switch (e)
    {
    case -2147220480: 
      errorId = 901;
      errorMessage = "XML Generation Error. The request that was issued could not be understood by the Quickbooks request processor. Please check the QBXML Version to make sure your request is supported.";
      break;
    case -2147220479: 
      errorId = 601;
      break;
    case -2147220478: 
      errorId = 699;
      errorMessage = "Unexpected error. Check the qbsdklog.txt file for possible, additional information.";
      break;
    case -2147220477: 
      errorId = 602;
      break;
    case -2147220476: 
      errorId = 603;
      break;
    case -2147220475: 
      errorId = 604;
      errorMessage = "The software to support QuickBooks interaction has not been installed on your system.";
      break;
    case -2147220474: 
      errorId = 605;
      errorMessage = "Company file does not exist, or is of an incorrect version.";
      break;
    case -2147220473: 
      errorId = 604;
      errorMessage = "The installation of QuickBooks is incomplete.";
      break;
    case -2147220472: 
      errorId = 606;
      break;
    case -2147220471: 
      errorId = 605;
      errorMessage = "The version of QuickBooks currently running cannot work with the specified file.";
      break;
    case -2147220470: 
      errorId = 602;
      errorMessage = "There is a different file open.";
      break;
    case -2147220469: 
      errorId = 699;
      errorMessage = "Could not get the name of the current QuickBooks company data file. ";
      break;
    case -2147220468: 
      errorId = 821;
      errorMessage = "An attempt was made to use a session that was not properly initiated.";
      break;
    case -2147220467: 
      errorId = 822;
      errorMessage = "An attempt was made to use a connection that is invalid or was previously closed.";
      break;
    case -2147220466: 
      errorId = 823;
      errorMessage = "Not enough memory.";
      break;
    case -2147220465: 
      errorId = 821;
      errorMessage = "An attempt was made to use a connection that was not properly initiated.";
      break;
    case -2147220464: 
      errorId = 607;
      break;
    case -2147220463: 
      errorId = 699;
      errorMessage = "Before calling the BeginSession method, you must call the EndSession method to terminate the current session.";
      break;
    case -2147220462: 
      errorId = 699;
      errorMessage = "You cannot make multiple successive calls to the OpenConnection method. Call CloseConnection before calling OpenConnection again. ";
      break;
    case -2147220461: 
      errorId = 699;
      errorMessage = "QuickBooks does not support the rollbackOnError value of the onError attribute. ";
      break;
    case -2147220460: 
      errorId = 608;
      break;
    case -2147220459: 
      errorId = 609;
      break;
    case -2147220458: 
      errorId = 610;
      errorMessage = "If QuickBooks is not running, a file must be specified.";
      break;
    case -2147220457: 
      errorId = 610;
      errorMessage = "If no file is open in QuickBooks, a file must be specified.";
      break;
    case -2147220456: 
      errorId = 611;
      errorMessage = "This application has not accessed this QuickBooks company data file before. The QuickBooks administrator must grant permission to access this file for the first time.";
      break;
    case -2147220455: 
      errorId = 611;
      errorMessage = "The application's certificate is invalid.";
      break;
    case -2147220454: 
      errorId = 611;
      errorMessage = "Access denied. This application does not have permission to access this QuickBooks company data file. The QuickBooks administrator may grant permission through the Integrated Application preferences.";
      break;
    case -2147220453: 
      errorId = 824;
      errorMessage = "Unable to lock the necessary information to allow this application access to the company file. Try again later.";
      break;
    case -2147220452: 
      errorId = 820;
      errorMessage = "A QuickBooks internal error has occurred. (Suggested workaround: Try setting DelayAfterClose in QBConnectionString.)";
      break;
    case -2147220451: 
      errorId = 611;
      errorMessage = "Automatic login access denied. If automatic login is required, the QuickBooks administrator may grant permission through the Integrated Application preferences.";
      break;
    case -2147220450: 
      errorId = 611;
      errorMessage = "The application's certificate is expired. If you want to allow automatic access, log on to QuickBooks, try again, and click \"Allow Always\" when you are notified that the certificate has expired.";
      break;
    case -2147220449: 
      errorId = 603;
      errorMessage = "QuickBooks Basic does not support integrated applications.";
      break;
    case -2147220448: 
      errorId = 611;
      errorMessage = "Access denied by the user.";
      break;
    case -2147220447: 
      errorId = -2147220447;
      errorMessage = "The response from the Quickbooks request processor was not a valid QBXML response. Please check the qbsdklog.txt file on your machine for more details concerning this error.";
      break;
    case -2147220446: 
      errorId = 612;
      errorMessage = "QuickBooks cannot be accessed at this time. Another application is interacting with QuickBooks and both cannot run simultaneously.";
      break;
    case -2147220445: 
      errorId = 751;
      errorMessage = "This instance of QuickBooks does not support the requested QBXMLVersion. Please ensure that the QBXMLVersion property is set for the correct version of Quickbooks.";
      break;
    case -2147220444: 
      errorId = 699;
      errorMessage = "QuickBooks did not finish its initialization. Please try again later. ";
      break;
    case -2147220443: 
      errorId = 699;
      errorMessage = "Invalid parameter.";
      break;
    case -2147220442: 
      errorId = 699;
      errorMessage = "Scripts are not allowed to call QBXMLRP.";
      break;
    case -2147220441: 
      errorId = 699;
      errorMessage = "Unregistered QuickBooks.";
      break;
    case -2147220440: 
      errorId = 699;
      errorMessage = "The current request processor does not support the request.";
      break;
    case -2147220439: 
      errorId = 699;
      errorMessage = "The current messageset is not supported.";
      break;
    case -2147220438: 
      errorId = 699;
      errorMessage = "Remote access is not allowed.";
      break;
    case -2147220437: 
      errorId = 699;
      errorMessage = "Unsupported interface.";
      break;
    case -2147220436: 
      errorId = 699;
      errorMessage = "Certificate has been revoked.";
      break;
    case 12345: 
      errorId = 880;
      errorMessage = "Communication was manually interrupted.";
      break;
    // For unlisted codes: those from -2147220480 to -2147220443 give 699, -1 gives 699, -2 gives
    // 850, -4 gives 881 built from the connector's message, and -3 or any other value gives 851.
    // The formatted code, plus the connector's last error text when present, is appended in
    // parentheses; for example -5 yields 851 with its text followed by (Error: and the formatted
    // -5.
    default: 
      if ((errorMsg.length() > 0) && (e == -2147220447))
      {
        errorId = 699;
        errorMessage = "Error returned from QuickBooks: " + errorMsg;
      }
      String temp = "";
      if ((e >= -2147220480) && (e <= -2147220443))
      {
        errorId = 699;
        temp = "The connection to QuickBooks failed, due to an error of type " + e + ".";
      }
      else if (e == -2)
      {
        errorId = 850;
        temp = "A required update to QuickBooks must be installed. Please download and run the latest QuickBooks update from Intuit, and try again.";
      }
      else if (e == -1)
      {
        errorId = 699;
        temp = "The connection to QuickBooks failed for an unknown reason.";
      }
      else if (e == -4)
      {
        errorId = 881;
        temp = this.connector.errorMessage;
      }
      else if (e == -3)
      {
        errorId = 851;
        temp = "The Remote Connector was unable to communicate with QuickBooks on the remote machine. Please ensure that QuickBooks 2002 Pro or higher is installed on the remote machine, with all available updates.";
      }
      else
      {
        errorId = 851;
        temp = "Unable to find the QuickBooks Request Processor on your system. Please make sure your application is running a 32-bit process and that QuickBooks 2002 Pro or higher is installed on your system, or use the Remote Connector.";
      }
      String temp2 = temp + " (Error: " + StringUtil.formatCode(e);
      if (this.connector.errorMessage.length() > 0) {
        temp2 = temp2 + " - " + this.connector.errorMessage;
      }
      errorMessage = temp2 + ").";
    }
    if (errorMessage.equals("")) {
      return new QuickBooksException(errorId);
    }
    return new QuickBooksException(errorId, errorMessage);
  }
  
  /**
   * Asks for the outcome of an earlier message set by sending an empty message set whose old and
   * new ids both equal messageSetId; errors from the send itself propagate unwrapped. Returns
   * "Request not processed." when the reply has no response element or its first one has no
   * statusCode attribute. Returns "" for status codes below 1000, and otherwise the mapped id, a
   * colon and the status message.
   */
  public String checkRequestStatus(String messageSetId)
    throws ValidationException
  {
    String msg = buildXmlHeader();
    msg = msg + "<" + getRequestRootName() + "MsgsRq" + " oldMessageSetID = \"" + messageSetId + "\"" +
      " newMessageSetID = \"" + messageSetId + "\" onError=\"stopOnError\">" + buildRequestSuffix();
    
    String returnValue = sendRequestToQbd(msg, 0);
    try
    {
      XmlEscaper reader = new XmlEscaper();
      reader.reset();
      reader.setBuildDom(true);
      reader.parse(returnValue);
      reader.setXPath("/" + getRequestRootName() + "/" + getRequestRootName() + "MsgsRs");
      if (reader.getChildCount() == 0) {
        return "Request not processed.";
      }
      reader.setXPath("/" + getRequestRootName() + "/" + getRequestRootName() + "MsgsRs/[1]");
      String statusCodeStr = "";
      for (int i = 0; i < reader.getAttrCount(); i++) {
        if (reader.getAttrName(i).equals("statusCode")) {
          statusCodeStr = reader.getAttrValue(i);
        }
      }
      if (statusCodeStr.equals("")) {
        return "Request not processed.";
      }
      String statusMessage = "";
      int statusCode;
      try
      {
        statusCode = Integer.parseInt(statusCodeStr);
        for (int i = 0; i < reader.getAttrCount(); i++) {
          if (reader.getAttrName(i).equals("statusMessage")) {
            statusMessage = reader.getAttrValue(i);
          }
        }
      }
      catch (Exception ex)
      {
        throw new QuickBooksException(901, "Failed to parse status in CheckRequestStatus.");
      }
      if (statusCode < 1000) {
        return "";
      }
      int errorId = QuickBooksException.mapErrorCode(statusCode);
      return errorId + ": " + statusMessage;
    }
    catch (ValidationException e)
    {
      // Parser and status failures raised inside the try are wrapped as 901, with their own
      // message kept.
      throw new QuickBooksException(901, "Error in CheckRequestStatus: " + e.getMessage());
    }
  }
  
  /**
   * Handles a named property get or set, matching names through request.matches. Setters fall
   * through to return "". Entries that run a request (QBOpenCompanyFile, GetHighestVersion,
   * GetRequestProcessorDLLVersion, GetSupportedVersions) run it for both gets and sets and return
   * the result. Unknown names go to the base class.
   */
  @Override
  protected String getOrSetProperty(FieldRequest request)
    throws ValidationException
  {
    if (request.matches("QBConnectionString"))
    {
      if (request.isGet()) {
        return getConnectionString();
      }
      // Setting may throw for a caller-supplied ticket or close the current session; see
      // setConnectionString.
      setConnectionString(request.getRawValue());
    }
    else if ((request.matches("IgnoreQBOEWarnings")) || (request.matches("QBOEIgnoreUnsupportedFields")))
    {
      if (request.isGet()) {
        return "" + this.ignoreQboeWarnings;
      }
      this.ignoreQboeWarnings = request.getBooleanValue();
    }
    else if (request.matches("sslacceptservercert"))
    {
      if (request.isGet()) {
        return StringUtil.fromBytes(this.certificate);
      }
      // The raw value is stored as bytes and sent with later desktop requests.
      this.certificate = StringUtil.getBytes(request.getRawValue());
    }
    else if (request.matches("QBOpenCompanyFile"))
    {
      return getOpenCompanyFile();
    }
    else if (request.matches("sslacceptservercertfile"))
    {
      if (request.isGet()) {
        return "";
      }
      loadCertificate(request.getRawValue());
    }
    else if (request.matches("DebugTrace"))
    {
      if (request.isGet()) {
        return getDebugTrace() ? "True" : "False";
      }
      setDebugTrace(request.getBooleanValue());
    }
    else if (request.matches("EnforceMaxLength"))
    {
      if (request.isGet()) {
        return getEnforceMaxLength() ? "True" : "False";
      }
      setEnforceMaxLength(request.getBooleanValue());
    }
    else if (request.matches("qboeposturl"))
    {
      if (request.isGet()) {
        return this.qboPostUrl;
      }
      this.qboPostUrl = request.getValue();
    }
    else if (request.matches("qboeloginurl"))
    {
      if (request.isGet()) {
        return this.qboLoginUrl;
      }
      this.qboLoginUrl = request.getValue();
    }
    else if (request.matches("qboeabsoluteloginurl"))
    {
      if (request.isGet()) {
        return this.qboAbsoluteLoginUrl;
      }
      this.qboAbsoluteLoginUrl = request.getValue();
    }
    else if (request.matches("qbconnectionmode"))
    {
      if (request.isGet()) {
        return "" + getConnectionMode();
      }
      setConnectionMode(request.getIntValue());
    }
    else if (request.matches("UseNewRateUpdatePriority"))
    {
      if (request.isGet()) {
        return this.useNewRateUpdatePriority ? "True" : "False";
      }
      this.useNewRateUpdatePriority = request.getBooleanValue();
    }
    else if (request.matches("GetHighestVersion"))
    {
      String versions = getSupportedVersionList();
      versions = versions.trim();
      // Takes the last line of the trimmed list: 1.0\n2.0\n13.0 gives 13.0, and a one-line list is
      // returned whole because lastIndexOf then returns -1.
      return StringUtil.substringFrom(versions, versions.lastIndexOf("\n") + 1);
    }
    else if (request.matches("GetRequestProcessorDLLVersion")) {
      return getRequestProcessorDllVersion();
    }
    else if (request.matches("GetSupportedVersions")) {
      return getSupportedVersionList();
    }
    else if (request.matches("AuthFlags"))
    {
      if (request.isGet()) {
        return "" + this.connector.getAuthFlags();
      }
      this.connector.setAuthFlags(request.getIntValue());
    }
    else if (request.matches("IsReadOnly"))
    {
      if (request.isGet()) {
        return this.connector.isLoggingEnabled() ? "True" : "False";
      }
      this.connector.setLoggingEnabled(request.getBooleanValue());
    }
    else if (request.matches("UnattendedModePref"))
    {
      if (request.isGet()) {
        return this.connector.getUmpMode();
      }
      this.connector.setUmpMode(request.getValue());
    }
    else if (request.matches("PersonalDataPref"))
    {
      if (request.isGet()) {
        return this.connector.getPdpMode();
      }
      this.connector.setPdpMode(request.getValue());
    }
    else if (request.matches("StopOnError"))
    {
      if (request.isGet()) {
        return this.stopOnError ? "True" : "False";
      }
      this.stopOnError = request.getBooleanValue();
    }
    else if (request.matches("RecordToFile"))
    {
      if (request.isGet()) {
        return this.connector.getRecordToFile();
      }
      this.connector.setRecordToFile(request.getValue());
    }
    else if (request.matches("QBOEFinalSessionTicket"))
    {
      if (request.isGet()) {
        return this.qboeFinalSessionTicket;
      }
      this.qboeFinalSessionTicket = request.getValue();
      // Also recorded in the connection string, so the next reparse keeps it and hasQboeSession
      // becomes true.
      setConnectionStringValue("QBOEFinalSessionTicket", this.qboeFinalSessionTicket);
    }
    else if (request.matches("QBPOS"))
    {
      if (request.isGet()) {
        return "" + isQbpos();
      }
      setQbposMode(request.getBooleanValue());
    }
    else if (request.matches("QBPOSVersion"))
    {
      if (request.isGet()) {
        return "" + this.connector.getQbposVersion();
      }
      this.connector.setQbposVersion(request.getValue());
    }
    else if (request.matches("QBPOSPractice"))
    {
      if (request.isGet()) {
        return "" + this.connector.isQbposPractice();
      }
      this.connector.setQbposPractice(request.getBooleanValue());
    }
    else if (request.matches("DelayAfterOpen"))
    {
      if (request.isGet()) {
        return "" + this.connector.getDelayAfterOpen();
      }
      this.connector.setDelayAfterOpen(request.getIntValue());
    }
    else
    {
      return super.getOrSetProperty(request);
    }
    return "";
  }
  
  /**
   * Sends in mode 0 and then renews the message-set id; if the send throws, the old id is kept.
   */
  protected String processRequest(String request)
    throws ValidationException
  {
    String response = sendRequestToQbd(request, 0);
    renewMessageSetId();
    return response;
  }
  
  /**
   * A reply shorter than six characters, or one not starting with "Error:", counts as success. The
   * code is read from index 7, after "Error: ", so "Error: -3" is passed to mapCodeToException and
   * becomes 851. Any text after the number makes parsing fail, which gives 777.
   */
  private void checkErrorResponse(String str, int mode)
    throws ValidationException
  {
    if (str == null) {
      return;
    }
    if (str.equals("")) {
      return;
    }
    if (str.length() < 6) {
      return;
    }
    if (StringUtil.substringRange(str, 0, 6).equals("Error:")) {
      int i = 0;
      try
      {
        i = Integer.parseInt(StringUtil.substringFrom(str, 7));
      }
      catch (Exception ex)
      {
        throw new QuickBooksException(777, "parsing error");
      }
      throw mapCodeToException(i, str);
    }
  }
  
  /**
   * Parses the position-of-sale form "Error: <code> <text>". For example, "Error: 12 bad item"
   * throws code 12 with the message bad item, and with no space after the code the message is
   * "Unknown error.". Code -4 is replaced by 660, with a message built from the connector's error
   * text.
   */
  private void checkErrorResponseDetailed(String str, int mode)
    throws ValidationException
  {
    if (str == null) {
      return;
    }
    if (str.equals("")) {
      return;
    }
    if (str.length() < 6) {
      return;
    }
    if (StringUtil.substringRange(str, 0, 6).equals("Error:"))
    {
      String str2 = "";
      int i = 0;
      try
      {
        int k = str.indexOf(" ", 7);
        if (k == -1)
        {
          i = Integer.parseInt(StringUtil.substringFrom(str, 7));
          str2 = "Unknown error.";
        }
        else
        {
          i = Integer.parseInt(StringUtil.substringRange(str, 7, k));
          str2 = StringUtil.substringFrom(str, k + 1);
        }
        if (i == -4)
        {
          i = 660;
          str2 = "QBPOS Error: " + i + " (" + this.connector.errorMessage + ").";
        }
      }
      catch (Exception ex)
      {
        throw new QuickBooksException(777, "parsing error");
      }
      throw new QuickBooksException(i, str2);
    }
  }
  
  /**
   * In desktop mode this sends "." in mode 101. For an online session it signs on with the login
   * and connection ticket when there is no preliminary session ticket, and otherwise fetches the
   * final ticket over HTTP.
   */
  public void openSession()
    throws ValidationException
  {
    if (!hasQboeSession()) {
      sendRequestToQbd(".", 101);
    } else {
      if (this.qboeSessionTicket.equals("")) {
        requestDesktopSession();
      } else {
        requestFinalSessionTicket();
      }
      // After an online signon the version is raised to 3.0 when it is below 3.0 and contains none
      // of CA, UK or OZ: 2.0 becomes 3.0, while CA2.0 stays.
      if ((getQbxmlVersion().indexOf("CA") == -1) && (getQbxmlVersion().indexOf("UK") == -1) && (getQbxmlVersion().indexOf("OZ") == -1) && (!isVersionSupported("3.0"))) {
        setQbxmlVersion("3.0");
      }
    }
  }
  
  /**
   * Online sessions have nothing to close here; in desktop mode this sends "." in mode 102.
   */
  public void closeSession()
    throws ValidationException
  {
    if (hasQboeSession()) {
      return;
    }
    sendRequestToQbd(".", 102);
    if (this.url.equals("")) {
      removeConnectionTicket();
    }
  }
  
  /**
   * The connector waits for its worker thread holding the owner's monitor (the lock given to it
   * in the constructor): waiting on the owner lets the worker run.
   */
  public void processMessages(int millis)
  {
    synchronized (this.owner)
    {
      try
      {
        this.owner.wait(millis);
      }
      catch (InterruptedException ex)
      {
        // Not passed on: an interrupted thread could not wait any more and would keep the lock
        // from the worker; the sender's loop ends when its worker is done.
      }
    }
  }
  
  /**
   * Rejects a second send on this instance while one is in progress (732). It is cleared in
   * finally, so a failed send does not leave the session blocked.
   */
  private boolean busy = false;
  
  protected String sendRequestToQbd(String request, int mode)
    throws ValidationException
  {
    if (this.busy) {
      throw new QuickBooksException(732, "Busy interacting with QuickBooks.");
    }
    String response;
    try
    {
      this.busy = true;
      // Reparsed on every send, so connection-string changes and written-back tickets take effect
      // before the transport is chosen.
      loadConnectionString(false);
      if (hasQboeSession())
      {
        // Online requests go to the post URL; the mode, credentials and other desktop settings are
        // not sent on this path.
        response = this.connector.sendQbxml(request, this.qboPostUrl);
      }
      else
      {
        // Desktop requests need the url value from the connection string, otherwise 601 is thrown.
        if (this.url.equals("")) {
          throw new QuickBooksException(601, "The Java Edition of this product requires the Remote Connector. Please make sure the Remote Connector is installed and running and set the QBConnectionString property.");
        }
        response = this.connector.sendFullRequest(request, mode, this.url, this.user, this.password, this.timeout, this.applicationId, this.applicationName, this.companyFile, this.connectionMode, this.delayAfterClose, this.qbxmlVersion, this.certificate);
      }
      // Error replies are detected after the exchange, and the reply format checked depends on
      // position-of-sale mode.
      if (isQbpos()) {
        checkErrorResponseDetailed(response, mode);
      } else {
        checkErrorResponse(response, mode);
      }
    }
    finally
    {
      this.busy = false;
    }
    return response;
  }
}
