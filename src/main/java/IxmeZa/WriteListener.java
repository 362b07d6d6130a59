package IxmeZa;

/**
 * Marker type of objects that are told about written data (BlockCipherOutputStream, Connectable).
 */
interface WriteListener
{
}
