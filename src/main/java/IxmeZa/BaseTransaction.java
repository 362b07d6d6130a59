package IxmeZa;

/** Base of the transaction types that add nothing of their own (QuickBooksCompatibilityTransaction). */
public class BaseTransaction
{
}
