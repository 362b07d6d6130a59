package IxmeZa;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base of the certificate stores. It handles the store types 6 and above itself: certificate
 * files and blobs in PEM or DER form, optionally with a PKCS#8 private key (types 6 to 10 and 13,
 * see {@link ExtendedKeyStoreAccess}), and the system store of trusted certificates (types 11
 * and 12). Such stores are read into memory and cannot be modified. Subclasses handle the other
 * types and hand types 6 and above on to these methods.
 */
abstract class CertStoreBase
{
	static final byte[] EMPTY_BYTES = new byte[0];

	static final char[] EMPTY_CHARS = new char[0];

	/** Type of the open store. */
	protected int storeType;

	/** Password of the store and its keys. */
	protected String password;

	/** Name of the security provider for the store, or null for the default. */
	protected String provider;

	/** Alias (or subject) last looked up. */
	protected String alias = "";

	/** Encoded certificate last looked up, as an alternative to the alias. */
	protected byte[] certData = EMPTY_BYTES;

	private DefaultKeyStoreAccess access;

	private byte[] data = EMPTY_BYTES;

	private X509Certificate certificate;

	/** Disabling closes the store. */
	public void setEnabled(boolean enabled)
	{
		if (!enabled)
			reset();
	}

	/** Closes the store and forgets the last lookup. */
	public void reset()
	{
		access = null;
		certificate = null;
		alias = "";
		certData = EMPTY_BYTES;
	}

	/**
	 * Opens a store of type 6 or above.
	 *
	 * @param storeType Store type.
	 * @param storeData File name (types 6 and 8) or contents of the store.
	 * @param password Password of the store's private key.
	 */
	public void open(int storeType, byte[] storeData, String password)
	{
		reset();
		DefaultKeyStoreAccess opened = storeType == 11 || storeType == 12 ? new SystemKeyStoreAccess() : new ExtendedKeyStoreAccess();
		try
		{
			opened.open(storeType, storeData, password);
		}
		catch (RuntimeException ex)
		{
			throw new ProviderException(271, "Cannot open certificate store: " + ProviderException.messageOf(ex));
		}
		access = opened;
		data = storeData;
		this.storeType = storeType;
		this.password = password;
	}

	/** The certificate given or last looked up, otherwise the first one of the store. */
	public X509Certificate getCertificate()
	{
		if (certificate == null && certData != null && certData.length > 0)
			certificate = CertUtil.parseCertificate(ByteEncoder.decode(certData));
		if (certificate == null && access != null)
			certificate = findCertificate("*", null);
		return certificate;
	}

	public void setCertificate(X509Certificate certificate)
	{
		this.certificate = certificate;
	}

	/** Number of entries in the store (0 when it is not open). */
	public int getEntryCount()
	{
		try
		{
			return access == null ? 0 : access.keyStore.size();
		}
		catch (Exception ex)
		{
			return 0;
		}
	}

	/** One entry for each certificate in the chain of the entry found by alias or subject. */
	public CertEntry[] getEntries(String filter)
	{
		Vector entries = new Vector();
		Certificate[] chain = getCertificateChain(findAlias(filter));
		for (int i = 0; chain != null && i < chain.length; i++)
		{
			if (chain[i] instanceof X509Certificate)
				entries.add(new CertEntry(storeType, data, password, ((X509Certificate) chain[i]).getSubjectDN().getName()));
		}
		return (CertEntry[]) entries.toArray(new CertEntry[0]);
	}

	/** The alias of the entry named aliasName, or of the first one whose subject contains it; null if none. */
	public String findAlias(String aliasName)
	{
		if (access == null || aliasName == null)
			return null;
		try
		{
			if (access.keyStore.containsAlias(aliasName))
				return aliasName;
		}
		catch (Exception ex)
		{
			return null;
		}
		String found = access.findAlias(aliasName, null);
		return found.length() > 0 ? found : null;
	}

	public boolean hasPrivateKey(String alias)
	{
		return access != null && alias != null && access.hasPrivateKey(alias);
	}

	/** The private key of the entry, or null if there is none or on error. */
	public PrivateKey getPrivateKey(String alias, String password)
	{
		try
		{
			if (!hasPrivateKey(alias))
				return null;
			return access.getPrivateKey(alias, password);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/** The private key of the entry as PKCS#8 PEM text, or null if there is none or on error. */
	public String getPrivateKeyPem(String alias, String password)
	{
		PrivateKey key = getPrivateKey(alias, password);
		if (key == null || key.getEncoded() == null)
			return null;
		return ByteEncoder.toText(ByteEncoder.wrapPem(key.getEncoded(), "PRIVATE KEY"));
	}

	/** The public key of the certificate found by alias or encoded data, or null. */
	public PublicKey getPublicKey(String alias, byte[] certData)
	{
		X509Certificate cert = findCertificate(alias, certData);
		return cert == null ? null : cert.getPublicKey();
	}

	/** The public key (SubjectPublicKeyInfo) of the certificate found as PEM text. */
	public String getPublicKeyPem(String alias, byte[] certData)
	{
		PublicKey key = getPublicKey(alias, certData);
		if (key == null)
			return "";
		return ByteEncoder.toText(ByteEncoder.wrapPem(key.getEncoded(), "PUBLIC KEY"));
	}

	/** Describes the certificate found by alias (subject substring or "*") or encoded data. */
	public CertificateInfo getCertificateInfo(String alias, byte[] certData)
	{
		CertificateInfo info = new CertificateInfo();
		X509Certificate cert = findCertificate(alias, certData);
		if (cert == null)
			return info;
		certificate = cert;
		try
		{
			info.setEncoded(cert.getEncoded());
			info.setAlias(access.keyStore.getCertificateAlias(cert));
		}
		catch (Exception ex)
		{
		}
		info.setMd5Hash(CertUtil.digest("MD5", info.getEncoded()));
		info.setSha1Hash(CertUtil.digest("SHA1", info.getEncoded()));
		info.setSubject(cert.getSubjectDN().toString());
		info.setIssuer(cert.getIssuerDN().toString());
		info.setSerialNumber(cert.getSerialNumber().toString(16));
		info.setValidFrom(DateUtil.format(cert.getNotBefore(), "dd-MMM-yyyy HH:mm:ss"));
		info.setValidTo(DateUtil.format(cert.getNotAfter(), "dd-MMM-yyyy HH:mm:ss"));
		info.setAlgorithm(cert.getPublicKey().getAlgorithm());
		info.setSignatureAlgorithm(cert.getSigAlgName());
		info.setVersion(Integer.toString(cert.getVersion()));
		return info;
	}

	/** Passes subject, issuer, serial, expiry and SHA-1 thumbprint of each certificate to the visitor. */
	public void enumerate(CertVisitor visitor) throws Exception
	{
		if (access == null)
			return;
		for (Enumeration aliases = access.keyStore.aliases(); aliases.hasMoreElements();)
		{
			Certificate entry = access.keyStore.getCertificate((String) aliases.nextElement());
			if (entry instanceof X509Certificate)
			{
				X509Certificate cert = (X509Certificate) entry;
				byte[] hash = CertUtil.digest("SHA1", cert.getEncoded());
				visitor.visit(cert.getSubjectDN().getName(), cert.getIssuerDN().getName(), cert.getSerialNumber().toString(16),
						DateUtil.format(cert.getNotAfter(), "dd-MMM-yyyy HH:mm:ss"), ByteEncoder.toHexString(hash, 0, hash.length));
			}
		}
	}

	/** The certificate chain of the entry, or null if the store is not open. */
	public Certificate[] getCertificateChain(String alias)
	{
		if (access == null || alias == null)
			return null;
		return access.getCertificateChain(alias);
	}

	public void removeCertificate(String alias)
	{
		throw new ProviderException(287, "Cannot delete certificate: PEMKey and PublicKey certificate stores cannot be modified.");
	}

	public void addEntry(String alias, Certificate key, PrivateKey privateKey, String password, Certificate[] chain)
	{
		throw new ProviderException(282, "Cannot add certificate to store: PEMKey and PublicKey certificate stores cannot be modified.");
	}

	/**
	 * The certificate whose subject contains subject ("*": the first one) or whose encoding is
	 * certData (DER or PEM). Null if the store is not open or nothing is given to search for.
	 *
	 * @exception ProviderException 272 if no certificate matches.
	 */
	private X509Certificate findCertificate(String subject, byte[] certData)
	{
		if (access == null)
			return null;
		boolean bySubject = subject != null && subject.length() > 0;
		byte[] wanted = certData == null || certData.length == 0 ? null : ByteEncoder.decode(certData);
		if (!bySubject && wanted == null)
			return null;
		try
		{
			KeyStore keyStore = access.keyStore;
			for (Enumeration aliases = keyStore.aliases(); aliases.hasMoreElements();)
			{
				Certificate entry = keyStore.getCertificate((String) aliases.nextElement());
				if (!(entry instanceof X509Certificate))
					continue;
				X509Certificate cert = (X509Certificate) entry;
				if (bySubject && (subject.equals("*") || cert.getSubjectDN().toString().toLowerCase().indexOf(subject.toLowerCase()) >= 0))
					return cert;
				if (wanted != null && ByteEncoder.bytesEqual(cert.getEncoded(), wanted))
					return cert;
			}
		}
		catch (Exception ex)
		{
			throw new ProviderException(272, "Cannot find specified certificate: " + ProviderException.messageOf(ex));
		}
		throw new ProviderException(272, "Cannot find specified certificate.");
	}
}
