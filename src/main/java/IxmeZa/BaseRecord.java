/*
 * Abstract base with an empty protected constructor, so only subclasses create instances.
 */
package IxmeZa;

public abstract class BaseRecord {
    protected BaseRecord() {
    }
}
