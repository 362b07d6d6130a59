/*
 * Declares a subclass of AbsolutePathFormatter that adds no members.
 */
package IxmeZa;

public class ProviderSupport extends AbsolutePathFormatter
{
}
