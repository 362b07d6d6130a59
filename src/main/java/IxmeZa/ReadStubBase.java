package IxmeZa;

/**
 * Base of the read stubs (ReadStub).
 */
class ReadStubBase
{
}
