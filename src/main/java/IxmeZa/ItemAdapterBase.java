/*
 * Subclass of ComponentBase that declares no members and adds no behaviour.
 */
package IxmeZa;

class ItemAdapterBase extends ComponentBase
{
}
