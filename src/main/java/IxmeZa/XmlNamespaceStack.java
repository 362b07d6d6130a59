/*
 * The output of an XML filter such as CipherStreamDecoder or EncryptedKeyWriter: collects the text written to it and
 * carries the LogSpec the filter takes over.
 */
package IxmeZa;

class XmlNamespaceStack implements XmlEncryptor
{
	private final StringBuilder text = new StringBuilder();
	private LogSpec spec;

	public LogSpec getSpec()
	{
		return spec;
	}

	public void setSpec(LogSpec spec)
	{
		this.spec = spec;
	}

	/** Writes the first count characters of value, or all of it when count is 0. */
	public void write(int count, String value)
	{
		text.append(count > 0 ? value.substring(0, Math.min(count, value.length())) : value);
	}

	public void writeText(int length, String value)
	{
		write(length, value);
	}

	/** The collected text already holds the end tag; a closed element needs nothing more here. */
	public void endElement()
	{
	}

	public String getText()
	{
		return text.toString();
	}
}
