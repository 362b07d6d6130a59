package IxmeZa;

/**
 * One extension of a certificate: its OID and its encoded value (the extnValue OCTET STRING as
 * the certificate holds it).
 */
class CertExtension
{
	private final String oid;

	private final byte[] value;

	public CertExtension(String oid, byte[] value)
	{
		this.oid = oid;
		this.value = value == null ? new byte[0] : value;
	}

	public String getOid()
	{
		return oid;
	}

	public byte[] getValue()
	{
		return value;
	}
}
