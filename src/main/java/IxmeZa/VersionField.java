package IxmeZa;

/** A version INTEGER; see {@link IntegerValue}. */
class VersionField extends IntegerValue
{
}
