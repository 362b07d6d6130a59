package IxmeZa;

/**
 * A certificate given by its encoding (DER or PEM), such as the server certificate of a TLS
 * session; despite its name it is a {@link KeyStoreEntry} read from that data.
 */
class XmlNodeInfo extends KeyStoreEntry
{
	public XmlNodeInfo(byte[] data)
	{
		super(data);
	}
}
