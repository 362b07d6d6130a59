package IxmeZa;

/**
 * Marker for objects that stand for an open resource.
 */
public interface Handle
{
}
