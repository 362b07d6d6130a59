package IxmeZa;

/**
 * Owner of a CreditMemo component: the object passed first to its constructor. When it
 * implements this interface, the component reports its status, warnings and errors to it.
 */
public interface TxnDataContext extends ParameterBinder
{
}
