package IxmeZa;

/**
 * The SEQUENCE OF / SET OF base under the name its callers use; see {@link SequenceOfBase}.
 */
class DerCollection extends SequenceOfBase
{
}
