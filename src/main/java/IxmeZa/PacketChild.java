package IxmeZa;

/**
 * A child of a packet (PacketEntry.children).
 */
interface PacketChild
{
}
