package IxmeZa;

/** A RelativeDistinguishedName, the element of {@link RdnSequence}; see {@link RdnEntry}. */
class RelativeDistinguishedName extends RdnEntry
{
}
