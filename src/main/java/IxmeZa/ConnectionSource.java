package IxmeZa;

/**
 * Marker for objects that hand out connections.
 */
public interface ConnectionSource
{
}
