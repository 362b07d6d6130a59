package IxmeZa;

/** The signatureAlgorithm of a SignerInfo; see {@link AlgorithmIdentifier}. */
class CertIssuer extends AlgorithmIdentifier
{
}
