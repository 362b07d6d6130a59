/*
 * Declares a set of void callbacks. They cover error, warning and fatal-error codes with result
 * text; company, file and named information; named, indexed, numeric, string and flag values; a
 * string-array output call; an entry adder; start, finish and close notices; and raw text and byte
 * input and output. Only signatures are declared here, and every method is public.
 */
package IxmeZa;

public interface QbwcEventSink
{
	public void reportErrorCode(final int i, final String resultCode);

	public void reportWarning(final int i, final String resultCode);

	public void setCompanyInfo(final String entity, final String xmlFile, final String tag,
			final boolean elementName);

	public void setFileInfo(final String taxiTag, final String authFlags, final String ticket,
			final String elementName, final String elementTag, final boolean describedinMemory);

	public void setNamedInfo(final String taxiOwnerId, final String ownerId, final String group,
			final boolean autoconnect);

	public void setNamedValue(final String groupName, final String ownerId);
	
	public void setFlags(final String groupName, final boolean[] attribute);
	
	public void setIndexedValue(final String groupName, final int index, final String memory);
	
	public void setNumberValue(final String elemName, final int value, final String formatting);

	public void setStringValue(final String elemName, final String memory);
	
	public void getStringOutput(final String elemName, final String[] memory);

	public void addEntry(final String elemName, final String memory);
	
	public void startProcess(final String elemName);
	public void finishProcess(final String elemName);
	public void closeResource(final String elemName);
	public void reportFatalError(final int i, final String resultCode);
	public void readText(final String text);
	public void writeText(final String text);
	public void writeBytes(final byte[] bytes);

}
