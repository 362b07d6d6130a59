/*
 * Public subclass of BaseTransaction that adds no members and inherits all its behavior.
 */
package IxmeZa;

public class QuickBooksCompatibilityTransaction extends BaseTransaction
{
}
