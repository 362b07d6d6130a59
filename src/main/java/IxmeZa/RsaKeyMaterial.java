/*
 * Holds RSA key numbers and turns them into JCA keys. initKeys requires a modulus and an exponent.
 * It builds the public key when the public exponent exists, and the private key in CRT form when
 * the public exponent and both primes exist, otherwise from modulus and private exponent only.
 */
package IxmeZa;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * A class for representing an RSA key pair
 */
abstract class RsaKeyMaterial extends AbstractKeyPair
{
    // modulus is in both public and private key
    protected BigInteger modulus = null;

    // public fields
    protected BigInteger publicExponent = null;

    // private fields
    protected BigInteger privateExponent = null;
    protected BigInteger prime1 = null;
    protected BigInteger prime2 = null;
    protected BigInteger exponent1 = null;
    protected BigInteger exponent2 = null;
    protected BigInteger coefficient = null;

	/**
	 * Builds the public and/or private key from the key data.
	 * 
	 * @throws KeyDataException 
	 */
	protected void initKeys(String provider) throws KeyDataException
	{
		// Both checks use error 280, as does any failure inside the try below.
		if(modulus == null)
			throw new KeyDataException(280,"RSA key data contained no modulus.");
		if(this.publicExponent == null && this.privateExponent == null)
			throw new KeyDataException(280,"RSA key data contained no public or private values.");
			
		try
		{
	    	KeyFactory keyFactory = getKeyFactory("RSA", provider);
	    	
    		if(publicExponent != null)
				publicKey = keyFactory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
				
			if(privateExponent != null)
			{
				if(publicExponent == null || prime1 == null || prime2 == null)
					privateKey = keyFactory.generatePrivate(new RSAPrivateKeySpec(modulus, privateExponent));
				else
				{
					// Missing CRT values are derived; with p = 11, q = 13 and d = 103, exponent1 =
					// 103 mod 10 = 3, exponent2 = 103 mod 12 = 7 and coefficient = 6, since 13 × 6
					// = 78 = 7 × 11 + 1.
					if(exponent1 == null)
						exponent1 = this.privateExponent.mod(prime1.subtract(BigInteger.ONE));
					if(exponent2 == null)
				    	exponent2 = privateExponent.mod(prime2.subtract(BigInteger.ONE));
			    	if(coefficient == null)
						coefficient = prime2.modInverse(prime1);
					privateKey = keyFactory.generatePrivate(new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent, prime1, prime2, exponent1, exponent2,coefficient));
				}
			}
		}
		catch(Exception e)
		{
			// Any exception, including one from getKeyFactory, becomes this single
			// KeyDataException.
			throw new KeyDataException(280,"Could not validate RSA key data.");
		}			
	}
    
    /**
     * Builds the keys once a decoder has set the numbers; the decoders pass on the crypto
     * provider name as their second argument (empty: the default provider).
     */
    protected void applyPassword(String provider)
    {
        initKeys(provider);
    }

    /**
     *Default Constructor.  Sets the key type.
     */
    protected RsaKeyMaterial()
    {
        super();
        keyType = 1;
    }

	/**
	 * Return the bit size of the key
	 */
	@Override
	public int getKeySize()	
	{
		// Bit length of the modulus, for example 8 for 143, or 0 before a modulus is set.
		return (modulus != null ? modulus.bitLength() : 0);
	}	
   
}
