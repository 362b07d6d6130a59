package IxmeZa;

/**
 * The definition of a packet kind that a PacketEntry describes.
 */
interface PacketDefinition
{
}
