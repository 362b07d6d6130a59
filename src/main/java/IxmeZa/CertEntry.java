package IxmeZa;

/**
 * A certificate of a store, found by subject, with the details a store enumeration reports
 * (see {@link CertVisitor}). It is a {@link KeyStoreEntry} opened on the store.
 */
class CertEntry extends KeyStoreEntry
{
	/**
	 * Opens the store and finds the certificate.
	 *
	 * @param storeType Store type (see {@link KeyStoreCertStore}).
	 * @param storeData File name or contents of the store.
	 * @param password Store password.
	 * @param subject Substring of the subject, or "*" for the first certificate.
	 */
	public CertEntry(int storeType, byte[] storeData, String password, String subject)
	{
		super(storeType, storeData, password, subject);
	}

	/** The serial number (hexadecimal). */
	public String getSerial()
	{
		return getSerialNumber();
	}

	/** The end of the certificate's validity, or "" without a certificate. */
	public String getExpiry()
	{
		byte[] encoded = getCertificateBytes();
		if (encoded.length == 0)
			return "";
		return DateUtil.format(CertUtil.parseCertificate(encoded).getNotAfter(), "dd-MMM-yyyy HH:mm:ss");
	}

	/** The SHA-1 thumbprint of the encoded certificate (hexadecimal), or "" without one. */
	public String getHash()
	{
		byte[] encoded = getCertificateBytes();
		if (encoded.length == 0)
			return "";
		byte[] hash = CertUtil.digest("SHA1", encoded);
		return ByteEncoder.toHexString(hash, 0, hash.length);
	}
}
