package IxmeZa;

/**
 * A transaction linked to an invoice (LinkedTxn in a reply: usually a payment or credit applied
 * to it), as PreferencesWrapper reads it. ContactEntry, the entry of every linked-transaction
 * list, implements it.
 */
public interface JSONEntry
{
	/** Amount the link carries. */
	public String getPaymentAmount();

	/** Date of the linked transaction. */
	public String getPaymentDate();

	/** Its type (ReceivePayment, CreditMemo, ...). */
	public String getPaymentMethod();

	/** How the two are linked (QUANTYPE or AMTTYPE). */
	public String getPaymentNote();

	/** Its reference number. */
	public String getPaymentNumber();

	/** TxnID of the linked transaction. */
	public String getPaymentReference();
}
