package IxmeZa;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * Base class for RSA public/private key holder classes.
 */
abstract class RsaKeyBase extends AbstractKeyPair {
	
	/**
	 * The modulus.
	 */
    protected BigInteger modulus = null;
	
	/**
	 * The public exponent.
	 */
    protected BigInteger publicExponent = null;
	
	/**
	 * The private exponent.
	 */
   protected BigInteger privateExponent = null;

	/**
	 * Prime P for CRT params set
	 */
   protected BigInteger primeP = null;
		
	/**
	 * Prime Q for CRT params set
	 */
   protected  BigInteger primeQ = null;

	
	/**
	 * Exponent for prime P for CRT params set
	 */
   protected BigInteger primeExponentP = null;
	
	/**
	 * Exponent for prime Q for CRT params set
	 */
   protected BigInteger primeExponentQ = null;

	
	
	/**
	 * CRT coefficient for CRT params set
	 */
   protected BigInteger crtCoefficient = null;

	
	/**
	 * Constructor.
	 */
    protected RsaKeyBase() {
    	keyType = 0x1;
	}

	

	/**
	 * Builds the public and private keys from the key data.
	 * @param cryptoProvider The crypto provider name.
	 */
    protected void buildKeys(String cryptoProvider) throws AuthenticationException {
		
		if ( modulus == null )
			throw new AuthenticationException(280, "RSA key data contained no modulus.");
		else if ( publicExponent == null && privateExponent == null )
			throw new AuthenticationException(280, "RSA key data contained no public or private values.");
		
		try {
		    KeyFactory rsaFactory = getKeyFactory("RSA", cryptoProvider);
			if ( publicExponent != null)
		    	publicKey = rsaFactory.generatePublic(
		    		new RSAPublicKeySpec(modulus, publicExponent));
			
			if ( privateExponent != null ) {
		    	if ( publicExponent != null && primeP != null && primeQ != null ) { 
		    		
		    		// derive any missing CRT values
					if ( primeExponentP == null)
		    			primeExponentP =  privateExponent.mod(primeP.subtract(java.math.BigInteger.ONE));
		    		if ( primeExponentQ == null)
		    			primeExponentQ = privateExponent.mod(primeQ.subtract(java.math.BigInteger.ONE));
		
		    		if ( crtCoefficient == null)
		        		crtCoefficient = primeQ.modInverse(primeP);
		    		
					privateKey = rsaFactory.generatePrivate( 
							new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent, primeP,
												    primeQ, primeExponentP, primeExponentQ, crtCoefficient));
					
		    	} else {
		    		privateKey = rsaFactory.generatePrivate( new RSAPrivateKeySpec(modulus, privateExponent));
		    	}
			}
		} catch ( Exception e )	{
			throw new AuthenticationException(280, "Could not validate RSA key data.");
		}
	}
	
	/**
	 * Builds the keys once a decoder has set the numbers; the decoders pass on the crypto
	 * provider name as their second argument (empty: the default provider).
	 */
	protected void initialize(String cryptoProvider) {
		buildKeys(cryptoProvider);
	}

	/**
	 * Returns the size of the key, in bits.
	 */
	@Override
	public int getKeySize() {
		return (modulus != null) ? modulus.bitLength() : 0;
	}	



}
