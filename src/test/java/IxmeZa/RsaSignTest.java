package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * RsaCipher PKCS#1 v1.5 signatures with a JDK key, checked against java.security.Signature, and
 * RandomBytes.signData with an RSA key (checked by openssl) and a DSA key (by the JDK).
 */
public class RsaSignTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static byte[] unsigned(BigInteger v)
	{
		return RandomBytes.toUnsignedBytes(v);
	}

	private static RsaKeyParams2 params(RSAPrivateCrtKey k)
	{
		RsaKeyParams2 params = new RsaKeyParams2();
		params.modulus = unsigned(k.getModulus());
		params.publicExponent = unsigned(k.getPublicExponent());
		params.privateExponent = unsigned(k.getPrivateExponent());
		params.primeP = unsigned(k.getPrimeP());
		params.primeQ = unsigned(k.getPrimeQ());
		return params;
	}

	@Test
	public void signsAndVerifies() throws Exception
	{
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair kp = g.generateKeyPair();
		RSAPrivateCrtKey k = (RSAPrivateCrtKey) kp.getPrivate();
		RsaCipher rsa = new RsaCipher();
		rsa.setKey(params(k));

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

	@Test
	public void aSecondKeyWithoutPrimesSignsWithThatKey() throws Exception
	{
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		RSAPrivateCrtKey first = (RSAPrivateCrtKey) g.generateKeyPair().getPrivate();
		RSAPrivateCrtKey second = (RSAPrivateCrtKey) g.generateKeyPair().getPrivate();
		RsaCipher rsa = new RsaCipher();
		rsa.setKey(params(first));
		RsaKeyParams2 plain = new RsaKeyParams2(); // modulus and exponents only
		plain.modulus = unsigned(second.getModulus());
		plain.publicExponent = unsigned(second.getPublicExponent());
		plain.privateExponent = unsigned(second.getPrivateExponent());
		rsa.setKey(plain);

		byte[] message = "The quick brown fox".getBytes(StandardCharsets.US_ASCII);
		Signature jdk = Signature.getInstance("SHA256withRSA");
		jdk.initSign(second);
		jdk.update(message);
		assertArrayEquals(jdk.sign(), rsa.sign(message, "SHA256"));
	}

	@Test
	public void signDataWithRsaAndDsaKeys() throws Exception
	{
		byte[] message = "The quick brown fox".getBytes(StandardCharsets.US_ASCII);
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair kp = g.generateKeyPair();
		File data = tmp.newFile("data");
		File sig = tmp.newFile("sig");
		File pub = tmp.newFile("pub.pem");
		Files.write(data.toPath(), message);
		Files.write(sig.toPath(), RandomBytes.signData(params((RSAPrivateCrtKey) kp.getPrivate()), message, "SHA256"));
		Files.write(pub.toPath(), ("-----BEGIN PUBLIC KEY-----\n"
			+ Base64.getMimeEncoder().encodeToString(kp.getPublic().getEncoded())
			+ "\n-----END PUBLIC KEY-----\n").getBytes(StandardCharsets.US_ASCII));
		Process p = new ProcessBuilder("openssl", "dgst", "-sha256", "-verify", pub.getPath(), "-signature", sig.getPath(),
			data.getPath()).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());

		// DSA with a 2048-bit key takes any hash the signer computes
		g = KeyPairGenerator.getInstance("DSA");
		g.initialize(2048);
		kp = g.generateKeyPair();
		for (String hash : new String[] { "SHA1", "SHA256", "SHA512" })
		{
			byte[] dsaSig = RandomBytes.signData(new DsaPrivateKey(kp.getPrivate().getEncoded(), ""), message, hash);
			Signature jdk = Signature.getInstance(hash + "withDSA");
			jdk.initVerify(kp.getPublic());
			jdk.update(message);
			assertTrue(hash, jdk.verify(dsaSig));
		}
	}
}
