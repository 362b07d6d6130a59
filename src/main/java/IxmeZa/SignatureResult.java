package IxmeZa;

/**
 * The outcome of signing data with a key of a certificate store (see
 * {@link CertificateStore#sign(String, byte[])}).
 */
class SignatureResult
{
}
