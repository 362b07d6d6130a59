package IxmeZa;

/**
 * Cipher algorithm interface is implemented by algorithms that can be used in cryptographic operations.
 */
public interface CipherAlgorithmInfo
{
	public String[] getNames();
	
	/**
	 * Indicates a valid object instance.
	 * @return True if the object instance is valid, otherwise false. 
	 */
	
	public boolean isValid();
}
