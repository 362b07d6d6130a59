/*
 * Subclass of WriteStubBase that adds nothing.
 */
package IxmeZa;

public class WriteStub extends WriteStubBase {
}
