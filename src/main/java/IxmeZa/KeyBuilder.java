/*
 * Joins mode, data and encryption name with NUL separators and passes the result through
 * ByteUtils.transform unless cipherId is -1.
 */
package IxmeZa;

class KeyBuilder extends KeyBuilderBase
{
	// Public Methods

	public String buildKey(String data, String encryptionName, String mode)
	{
		String key = mode + '\0' + data + '\0' + encryptionName;
		if (cipherId != -1)
		{
			key = ByteUtils.transform(cipherId, key);
		}
		return key;
	}
}
