package IxmeZa;

/** Marker of the second callback group of CreditMemoCallback; it declares no events. */
public interface SecondaryCallback
{
}
