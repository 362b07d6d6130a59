/*
 * Abstract type that adds no members to IndexedSlotHolder.
 */
package IxmeZa;

public abstract class AbstractSequenceBase extends IndexedSlotHolder
{
}
