/*
 * Holds DSA key components as big integers and turns them into JCA public and private keys through
 * a KeyFactory. If only the private value is known, the public value is derived first. Subclasses
 * fill the fields, then call buildKeys.
 */
package IxmeZa;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

abstract class DsaKeyBase2 extends AbstractKeyPair implements DsaKey {

	protected BigInteger privateValue;
	protected BigInteger prime;
	protected BigInteger subprime;
	protected BigInteger base;
	protected BigInteger publicValue;
	
	protected DsaKeyBase2() {
		keyType = 2;
		privateValue = null;
		prime = null;
		subprime = null;
		base = null;
		publicValue = null;
	}
	
	/**
	 * Requires p, q and g and at least one of x or y. A missing y is computed as g^x mod p, so
	 * g=2, x=3, p=11 gives 8. Any KeyFactory failure is rethrown as code 280, without its cause.
	 */
	protected void buildKeys(String provider) {
		if (prime == null || subprime == null || base == null) {
			throw new ProviderException(280, "DSA key data is missing one or more parameters.");
		}
		if (publicValue == null && privateValue == null) {
			throw new ProviderException(280, "DSA key data contained no public or private values.");
		}
		if (publicValue == null) {
			publicValue = base.modPow(privateValue, prime);
		}
		try {
			KeyFactory keyGen = getKeyFactory("DSA", provider);
			if (publicValue != null) {
				publicKey = keyGen.generatePublic(new DSAPublicKeySpec(publicValue, prime, subprime, base));
			}
			if (privateValue != null) {
				privateKey = keyGen.generatePrivate(new DSAPrivateKeySpec(privateValue, prime, subprime, base));
			}
		} catch (Exception ex) {
			throw new ProviderException(280, "Could not validate DSA key data.");
		}
	}
}
