/*
 * Subclasses FilterBase without members, so all behavior is inherited unchanged.
 */
package IxmeZa;

class EmptyAdapter extends FilterBase
{
}
