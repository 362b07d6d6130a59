package IxmeZa;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * One certificate found in a key store: the handle (alias) under which the store keeps it, the
 * certificate, and a friendly name. An empty entry (no certificate) answers with empty values.
 */
public class CertificateEntry
{
	private final String handle;
	private final X509Certificate certificate;
	private final String friendlyName;

	public CertificateEntry()
	{
		this("", null, "");
	}

	public CertificateEntry(String handle, X509Certificate certificate, String friendlyName)
	{
		this.handle = handle == null ? "" : handle;
		this.certificate = certificate;
		this.friendlyName = friendlyName == null ? "" : friendlyName;
	}

	public String getHandle()
	{
		return handle;
	}

	public X509Certificate getCertificate()
	{
		return certificate;
	}

	/** The DER encoding of the certificate. */
	public byte[] getEncoded()
	{
		if (certificate == null)
			return new byte[0];
		try
		{
			return certificate.getEncoded();
		}
		catch (CertificateEncodingException e)
		{
			throw new ValidationException(e);
		}
	}

	public String getFriendlyName()
	{
		return friendlyName.length() > 0 ? friendlyName : handle;
	}

	public String getSubject()
	{
		return certificate == null ? "" : certificate.getSubjectX500Principal().getName();
	}

	public String getIssuer()
	{
		return certificate == null ? "" : certificate.getIssuerX500Principal().getName();
	}

	/** The serial number in hexadecimal. */
	public String getSerialNumber()
	{
		return certificate == null ? "" : certificate.getSerialNumber().toString(16).toUpperCase();
	}

	public String getPublicKeyAlgorithm()
	{
		return certificate == null ? "" : certificate.getPublicKey().getAlgorithm();
	}
}
