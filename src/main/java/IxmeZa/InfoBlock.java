package IxmeZa;

/** The issuer or subject Name of a TBSCertificate ({@link CompositeBlock}); see {@link RdnSequenceEntry}. */
class InfoBlock extends RdnSequenceEntry
{
}
