/*
 * Declares callbacks an implementer receives for warnings, notices, errors, headers, lines,
 * name/value pairs and fields, flag sets, certificate details with an accepted verdict, client
 * connection details, and blocks reported as begin, data chunks with offset and length, and end.
 */
package IxmeZa;

public interface MessageEventListener 
{
	public void onWarning(int code, String message);
	public void onHeader(String name, int code, String value);
	public void onNotice(int code, String message);
	public void onPair(String name, String value);
	public void onFlags(String name, boolean flags[]);
	public void onCertificate(String subject, String issuer, String name, String serialNumber, String property, boolean accepted);
	public void onLine(String name, int code, String value);
	public void onDetails(String clientName, String clientVersion, String protocol, String address, String name, String building);
	public void onField(String name, String value);
	public void onEndBlock(int index);
	public void onData(int index, long offset, int length, byte data[]);
	public void onBeginBlock(int index);
	public void onError(int code, String message);
}
