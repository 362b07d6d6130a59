/*
 * Marker interface that adds nothing to Operation.
 */
package IxmeZa;

public interface Executable extends Operation {
}
