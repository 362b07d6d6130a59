/*
 * Holds RSA key components and builds JCA keys through a KeyFactory. The public key comes from the
 * modulus and public exponent. The private key is built in plain form, or in CRT form when the
 * public exponent and both primes are known. Subclasses set the fields, then call buildKeys.
 */
package IxmeZa;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

abstract class RsaKeyBase extends KeyPairBase {
	
	protected BigInteger modulus;
	protected BigInteger publicExponent;
	protected BigInteger privateExponent;
	protected BigInteger primeP;
	protected BigInteger primeQ;
	protected BigInteger primeExponentP;
	protected BigInteger primeExponentQ;
	protected BigInteger crtCoefficient;
	
	protected RsaKeyBase() {
		keyType = 1;
		modulus = null;
		publicExponent = null;
		privateExponent = null;
		primeP = null;
		primeQ = null;
		primeExponentP = null;
		primeExponentQ = null;
		crtCoefficient = null;
	}
	
	/**
	 * A modulus and at least one exponent are required. In CRT form, missing values are derived as
	 * dP = d mod (p-1), dQ = d mod (q-1) and qInv = q^-1 mod p. For p=5, q=11 and d=27 that gives
	 * dP=3, dQ=7 and qInv=1. Any failure, including a failed modInverse, becomes code 280.
	 */
	protected void buildKeys(String provider) throws PosException {
		if (modulus == null) {
			throw new PosException(280, "RSA key data contained no modulus.");
		}
		if (publicExponent == null && privateExponent == null) {
			throw new PosException(280, "RSA key data contained no public or private values.");
		}
		try {
			KeyFactory keyGen = getKeyFactory("RSA", provider);
			if (publicExponent != null) {
				publicKey = keyGen.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
			}
			if (privateExponent != null) {
				if (publicExponent == null || primeP == null || primeQ == null) {
					privateKey = keyGen.generatePrivate(new RSAPrivateKeySpec(modulus, privateExponent));
				} else {
					if (primeExponentP == null) {
						primeExponentP = (privateExponent).mod(primeP.subtract(BigInteger.ONE));
					}
					if (primeExponentQ == null) {
						primeExponentQ = (privateExponent).mod(primeQ.subtract(BigInteger.ONE));
					}
					if (crtCoefficient == null) {
						crtCoefficient = (primeQ).modInverse(primeP);
					}
					
					privateKey = keyGen.generatePrivate(new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient));
				}
			}
		} catch (Exception ex) {
			throw new PosException(280, "Could not validate RSA key data.");
		}
	}
	
	@Override
	public int getKeySize() {
		// Returns the modulus bit length, so a modulus of 55 (binary 110111) reports 6. With no
		// modulus it returns 0.
		return (modulus != null) ? modulus.bitLength() : 0;
	}
}
