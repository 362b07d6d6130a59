/*
 * Subclass of ReadStubBase that adds nothing.
 */
package IxmeZa;

class ReadStub extends ReadStubBase {
}
