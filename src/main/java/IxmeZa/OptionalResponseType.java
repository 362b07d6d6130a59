/*
 * Declares no members; all of its behavior is inherited from ResponseTypeBase.
 */
package IxmeZa;

public class OptionalResponseType extends ResponseTypeBase {
}
