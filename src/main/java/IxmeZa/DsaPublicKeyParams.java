/*
 * Builds a DSA public key from four successive byte fields of the reader, taken in the fixed order
 * p, q, g, y as non-negative integers; any read failure becomes AuthenticationException 280.
 */
package IxmeZa;

import java.math.BigInteger;

class DsaPublicKeyParams extends DsaKeyBase
{
    public DsaPublicKeyParams(KeyDataReader data, String algorithmName)
    {
        try
        {
            p = new BigInteger(1, data.readBytes());
            q = new BigInteger(1, data.readBytes());
            g = new BigInteger(1, data.readBytes());
            y = new BigInteger(1, data.readBytes());
        }
        catch (Exception ex)
        {
            throw new AuthenticationException(280, "Error decoding key: password was incorrect.");
        }

        setAlgorithmName(algorithmName);
    }
}
