/*
 * Declares no members, so all of its behavior comes from SequenceTypeBase.
 */
package IxmeZa;

class DefaultSequenceType extends SequenceTypeBase {
}
