/*
 * One slot of an IndexedSlotHolder, for example one key of a set of which one is in use.
 */
package IxmeZa;

interface KeyBlock
{
}
