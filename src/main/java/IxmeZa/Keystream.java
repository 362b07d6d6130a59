package IxmeZa;

/** A source of key stream bytes, such as Rc4Cipher, for XorCipher. */
public interface Keystream
{
	/** Overwrites data with the next bytes of the key stream. */
	void processBytes(byte[] data);
}
