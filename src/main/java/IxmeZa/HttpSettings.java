package IxmeZa;

/**
 * The events of an HTTP transfer that nobody listens to: a server certificate is accepted only
 * when the JDK trusts it, and status text is dropped.
 */
public class HttpSettings implements ConnectorEventListener
{
	public void checkDigest(byte[] certEncoded, String certSubject, String certIssuer, String status, boolean[] accept)
	{
	}

	public void notifyStatus(String message)
	{
	}
}
