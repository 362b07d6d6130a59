package IxmeZa;

/** Marker of the callback interfaces (CreditMemoCallback); it declares no events. */
public interface BaseCallback
{
}
