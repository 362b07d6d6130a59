/*
 * Parses a DSA private key from DER bytes: after the outer sequence and version it reads p, q and
 * g, unwrapping them from a constructed element when present, then the key value, unwrapped once
 * more when needed. If more content follows, that value is y and the next is x; otherwise it is x.
 * Any failure becomes error 280, and the password is set only after parsing succeeds.
 */
package IxmeZa;

import java.math.BigInteger;

class DsaPrivateKey extends DsaKeyBase
{
    DsaPrivateKey(byte[] data,String password)
    {
        try
        {
            DerReader2 der    = new DerReader2(data);
            // params starts as der itself, so in the flat layout p, q and g are read from the
            // outer sequence.
            DerReader2 params = der;
            try
            {
                der.enterSequence();
                der.readVersion();
            }
            catch( Exception e )
            {
                throw new QbException(280,"Error decoding key: password was incorrect.");
            }

            byte[]         key                = der.readContent();

            // Parameters wrapped in a constructed element
            if( (der.lastTag() & 0x10) == 16 )
            {
                DerReader2 r2    = new DerReader2(key);
                r2.skip();
                params              = new DerReader2(r2.readContent());
                key                = params.readContent();
            }

            if( (params.lastTag() & 2) != 2 )
                throw new QbException(280,"Unknown ASN.1 format for DSA key.");

            // The sign argument 1 reads the bytes as unsigned, so a set high bit never yields a
            // negative value.
            p     = new BigInteger(1,key);
            q     = new BigInteger(1,params.readContent());
            g        = new BigInteger(1,params.readContent());

            key             = der.readContent();

            // Key value wrapped in another element
            if( (der.lastTag() & 4) == 4 )
            {
                der                 = new DerReader2(key);
                key             = der.readContent();
            }

            if( (der.lastTag() & 2) != 2 )
                throw new QbException(280,"Unknown ASN.1 format for DSA key.");

            if( der.hasMore() )
            {
                y    = new BigInteger(1,key);
                key         = der.readContent();
                if( (der.lastTag() & 2) != 2 )
                    throw new QbException(280,"Unknown ASN.1 format for DSA key.");
            }

            x      = new BigInteger(1,key);
        }
        catch( Exception e )
        {
            throw new QbException(280,"Error decoding key: password was incorrect.");
        }

        setPassword(password);
    }
}
