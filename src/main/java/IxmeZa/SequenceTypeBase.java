package IxmeZa;

/**
 * Base of the sequence types (DefaultSequenceType).
 */
class SequenceTypeBase
{
}
