package IxmeZa;

/**
 * Receives the details of each certificate a store enumerates.
 */
interface CertVisitor
{
	/**
	 * Called once for each certificate.
	 *
	 * @param subject Subject name.
	 * @param issuer Issuer name.
	 * @param serial Serial number (hexadecimal).
	 * @param expiry End of validity.
	 * @param hash SHA-1 thumbprint of the encoded certificate (hexadecimal).
	 */
	void visit(String subject, String issuer, String serial, String expiry, String hash) throws Exception;
}
