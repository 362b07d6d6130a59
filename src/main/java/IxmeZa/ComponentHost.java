package IxmeZa;

/** A component that reports events to a ComponentEventListener. */
public interface ComponentHost
{
}
