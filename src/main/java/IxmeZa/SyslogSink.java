package IxmeZa;

/**
 * Receives each syslog line that SyslogSender picks up: the facility and severity with their
 * readable names, the parsed timestamp, host and text, whether the line was well formed, the raw
 * datagram and the sender's address and port.
 */
public interface SyslogSink
{
	void onEvent(int facility, String facilityName, int severity, String severityName, String timestamp,
		String hostname, String message, boolean valid, byte[] rawData, String remoteAddress, int remotePort);
}
