/*
 * Adds no members to ParameterBinder; it only names that role.
 */
package IxmeZa;

public interface SessionHandle extends ParameterBinder {
}
