/*
 * Interface that joins BaseCallback and SecondaryCallback and adds no members.
 */
package IxmeZa;

public abstract interface CreditMemoCallback extends BaseCallback, SecondaryCallback
{
}
