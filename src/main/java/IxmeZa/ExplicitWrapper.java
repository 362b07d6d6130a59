package IxmeZa;

/**
 * An [0] EXPLICIT wrapper; see {@link LengthPrefixedStream}.
 */
class ExplicitWrapper extends LengthPrefixedStream
{
}
