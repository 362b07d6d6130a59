package IxmeZa;

/** The version INTEGER of a SignerInfo; see {@link IntegerValue}. */
class CertVersion extends IntegerValue
{
}
