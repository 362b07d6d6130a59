/*
 * Subclass of FilterBase that adds no members, so all of its behaviour is inherited.
 */
package IxmeZa;

class FilterDefaults extends FilterBase
{
}
