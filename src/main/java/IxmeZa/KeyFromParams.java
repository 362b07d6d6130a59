/*
 * Builds a DSA key from the raw byte arrays in KeyParams, converting each of p, q, g, y and x as
 * an unsigned number only when it is non-null and non-empty, so an absent part leaves its field
 * untouched; errors become code 280 and the password is set afterwards.
 */
package IxmeZa;

import java.math.BigInteger;

class KeyFromParams extends DsaKeyBase
{
    public KeyFromParams(KeyParams key,String password)
    {
        try
        {
            if( key.p!=null && key.p.length>0 )
                 p     = new BigInteger(1,key.p);
            if( key.q!=null && key.q.length>0 )
                 q     = new BigInteger(1,key.q);
            if( key.g!=null && key.g.length>0 )
                 g  = new BigInteger(1,key.g);
            if( key.y!=null && key.y.length>0 )
                 y = new BigInteger(1,key.y);
            if( key.x!=null && key.x.length>0 )
                 x  = new BigInteger(1,key.x);
        }
        catch( Exception e )
        {
            throw new QbException(280,"Error decoding key: password was incorrect.");
        }

        setPassword(password);
    }
}
