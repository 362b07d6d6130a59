package IxmeZa;

class PacketEntry
{
    /**
     * The packet definition.
     */
    public PacketDefinition packet;
	
    /**
     * The name of the packet.
     */
    public String name;
	
    /**
     * The type of packet.
     */
    public short type;
	
    /**
     * The packet flags.
     */
    public short flags;

    /**
     * The children of this packet.
     */
    public PacketChild[] children;

    /**
     * True if flag 0x1 is set.
     */
    public boolean hasFlagOne()
    {
        return (0x1 & flags) > 0;
    }

    /**
     * True if flag 0x2 is set.
     */
    public boolean hasFlagTwo()
    {
        return (0x2 & flags) > 0;
    }

    /**
     * True if flag 0x4 is set.
     */
    public boolean hasFlagFour()
    {
        return (0x4 & flags) > 0;
    }
}
