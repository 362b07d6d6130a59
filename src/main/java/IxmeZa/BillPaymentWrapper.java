package IxmeZa;

/**
 * A wrapper for the BillPayment component.
 */
public class BillPaymentWrapper extends BillPayment
{	
	public BillPaymentWrapper(Object o, Object parent)
	{
		super(o, parent);
	}	
}
