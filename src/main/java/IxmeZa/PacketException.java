package IxmeZa;

/**
 * Coded exception of the packet header codec.
 */
public class PacketException extends QbException {

	public PacketException(int code, String message) {
		super(code, message);
	}
}
