package IxmeZa;

/**
 * Marker type of a source that listeners can be attached to (ListenableSource).
 */
interface Listenable
{
}
