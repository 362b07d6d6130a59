package IxmeZa;

/** A digest AlgorithmIdentifier as the S/MIME signer builds it; see {@link AlgorithmIdentifier}. */
class DigestAlgorithmId extends CertSignatureAlgorithm
{
}
