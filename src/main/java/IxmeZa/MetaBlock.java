package IxmeZa;

/** The subjectPublicKeyInfo of a TBSCertificate ({@link CompositeBlock}); see {@link PublicKeyInfo}. */
class MetaBlock extends PublicKeyInfo
{
}
