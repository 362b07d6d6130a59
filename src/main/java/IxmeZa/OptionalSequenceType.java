/*
 * Declares no members; all of its behavior is inherited from OptionalSequenceBase.
 */
package IxmeZa;

class OptionalSequenceType extends OptionalSequenceBase {
}
