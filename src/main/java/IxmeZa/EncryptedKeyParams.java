/*
 * Decodes a DER sequence of key integers, then builds the keys from them with the password. After
 * skipping two elements it reads prime, base, subprime, exponentE and privateValue in that order
 * as unsigned values. Any decoding failure becomes ProviderException 280.
 */
package IxmeZa;

import java.math.BigInteger;

class EncryptedKeyParams
    extends DsaKeyBase2
{
    public EncryptedKeyParams(byte[] data, String password)
    {
        DerReader reader = new DerReader(data);

        try
        {
            // Skip the two leading elements
            reader.skipTag();
            reader.skipTag();
            
            prime = new BigInteger(1, reader.readBytes());
            base = new BigInteger(1, reader.readBytes());
            subprime = new BigInteger(1, reader.readBytes());
            exponentE = new BigInteger(1, reader.readBytes());
            privateValue = new BigInteger(1, reader.readBytes());
        }
        catch(Exception e)
        {
            throw new ProviderException(280, "Error decoding key: password was incorrect.");
        }

        buildKeys(password);
    }
}
