package IxmeZa;

/** The version INTEGER inside the [0] field of a TBSCertificate ({@link CompositeBlock}); see {@link IntegerValue}. */
class HeaderContent extends IntegerValue
{
}
