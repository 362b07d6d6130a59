/*
 * Adds no members to ParameterBinder; implementers follow only that interface's contract.
 */
package IxmeZa;

public interface QbSessionContext extends ParameterBinder
{
}
