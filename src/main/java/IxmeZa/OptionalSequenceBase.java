package IxmeZa;

/**
 * Base of the optional sequence types (OptionalSequenceType).
 */
class OptionalSequenceBase
{
}
