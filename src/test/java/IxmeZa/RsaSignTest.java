package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;

import org.junit.Test;

/** RsaCipher PKCS#1 v1.5 signatures with a JDK key, checked against java.security.Signature. */
public class RsaSignTest
{
	private static byte[] unsigned(BigInteger v)
	{
		return RandomBytes.toUnsignedBytes(v);
	}

	@Test
	public void signsAndVerifies() throws Exception
	{
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair kp = g.generateKeyPair();
		RSAPrivateCrtKey k = (RSAPrivateCrtKey) kp.getPrivate();
		RsaKeyParams2 params = new RsaKeyParams2();
		params.modulus = unsigned(k.getModulus());
		params.publicExponent = unsigned(k.getPublicExponent());
		params.privateExponent = unsigned(k.getPrivateExponent());
		params.primeP = unsigned(k.getPrimeP());
		params.primeQ = unsigned(k.getPrimeQ());
		RsaCipher rsa = new RsaCipher();
		rsa.setKey(params);

		byte[] message = "The quick brown fox".getBytes(StandardCharsets.US_ASCII);
		byte[] sig = rsa.sign(message, "SHA256");

		// PKCS#1 v1.5 is deterministic: the JDK makes the same signature
		Signature jdk = Signature.getInstance("SHA256withRSA");
		jdk.initSign(k);
		jdk.update(message);
		assertArrayEquals(jdk.sign(), sig);

		assertTrue(rsa.verify(message, new Sha256Digest(), sig));
		message[0] ^= 1;
		assertFalse(rsa.verify(message, "SHA256", sig));
	}
}
