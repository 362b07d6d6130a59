package IxmeZa;

/**
 * Base of the write stubs (WriteStub).
 */
public class WriteStubBase
{
}
