package IxmeZa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Enumeration;
import java.util.Set;
import java.util.Vector;

/**
 * Certificate store backed by a Java KeyStore.
 * 
 * <div><b>Supported Key Formats</b></div>
 * <ul>
 * <li><b>KeyStore files</b> Store types 2 and 4 (the store data is a file name).</li>
 * <li><b>KeyStore blobs</b> Store types 3 and 5 (the store data is the store image).</li>
 * <li><b>Other types</b> Store types 6 and above are handled by the base class.</li>
 * </ul>
 */
public class KeyStoreCertStore extends CertStoreBase implements CertStore {
	private KeyStore keyStore = null;

	private X509Certificate certificate = null;

	protected String storeLabel = "";

	private byte[] storeData = EMPTY_BYTES;

	private Vector entries = new Vector();

	/**
	 * Enables or disables the reader; enabling resets it first.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (enabled)
			reset();
		super.setEnabled(enabled);
	}

	/**
	 * Sets the type of KeyStore represented by this instance.
	 * 
	 * @param storeType
	 *            A store type from 0 to 12.
	 */
	public void setStoreType(int storeType) {
		if (storeType < 0 || storeType >= 13)
			throw new ProviderException(202,
					"Invalid cert store type.");
		this.storeType = storeType;
	}

	/**
	 * Gets an indication of the type of KeyStore represented by this instance.
	 * 
	 * @return The store type.
	 */
	public int getStoreType() {
		return storeType;
	}

	/**
	 * Sets the data used to open this instance of the certificate store.
	 * 
	 * @param data
	 *            The certificate store data (PEM file, etc.)
	 */
	public void setStoreData(byte[] data) {
		setStoreData(data, 0, data.length);
	}

	/**
	 * Sets the data used to open this instance of the certificate store.
	 * 
	 * @param data
	 *            The certificate store data (PEM file, etc.)
	 * @param offset
	 *            Start of the data in the array.
	 * @param count
	 *            Number of bytes to use.
	 */
	public void setStoreData(byte[] data, int offset, int count) {
		storeData = ByteEncoder.copyRange(data, offset, count);
		if (data == null || data.length == 0)
			reset(); // Enabled but no data.
		else
			open(storeType, storeData, password);
	}

	/**
	 * Gets the data used to open this instance of the certificate store.
	 * 
	 * @return The certificate store data (PEM file, etc.)
	 */
	public byte[] getStoreData() {
		return storeData;
	}

	/**
	 * Sets the password to use when opening a cert-store.
	 * 
	 * @param password
	 *            The cert-store password.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Gets the password to use when opening a cert-store.
	 * 
	 * @return The cert-store password.
	 */
	public String getPassword() {
		return password != null ? password : "";
	}

	/**
	 * Gets the certificate used to open this store.
	 * 
	 * @return The X509 certificate, or null.
	 */
	@Override
	public X509Certificate getCertificate() {
		if (certificate == null && certData != null && certData.length > 0)
			certificate = CertUtil.parseCertificate(certData);
		return certificate;
	}

	/**
	 * Sets the certificate for this certificate-store.
	 * 
	 * @param certificate
	 *            An X509 certificate.
	 */
	@Override
	public void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
	}

	/**
	 * Gets the number of certificates in this store.
	 * 
	 * @return The number of certificates in this store (-1 if there is insufficient
	 *         information to determine the count.)
	 */
	@Override
	public int getEntryCount() {
		if (storeType >= 6)
			return super.getEntryCount();
		return (certificate != null ? -1 : 0);
	}

	/**
	 * Returns certificates in the store.
	 * 
	 * @param filter
	 *            Alias whose certificate chain is listed.
	 * @return One entry for each certificate in the chain.
	 */
	@Override
	public CertEntry[] getEntries(String filter) {
		if (storeType >= 6)
			return super.getEntries(filter);

		Vector entries = new Vector();
		Certificate[] chain = getCertificateChain(filter);
		if (chain == null)
			return new CertEntry[0];
		for (int i = 0; i < chain.length; i++) {
			Certificate entry = chain[i];
			if (entry instanceof X509Certificate) {
				entries.add(new CertEntry(storeType, storeData, password, ((X509Certificate) entry).getSubjectDN()
						.getName()));
			}
		}
		return (CertEntry[]) entries.toArray(new CertEntry[0]);
	}

	/**
	 * Initializes the certificate store using the specified type and data.
	 * 
	 * @param storeType
	 *            - The type of certificate store represented by storeData.
	 * @param storeData
	 *            - The store file/resource in-memory image.
	 * @param password
	 *            - The password used to open the store identified by storeData.
	 */
	@Override
	public void open(int storeType, byte[] storeData, String password) {
		if (storeType >= 6) {
			super.open(storeType, storeData, password);
			return;
		}
		reset();
		if (storeType < 2)
			throw new ProviderException(702,
					"Functionality not available: " + "cannot open " + "certificate store type \"" + storeType
							+ "\" in Java.");
		InputStream dataStream = null;
		switch (storeType) {
		case 2:
		case 4:
			try {
				dataStream = new FileInputStream(ByteEncoder.toText(storeData)); // storeData is a filename.
			} catch (Exception ex) {
				throw new ProviderException(271,
						"Cannot open certificate store: " + ProviderException.messageOf(ex));
			}
			break;
		case 3:
		case 5:
			dataStream = new ByteArrayInputStream(storeData);
			break;
		}
		try {
			keyStore = CertUtil.createKeyStore(storeType, provider);
			char[] passwordChars = null;
			if (password != null && password.length() > 0)
				passwordChars = password.toCharArray();
			else if (storeType == 2 || storeType == 3)
				throw new ProviderException(
						271,
						"Cannot open PFX files using empty passwords: "
								+ "this functionality is unavailable when using JDK-provided keystores.");
			keyStore.load(dataStream, passwordChars);
		} catch (Exception ex) {
			throw new ProviderException(271,
					"Cannot open certificate store: " + ProviderException.messageOf(ex));
		} finally {
			try {
				if (dataStream != null)
					dataStream.close();
			} catch (IOException ioex) {
			}
		}
		this.storeType = storeType;
		this.storeData = storeData;
		this.password = password;
		this.provider = provider;
	}

	/**
	 * Looks up a certificate by alias or encoded data and describes it.
	 * 
	 * @param alias
	 *            Subject substring or "*".
	 * @param certData
	 *            Encoded certificate, as an alternative to alias.
	 * @return The certificate's details.
	 */
	@Override
	public CertificateInfo getCertificateInfo(String alias, byte[] certData) {
		this.alias = alias;
		this.certData = ByteEncoder.decode(certData);
		if (storeType >= 6)
			return super.getCertificateInfo(alias, certData);
		else
			return toCertInfo(findCertificate(alias, certData));
	}

	/**
	 * Locates a certificate in the certificate store.
	 * 
	 * @param subject
	 *            - Either a substring of the subject name, or a wildcard ("*") to
	 *            simply match the first certificate.
	 * @param certData
	 *            - The certificate byte data used to identify the certificate.
	 *            (Comparison performed using byte-arrays.)
	 * @return The certificate found in the store, otherwise an exception is
	 *         thrown. Null if the store is not open or nothing was given to
	 *         search for.
	 * @exception ProviderException
	 *                With error code "Cannot find specified certificate."
	 */
	public X509Certificate findCertificate(String subject, byte[] certData) {
		try {
			if (keyStore == null)
				return null;
			if ((subject == null || subject.length() == 0) && (certData == null || certData.length == 0))
				return null; // Nothing to search for.
			if (subject != null)
				subject = subject.toLowerCase();
			Enumeration certs = keyStore.aliases();
			while (certs.hasMoreElements()) {
				String alias = (String) certs.nextElement();
				if (keyStore.isKeyEntry(alias) || keyStore.isCertificateEntry(alias)) {
					Certificate certificate = keyStore.getCertificate(alias);
					if (certificate != null && certificate instanceof X509Certificate) {
						X509Certificate x509Cert = (X509Certificate) certificate;
						// Maybe we are looking for a substring of the subject name...
						if (subject != null && subject.length() > 0) {
							if (subject.equals("*"))
								return x509Cert;
							if (x509Cert.getSubjectDN().toString().toLowerCase().indexOf(subject) >= 0)
								return x509Cert;
						}
						// Maybe it's an encoded byte-for-byte match...
						if (ByteEncoder.bytesEqual(x509Cert.getEncoded(), certData))
							return x509Cert;
						// Alternate comparison of the encoded bytes.
						if (ByteArrayBuilder.equalsArray(x509Cert.getEncoded(), certData))
							return x509Cert;
					}
				}
			}
		} catch (Exception ex) {
			throw new ProviderException(272,
					"Cannot find specified certificate: " + ProviderException.messageOf(ex));
		}
		throw new ProviderException(272,
				"Cannot find specified certificate.");
	}

	// -------------------------------------------------------------- Private

	/**
	 * Converts the given certificate to an instance of CertificateInfo.
	 * 
	 * @param x509Cert
	 *            An X509 certificate to be parsed.
	 * @return A CertificateInfo with all properties populated.
	 */
	private CertificateInfo toCertInfo(X509Certificate x509Cert) {
		certificate = x509Cert;
		CertificateInfo certInfo = new CertificateInfo();
		if (x509Cert == null)
			return certInfo;
		byte[] encoded = EMPTY_BYTES;
		// Encoded value:
		try {
			encoded = x509Cert.getEncoded();
		} catch (Exception ex) {
		}
		certInfo.setEncoded(encoded);
		// MD5 hash:
		certInfo.setMd5Hash(CertUtil.digest("MD5", encoded));
		// SHA1 hash:
		certInfo.setSha1Hash(CertUtil.digest("SHA1", encoded));
		// Valid from:
		certInfo.setValidFrom(DateUtil.format(x509Cert.getNotBefore(), "dd-MMM-yyyy HH:mm:ss"));
		// Valid to:
		certInfo.setValidTo(DateUtil.format(x509Cert.getNotAfter(), "dd-MMM-yyyy HH:mm:ss"));
		// Extensions...
		Vector extensions = new Vector();
		Set<String> critical = x509Cert.getCriticalExtensionOIDs();
		Set<String> nonCritical = null;
		if (critical != null) {
			for (String oid : critical) {
				extensions.add(new CertExtension(oid, x509Cert.getExtensionValue(oid)));
			}
		}
		nonCritical = x509Cert.getNonCriticalExtensionOIDs();
		if (nonCritical != null) {
			for (String oid : nonCritical) {
				extensions.add(new CertExtension(oid, x509Cert.getExtensionValue(oid)));
			}
		}
		certInfo.setExtensions(extensions);
		// Issuer:
		certInfo.setIssuer(x509Cert.getIssuerDN().toString());
		// Alias:
		try {
			if (keyStore != null)
				certInfo.setAlias(keyStore.getCertificateAlias(x509Cert));
		} catch (Exception ex) {
		}
		// Public key:
		byte[] publicKeyBytes = EMPTY_BYTES;
		PublicKey pk = x509Cert.getPublicKey();
		if (pk != null)
			publicKeyBytes = pk.getEncoded();
		certInfo.setAlgorithm((pk == null ? "" : pk.getAlgorithm()));
		// Key size:
		PublicKey publicKey = x509Cert.getPublicKey();
		if (publicKey instanceof RSAPublicKey)
			certInfo.setKeySize(((RSAPublicKey) publicKey).getModulus().bitLength());
		else if (publicKey instanceof DSAPublicKey)
			certInfo.setKeySize(((DSAPublicKey) publicKey).getParams().getP().bitLength());
		else
			certInfo.setKeySize(0);
		// Serial number:
		certInfo.setSerialNumber(x509Cert.getSerialNumber().toString(16));
		// Signature algorithm:
		certInfo.setSignatureAlgorithm(x509Cert.getSigAlgName());
		// Subject:
		certInfo.setSubject(x509Cert.getSubjectDN().toString());
		// Version:
		certInfo.setVersion(Integer.toString(x509Cert.getVersion()));
		return certInfo;
	}

	@Override
	public String getPublicKeyPem(String alias, byte[] certData) {
		if (storeType >= 6)
			return super.getPublicKeyPem(alias, certData);
		byte[] encoded = EMPTY_BYTES;
		PublicKey publicKey = null;
		X509Certificate cert = findCertificate(alias, certData);
		if (cert != null)
			publicKey = cert.getPublicKey();
		if (publicKey != null)
			encoded = publicKey.getEncoded();
		String algorithm = (publicKey == null ? "" : publicKey.getAlgorithm());
		String keyType = "";
		if (algorithm.equals("RSA")) {
			encoded = ByteEncoder.wrapPem(encoded, "PUBLIC KEY");
		} else if (algorithm.equals("DSA")) {
			encoded = ByteEncoder.wrapPem(encoded, "PUBLIC KEY");
		}
		return ByteEncoder.toText(encoded);
	}

	// -------------------------------------------------------- KeyStore type

	public Enumeration aliases() throws KeyStoreException {
		if (keyStore != null)
			return keyStore.aliases();
		Vector v = new Vector();
		if (certificate != null)
			v.addElement(certificate);
		return v.elements();
	}

	public Certificate getCertificate(String alias) throws KeyStoreException {
		if (keyStore != null)
			return keyStore.getCertificate(alias);
		return null;
	}

	/**
	 * Searches for an alias in the cert-store equal to the name specified.
	 * 
	 * @param aliasName
	 *            - Name of the alias to search for.
	 * @return The desired alias name, or if not found, null. Callers should check
	 *         this to determine whether an alias was found.
	 */
	@Override
	public String findAlias(String aliasName) {
		if (storeType >= 6)
			return super.findAlias(aliasName);
		try {
			if (keyStore == null)
				return null;
			return keyStore.getCertificateAlias(keyStore.getCertificate(aliasName));
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Checks whether a certificate entry has an associated private key, or not.
	 * 
	 * @param alias
	 *            - Cert alias name to be checked.
	 * @return Whether private key exists.
	 */
	@Override
	public boolean hasPrivateKey(String alias) {
		if (storeType >= 6)
			return super.hasPrivateKey(alias);
		try {
			return keyStore.isKeyEntry(alias);
		} catch (Exception ex) {
			return false;
		}
	}

	private X509Certificate dumpEntries(int entryNumber) {
		try {
			Enumeration aliases = keyStore.aliases();
			while (aliases.hasMoreElements()) {
				String alias = (String) aliases.nextElement();
				System.out.println(keyStore.isCertificateEntry(alias));
				System.out.println(keyStore.isKeyEntry(alias));
				Certificate c = keyStore.getCertificate(alias);
				System.out.println(c.getPublicKey().getFormat());
			}
		} catch (KeyStoreException kex) {
		}
		return null;
	}

	/**
	 * Gets the private key stored under the given alias.
	 * 
	 * @param alias
	 *            The key entry's alias.
	 * @param password
	 *            The key password, or null/empty.
	 * @return The private key, or null if there is none or on error.
	 */
	@Override
	public PrivateKey getPrivateKey(String alias, String password) {
		if (storeType >= 6)
			return super.getPrivateKey(alias, password);
		try {
			if (alias == null || !keyStore.isKeyEntry(alias))
				return null;
			char[] passwordChars = EMPTY_CHARS;
			if (password != null && password.length() > 0)
				passwordChars = password.toCharArray();
			return (PrivateKey) keyStore.getKey(alias, passwordChars);
		} catch (Exception ex) {
		}
		return null;
	}

	// Returns null on error.
	@Override
	public String getPrivateKeyPem(String alias, String password) {
		if (storeType >= 6)
			return super.getPrivateKeyPem(alias, password);
		try {
			PrivateKey key = null;
			if (alias.length() > 0 && keyStore.isKeyEntry(alias)) {
				char[] passwordChars = EMPTY_CHARS;
				if (password != null && password.length() > 0)
					passwordChars = password.toCharArray();
				key = (PrivateKey) keyStore.getKey(alias, passwordChars);
			}
			byte[] encoded = EMPTY_BYTES;
			if (key != null)
				encoded = key.getEncoded();
			String algorithm = key.getAlgorithm();
			if (algorithm.equals("RSA")) {
				encoded = ByteEncoder.wrapPem(encoded, "PRIVATE KEY");
			} else if (algorithm.equals("DSA")) {
				encoded = ByteEncoder.wrapPem(encoded, "PRIVATE KEY");
			}
			return ByteEncoder.toText(encoded);
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Passes the details of each X509 certificate in the store to the visitor.
	 * 
	 * @param visitor
	 *            Receives subject, issuer, serial, expiry and hash of each certificate.
	 */
	@Override
	public void enumerate(CertVisitor visitor) throws Exception {
		if (storeType >= 6) {
			super.enumerate(visitor);
			return;
		}
		Enumeration aliases = aliases();
		while (aliases.hasMoreElements()) {
			Object next = aliases.nextElement();
			if (!(next instanceof String))
				continue;
			Certificate entry = getCertificate((String) next);
			if (entry instanceof X509Certificate) {
				CertEntry dupe = new CertEntry(storeType, storeData, password, ((X509Certificate) entry)
						.getSubjectDN().getName());
				visitor.visit(dupe.getSubject(), dupe.getIssuer(), dupe.getSerial(), dupe.getExpiry(), dupe.getHash());
			}
		}
	}

	@Override
	public Certificate[] getCertificateChain(String alias) {
		if (storeType >= 6)
			return super.getCertificateChain(alias);
		try {
			return keyStore.getCertificateChain(alias);
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Attempts to removes a certificate and private key (if any) from the cert
	 * store.
	 * 
	 * @param alias
	 *            - The name of the new key to delete.
	 */
	@Override
	public void removeCertificate(String alias) {
		if (storeType >= 6) {
			super.removeCertificate(alias);
			return;
		}
		try {
			if (alias != null)
				keyStore.deleteEntry(alias);
			saveStore();
		} catch (Exception ex) {
			throw new ProviderException(287,
					"Cannot delete certificate: " + ProviderException.messageOf(ex));
		}
	}

	/**
	 * Saves current modifications to the certificate store.
	 */
	private void saveStore() {
		// Writes the modificed keyStore to the target destination:
		if (keyStore != null) {
			OutputStream outputStream = null;
			try {
				char[] passwordChars = null;
				if (password != null && password.length() > 0)
					passwordChars = password.toCharArray();
				switch (storeType) {
				case 3:
				case 5:
					outputStream = new ByteArrayOutputStream();
					break;
				case 2:
				case 4:
					outputStream = new FileOutputStream(ByteEncoder.toText(storeData)); // storeData is filename
					break;
				}
				keyStore.store(outputStream, passwordChars);
				switch (storeType) {
				case 3:
				case 5:
					storeData = ((ByteArrayOutputStream) outputStream).toByteArray();
					break;
				}
			} catch (Exception ex) {
				throw new ProviderException(304,
						"Cannot modify cert store: " + ProviderException.messageOf(ex));
			} finally {
				try {
					if (outputStream != null)
						outputStream.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Adds a certificate to the certificate store.
	 * 
	 * @param alias
	 *            - The name of the new key to add.
	 * @param key
	 *            - The certificate to store.
	 * @param privateKey
	 *            - The private key, or null to store only the certificate.
	 * @param password
	 *            - The password for securing the private key.
	 * @param chain
	 *            - The certificate chain.
	 */
	@Override
	public void addEntry(String alias, Certificate key, PrivateKey privateKey, String password, Certificate[] chain) {
		if (storeType >= 6)
			throw new ProviderException(282,
					"Cannot add certificate to store: " + "PEMKey and PublicKey certificate stores cannot be modified.");
		try {
			if (privateKey == null)
				keyStore.setCertificateEntry(alias, key);
			else
				keyStore.setKeyEntry(alias, privateKey, password.toCharArray(), chain);
			saveStore();
		} catch (Exception ex) {
			throw new ProviderException(282,
					"Cannot add certificate to store: " + ProviderException.messageOf(ex));
		}
	}

	/**
	 * Resets the contents of the certificate store.
	 */
	@Override
	public void reset() {
		keyStore = null;
		certificate = null;
		storeLabel = "";
	}

	/**
	 * Gets the public key for a certificate with the alias specified.
	 * 
	 * @param alias
	 *            - The alias in the certificate-store to look for.
	 * @param certData
	 *            - encoded certificate, as an alternative to alias.
	 * @return The base store's public key for store types 6 and above, otherwise
	 *         null.
	 */
	@Override
	public PublicKey getPublicKey(String alias, byte[] certData) {
		if (storeType >= 6)
			return super.getPublicKey(alias, certData);
		return null;
	}
}
