/*
 * Another ParameterBinder subtype that declares no members of its own.
 */
package IxmeZa;

public interface ResultSetTarget extends ParameterBinder {
}
