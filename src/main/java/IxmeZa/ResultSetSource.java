/*
 * A ParameterBinder subtype that declares no members of its own.
 */
package IxmeZa;

public interface ResultSetSource extends ParameterBinder {
}
