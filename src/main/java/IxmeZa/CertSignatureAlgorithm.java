package IxmeZa;

/** The digestAlgorithm of a SignerInfo; see {@link AlgorithmIdentifier}. */
class CertSignatureAlgorithm extends AlgorithmIdentifier
{
}
