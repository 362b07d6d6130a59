/*
 * Decodes a DER-encoded DSA private key into p, q, g, an optional y and x, accepting bare
 * parameters or an algorithm-identifier SEQUENCE, and a plain or OCTET STRING-wrapped key. Any
 * decoding failure is reported as AuthenticationException 280, a wrong password.
 */
package IxmeZa;

import java.math.BigInteger;

class DsaPrivateKeyParams2 extends DsaKeyBase
{
    DsaPrivateKeyParams2(byte[] data, String algorithmName)
    {
        try
        {
            // Process the SEQUENCE and the version.
            //
            DerWriter2 s = new DerWriter2(data);
            // content is the same reader as s unless a nested SEQUENCE is found, so reading q and
            // g through it also moves s on to the private-key field.
            DerWriter2 content = s;
            try
            {
                s.openSequence();
                s.readVersion();
            }
            catch (Exception ex)
            {
                throw new AuthenticationException(280, "Error decoding key: password was incorrect.");
            }

            // Read the parameters, unwrapping a nested SEQUENCE if present.
            //
            data = content.readValue();
            // A constructed tag means an algorithm identifier: its first element (the OID) is
            // skipped and the parameter SEQUENCE inside it is read instead.
            if ((content.getTag() & 0x10) == 0x10)
            {
            	DerWriter2 algorithm = new DerWriter2(data);
            	algorithm.skipElement();
            	
            	content = new DerWriter2(algorithm.readValue());
                data = content.readValue();
            }            
            
            if ((content.getTag() & 0x02) != 0x02)
            {
                throw new AuthenticationException(280, "Unknown ASN.1 format for DSA key.");
            }

            // Process the parameters.
            //
            p = new BigInteger(1, data);
            q = new BigInteger(1, content.readValue());
            g = new BigInteger(1, content.readValue());

            // Process the rest of the private key.
            //
            data = s.readValue();
            // A key wrapped in an OCTET STRING is reopened as its own reader.
            if ((s.getTag() & 0x04) == 0x04)
            {
            	s = new DerWriter2(data);
            	data = s.readValue();
            }
            if ((s.getTag() & 0x02) != 0x02)
            {
                throw new AuthenticationException(280, "Unknown ASN.1 format for DSA key.");
            }
            
            // With two integers left, the first is y and the second is x; a lone integer is x.
            if (s.hasMore()) // Optional public value
            {
                y = new BigInteger(1, data);
                data = s.readValue();
                if ((s.getTag() & 0x02) != 0x02)
                    throw new AuthenticationException(280, "Unknown ASN.1 format for DSA key.");
            }
            
            x = new BigInteger(1, data);
        }
        catch (Exception ex)
        {
            throw new AuthenticationException(280, "Error decoding key: password was incorrect.");
        }

        setAlgorithmName(algorithmName);
    }

}
