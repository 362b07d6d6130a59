package IxmeZa;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;

import javax.crypto.Cipher;

/** RSA private-key operation on prepared data (a DigestInfo), through the JCA. */
class RsaSigner
{
	/**
	 * Signs data with key. With padded, the data gets PKCS#1 v1.5 block type 1 padding (the
	 * signature of a DigestInfo); without, data is a full-length block for the raw RSA operation.
	 * provider names a JCA provider; null or empty uses the default one.
	 */
	public static byte[] sign( byte[] data, PrivateKey key, String provider, boolean padded )
	{
		boolean byName = provider != null && provider.length() > 0;
		try
		{
			if ( padded )
			{
				Signature signer = byName ? Signature.getInstance( "NONEwithRSA", provider ) : Signature.getInstance( "NONEwithRSA" );
				signer.initSign( key );
				signer.update( data );
				return signer.sign();
			}
			Cipher rsa = byName ? Cipher.getInstance( "RSA/ECB/NoPadding", provider ) : Cipher.getInstance( "RSA/ECB/NoPadding" );
			rsa.init( Cipher.ENCRYPT_MODE, key );
			return rsa.doFinal( data );
		}
		catch ( GeneralSecurityException e )
		{
			throw new AuthenticationException( e, 220, "Unable to sign: " + e.getMessage() );
		}
	}
}
