package IxmeZa;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * Key store back-end over java.security.KeyStore for Java key stores: store types 4 (a file
 * name) and 5 (the store's bytes). Subclasses open other kinds of store into the same kind of
 * in-memory KeyStore and share the lookups.
 */
class DefaultKeyStoreAccess implements KeyStoreAccess
{
	protected KeyStore keyStore = null;

	/** The KeyStore type tried first when opening. */
	protected String keyStoreType()
	{
		return "JKS";
	}

	/** Types 2 and 4 name a file, the others carry the store itself. */
	protected boolean isFileType(int storeType)
	{
		return storeType == 2 || storeType == 4;
	}

	public void open(int storeType, byte[] storeBytes, String password)
	{
		char[] chars = password == null || password.length() == 0 ? null : password.toCharArray();
		Exception first = null;
		for (String type : new String[] { keyStoreType(), keyStoreType().equals("JKS") ? "PKCS12" : "JKS" })
		{
			try (InputStream in = openStream(storeType, storeBytes))
			{
				KeyStore ks = KeyStore.getInstance(type);
				ks.load(in, chars);
				keyStore = ks;
				return;
			}
			catch (Exception e)
			{
				if (first == null)
					first = e;
			}
		}
		throw new ValidationException(first, 271, "Cannot open certificate store: " + QbException.describe(first));
	}

	protected InputStream openStream(int storeType, byte[] storeBytes) throws IOException
	{
		if (isFileType(storeType))
			return new FileInputStream(ByteUtils.decode(storeBytes, "UTF-8"));
		return new ByteArrayInputStream(storeBytes);
	}

	/** An empty in-memory store. */
	protected static KeyStore emptyStore()
	{
		try
		{
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(null, null);
			return ks;
		}
		catch (Exception e)
		{
			throw new ValidationException(e, 271, "Cannot create a certificate store: " + QbException.describe(e));
		}
	}

	public CertificateEntry findEntry(String subject, byte[] password)
	{
		if (keyStore == null)
			throw new ValidationException(271, "The certificate store is not open.");
		String wanted = subject == null ? "*" : subject.trim().toLowerCase();
		try
		{
			CertificateEntry match = null;
			for (Enumeration<String> e = keyStore.aliases(); e.hasMoreElements();)
			{
				String alias = e.nextElement();
				Certificate c = keyStore.getCertificate(alias);
				if (!(c instanceof X509Certificate))
					continue;
				X509Certificate cert = (X509Certificate) c;
				boolean hit = wanted.length() == 0 || wanted.equals("*")
					|| cert.getSubjectX500Principal().getName().toLowerCase().contains(wanted)
					|| cert.getSubjectDN().toString().toLowerCase().contains(wanted)
					|| alias.equalsIgnoreCase(wanted);
				if (!hit)
					continue;
				CertificateEntry entry = new CertificateEntry(alias, cert, alias);
				if (keyStore.isKeyEntry(alias))
					return entry;
				if (match == null)
					match = entry;
			}
			if (match != null)
				return match;
		}
		catch (Exception e)
		{
			throw new ValidationException(e, 272, "Cannot read the certificate store: " + QbException.describe(e));
		}
		throw new ValidationException(272, "Certificate not found: " + subject + ".");
	}

	public Certificate[] getCertificateChain(String handle)
	{
		try
		{
			Certificate[] chain = keyStore.getCertificateChain(handle);
			if (chain != null)
				return chain;
			Certificate c = keyStore.getCertificate(handle);
			return c == null ? new Certificate[0] : new Certificate[] { c };
		}
		catch (Exception e)
		{
			throw new ValidationException(e, 272, "Cannot read the certificate store: " + QbException.describe(e));
		}
	}

	public String getAlias(String handle)
	{
		return handle;
	}

	public boolean hasPrivateKey(String handle)
	{
		try
		{
			return keyStore.isKeyEntry(handle);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public String findAlias(String subject, byte[] certificateBytes)
	{
		try
		{
			return findEntry(subject, certificateBytes).getHandle();
		}
		catch (ValidationException e)
		{
			return "";
		}
	}

	public int getKeyAlgorithm()
	{
		return -1;
	}

	public PrivateKey getPrivateKey(String handle, String password)
	{
		try
		{
			if (!keyStore.isKeyEntry(handle))
				return null;
			Key key = keyStore.getKey(handle, password == null ? new char[0] : password.toCharArray());
			return key instanceof PrivateKey ? (PrivateKey) key : null;
		}
		catch (Exception e)
		{
			throw new ValidationException(e, 273, "Cannot read the private key: " + QbException.describe(e));
		}
	}

	public PublicKey getPublicKey(String subject, byte[] certificateBytes)
	{
		X509Certificate cert = findEntry(subject, certificateBytes).getCertificate();
		return cert == null ? null : cert.getPublicKey();
	}

	public void addCertificate(X509Certificate certificate)
	{
		if (keyStore == null)
			keyStore = emptyStore();
		try
		{
			keyStore.setCertificateEntry(certificate.getSubjectX500Principal().getName(), certificate);
		}
		catch (Exception e)
		{
			throw new ValidationException(e, 271, "Cannot add the certificate: " + QbException.describe(e));
		}
	}
}
