package IxmeZa;

/**
 * The validity of a TBSCertificate ({@link CompositeBlock}): SEQUENCE { notBefore Time,
 * notAfter Time }; see {@link MessageCodec}.
 */
class ExtraBlock extends MessageCodec
{
}
