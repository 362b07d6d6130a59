package IxmeZa;

/**
 * Stub class.
 */
class DigestStub
    extends AbstractHmac
{

}
