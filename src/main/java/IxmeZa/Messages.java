package IxmeZa;

/** Error texts of the packet header codec. */
class Messages
{
	/** The text for packet data shorter than its header says. */
	static String format(int extensionLength, int available)
	{
		return "Packet data too short: the header announces a " + extensionLength
				+ "-byte extension but only " + available + " bytes in all were given.";
	}
}
