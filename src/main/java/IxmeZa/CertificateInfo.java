package IxmeZa;

import java.util.Vector;

/**
 * Description of one certificate of a store: names, serial, validity, key, hashes, extensions
 * and encoding (see {@link CertStoreBase#getCertificateInfo(String, byte[])}). Fields not set
 * read as empty.
 */
class CertificateInfo
{
	/** Public key algorithm ("RSA", "DSA"...). */
	private String algorithm = "";

	/** Alias of the certificate in its store. */
	private String alias = "";

	/** DER encoding of the certificate. */
	private byte[] encoded = new byte[0];

	/** The extensions, as {@link CertExtension} items. */
	private Vector extensions = new Vector();

	/** Issuer name. */
	private String issuer = "";

	/** Public key size in bits (0 when unknown). */
	private int keySize = 0;

	/** MD5 digest of the encoding. */
	private byte[] md5Hash = new byte[0];

	/** Serial number (hexadecimal). */
	private String serialNumber = "";

	/** SHA-1 digest of the encoding. */
	private byte[] sha1Hash = new byte[0];

	/** Signature algorithm name. */
	private String signatureAlgorithm = "";

	/** Subject name. */
	private String subject = "";

	/** Start of validity. */
	private String validFrom = "";

	/** End of validity. */
	private String validTo = "";

	/** Certificate version. */
	private String version = "";

	public String getAlgorithm()
	{
		return algorithm;
	}

	public void setAlgorithm(String algorithm)
	{
		this.algorithm = algorithm;
	}

	public String getAlias()
	{
		return alias;
	}

	public void setAlias(String alias)
	{
		this.alias = alias;
	}

	public byte[] getEncoded()
	{
		return encoded;
	}

	public void setEncoded(byte[] encoded)
	{
		this.encoded = encoded;
	}

	public Vector getExtensions()
	{
		return extensions;
	}

	public void setExtensions(Vector extensions)
	{
		this.extensions = extensions;
	}

	public String getIssuer()
	{
		return issuer;
	}

	public void setIssuer(String issuer)
	{
		this.issuer = issuer;
	}

	public int getKeySize()
	{
		return keySize;
	}

	public void setKeySize(int keySize)
	{
		this.keySize = keySize;
	}

	public byte[] getMd5Hash()
	{
		return md5Hash;
	}

	public void setMd5Hash(byte[] md5Hash)
	{
		this.md5Hash = md5Hash;
	}

	public String getSerialNumber()
	{
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	public byte[] getSha1Hash()
	{
		return sha1Hash;
	}

	public void setSha1Hash(byte[] sha1Hash)
	{
		this.sha1Hash = sha1Hash;
	}

	public String getSignatureAlgorithm()
	{
		return signatureAlgorithm;
	}

	public void setSignatureAlgorithm(String signatureAlgorithm)
	{
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getValidFrom()
	{
		return validFrom;
	}

	public void setValidFrom(String validFrom)
	{
		this.validFrom = validFrom;
	}

	public String getValidTo()
	{
		return validTo;
	}

	public void setValidTo(String validTo)
	{
		this.validTo = validTo;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}
}
