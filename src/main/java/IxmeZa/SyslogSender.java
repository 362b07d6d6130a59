/*
 * Sends and receives syslog lines over the connection that SyslogBase manages. sendMessage builds
 * "<PRI>timestamp host text", opens the connection on first use under the shared lock and writes
 * the encoded bytes. onReceive parses incoming data with SYSLOG_PATTERN and passes the pieces to
 * notifySink. notifySink adds readable facility and severity names and calls the SyslogSink that
 * was supplied as the owner. The UseHostname and UseLocalTime properties, handled in
 * accessProperty, choose the host field and the timestamp zone of outgoing lines.
 */
package IxmeZa;

public class SyslogSender extends SyslogBase
{
	/**
	 * The groups are: 1 the priority digits, 2 the whole timestamp, 3 the day of month, 4 an
	 * optional year, 5 optional digits after the seconds, 6 the host and 7 the rest of the text.
	 */
	private static final RegexPattern SYSLOG_PATTERN = new RegexPattern("<(\\d{1,3})>((?:Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec) ([ \\d]?\\d)( \\d{4})? \\d{2}:\\d{2}:\\d{2}(:\\d{2,3})?) ([^ ]+) (.*)", 5);
	/**
	 * Indexed by facility number; a parsed facility at or past the array length is reported as
	 * unknown.
	 */
	private static final String FACILITY_NAMES[] = {
		"Kernel", "User-level", "Mail System", "System Daemons", "Security/authorization", 
		"Internal", "Line Printer Subsystem", "Network News Subsystem", "UUCP Subsystem", 
		"Clock Daemon", "Security/Authorization", "FTP", "NTP Subsystem", 
		"Log Audit", "Log Alert", "Clock Daemon", "Local Use 0", "Local Use 1", 
		"Local Use 2", "Local Use 3", "Local Use 4", "Local Use 5", "Local Use 6", 
		"Local Use 7"
	};
	private static final String SEVERITY_NAMES[] = {
		"Emergency: System Is Unusable", "Alert: Action Must Be Taken Immediately", 
		"Critical Condition", "Error Condition", "Warning Condition", 
		"Notice: Normal But Significant Condition", "Informational Message", 
		"Debug-level Messages"
	};
	private boolean useHostname;
	private boolean useLocalTime;
	private SyslogSink sink;
	
	public SyslogSender(Object owner, Object lock)
	{
		
		super(owner, lock);
		useHostname = true;
		useLocalTime = false;
		sink = null;
		// Events are delivered only when the owner is a SyslogSink; otherwise notifySink
		// does nothing.
		if(owner instanceof SyslogSink)
			sink = (SyslogSink)owner;
		// The defaults are port 514 at both ends (the local one is used by UDP only) and the limited
		// broadcast address as destination; a QbException from these setters is ignored, so
		// construction still succeeds.
		try {
			setProtocol(0);
			setPort(514);
			setLocalPort(514);
			setHost("255.255.255.255");
		}
		catch(QbException qbexception) { }
	}
	
	/**
	 * A query returns "true" or "false", a set stores the parsed boolean and returns an empty
	 * string, and every other property name goes to SyslogBase.
	 */
	protected String accessProperty(PropertyRequest h)
	{
		if(h.matches("UseHostname")) {
			if(h.isQuery())
				return "" + useHostname;
			useHostname = h.getBooleanValue();
		} else
		if(h.matches("UseLocalTime")) {
			if(h.isQuery())
				return "" + useLocalTime;
			useLocalTime = h.getBooleanValue();
		} else {
			return super.accessProperty(h);
		}
		return "";
	}
	
	public void sendMessage(int facility, int severity, String message)
		throws QbException
	{
		String completemessage = "";
		String timestamp = "";
		String hostname = "";
		// Facility fills the upper five bits and severity the lower three; for example, facility 4
		// with severity 2 gives 32 | 2 = 34, and a facility above 31 loses its high bits.
		byte priority = (byte)(facility << 3 & 0xf8 | severity & 7);
		TimeFormatter timeformatter = new TimeFormatter();
		String dateFormat;
		// A day below 10 gets a space in place of a second digit, as in "Jan  5 10:00:00", so the
		// day field stays two characters wide.
		if(timeformatter.getDayOfMonth() < 10)
			dateFormat = "MMM  d HH:mm:ss";
		else
			dateFormat = "MMM dd HH:mm:ss";
		if(useLocalTime) 
			timestamp = timeformatter.formatLocal(dateFormat);
		else
			timestamp = timeformatter.formatUtc(dateFormat);
		try {
		if(useHostname)
			hostname = ArrayUtils.getHostName();
		else
			hostname = ArrayUtils.getHostAddress();
		} catch (Exception e) {
			hostname = "";
		}
		// the priority is an unsigned value in the range 0-255
		completemessage = (new StringBuilder()).append("<").append(priority & 0xff).
			append(">").append(timestamp).
			append(" ").append(hostname).append(" ").append(message).toString();
		// Checking and connecting inside the lock stops two concurrent senders from both opening
		// the connection.
		synchronized(lock) {
			if(!isOpen())
				connect(true);
			sendBytes(ByteUtils.encode(completemessage, encoding.outbound()));
		}
	}
	
	public void onReceive(byte input[], String inet_addr, int port) 
	{
		MatchScanner matcher = SYSLOG_PATTERN.matcher(ByteUtils.decode(input, encoding.inbound()));
		if(matcher.hasMatch()) {
			String priorityText = matcher.group(1);
			// parseInt cannot fail here because group 1 holds one to three digits; for example,
			// 999 gives facility 28 and severity 7, and facility 28 has no name.
			int priority = Integer.parseInt(priorityText);
			int facility = priority >> 3 & 0x1f;
			int severity = priority & 7;
			String timestamp = matcher.group(2);
			String host = matcher.group(6);
			String msg = matcher.group(7);
			// A line is valid only when the day was captured and neither a year nor a fractional
			// seconds part was present.
			boolean valid_line = (matcher.group(3).length() > 0);
			valid_line &= (matcher.isGroupEmpty(4));
			valid_line &= (matcher.isGroupEmpty(5));
			notifySink(facility, severity, timestamp, host, msg, valid_line, input, inet_addr, port);
		} else {
			// Input that does not match is still forwarded, with zeros, empty strings and valid
			// set to false, so the sink still receives the raw bytes.
			notifySink(0, 0, "", "", "", false, input, inet_addr, port);
		}
	}
	
	public void notifySink(int facility, int severity, String timestamp, String hostname, String message, boolean valid, byte rawdata[], String inet_addr, int port)
	{
		if(sink != null) {
			String facilityName = "<unknown facility>";
			if(facility > -1 && facility < FACILITY_NAMES.length)
				facilityName = FACILITY_NAMES[facility];
			String severityName = "<unknown severity>";
			if(severity > -1 && severity < SEVERITY_NAMES.length)
				severityName = SEVERITY_NAMES[severity];
			sink.onEvent(facility, facilityName, severity, severityName, timestamp, hostname, message, valid, rawdata, inet_addr, port);
		}
	}
}
