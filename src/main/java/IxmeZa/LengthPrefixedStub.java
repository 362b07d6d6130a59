package IxmeZa;

/**
 * Stub class.
 */
class LengthPrefixedStub
    extends LengthPrefixedBase
{

}
