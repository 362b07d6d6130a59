package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** RSA and DSA keys made by the JDK, decoded from DER (PKCS#8, SPKI) and from PEM. */
public class KeyDecodingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static KeyPair pair(String algorithm, int bits) throws Exception
	{
		KeyPairGenerator g = KeyPairGenerator.getInstance(algorithm);
		g.initialize(bits);
		return g.generateKeyPair();
	}

	@Test
	public void rsaKeysFromDer() throws Exception
	{
		KeyPair kp = pair("RSA", 1024);
		RsaPrivateKeyDer priv = new RsaPrivateKeyDer(kp.getPrivate().getEncoded(), "");
		RSAPrivateCrtKey expected = (RSAPrivateCrtKey) kp.getPrivate();
		RSAPrivateCrtKey got = (RSAPrivateCrtKey) priv.getPrivateKey();
		assertEquals(expected.getPrivateExponent(), got.getPrivateExponent());
		assertEquals(expected.getCrtCoefficient(), got.getCrtCoefficient());
		assertEquals(kp.getPublic(), priv.getPublicKey());
		assertEquals(1024, priv.getKeySize());
		assertEquals(1, priv.getKeyType());

		RsaPrivateKey pub = new RsaPrivateKey(kp.getPublic().getEncoded(), "");
		assertEquals(kp.getPublic(), pub.getPublicKey());
		assertNull(pub.getPrivateKey());
	}

	@Test
	public void dsaPrivateKeyFromDer() throws Exception
	{
		KeyPair kp = pair("DSA", 2048);
		DsaPrivateKey key = new DsaPrivateKey(kp.getPrivate().getEncoded(), "");
		assertEquals(((DSAPrivateKey) kp.getPrivate()).getX(), ((DSAPrivateKey) key.getPrivateKey()).getX());
		// the public value is derived from x and the parameters
		assertEquals(((DSAPublicKey) kp.getPublic()).getY(), ((DSAPublicKey) key.getPublicKey()).getY());
		assertEquals(2048, key.getKeySize());
		assertEquals(2, key.getKeyType());

		Signature s = Signature.getInstance("SHA256withDSA");
		s.initSign(key.getPrivateKey());
		s.update("hello".getBytes(StandardCharsets.US_ASCII));
		byte[] sig = s.sign();
		s.initVerify(kp.getPublic());
		s.update("hello".getBytes(StandardCharsets.US_ASCII));
		assertTrue(s.verify(sig));

		// the same private key from a key blob: p, q, g, y and x, each with a 32-bit length
		DSAPrivateKey x = (DSAPrivateKey) kp.getPrivate();
		BlockWriter blob = new BlockWriter();
		for (java.math.BigInteger n : new java.math.BigInteger[] { x.getParams().getP(), x.getParams().getQ(), x.getParams().getG(),
			((DSAPublicKey) kp.getPublic()).getY(), x.getX() })
		{
			blob.writeInt(n.toByteArray().length);
			blob.writeBytes(n.toByteArray());
		}
		DsaPrivateKey2 fromBlob = new DsaPrivateKey2(new KeyBlobReader(blob.toByteArray()), "");
		assertEquals(x.getX(), ((DSAPrivateKey) fromBlob.getPrivateKey()).getX());
	}

	@Test
	public void rsaKeyFromPem() throws Exception
	{
		File store = tmp.newFile("k.p12");
		store.delete();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
			"-keysize", "2048", "-alias", "k", "-dname", "CN=Pem Key", "-validity", "2", "-storetype", "PKCS12",
			"-keystore", store.getPath(), "-storepass", "changeit").redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
		ks.load(Files.newInputStream(store.toPath()), "changeit".toCharArray());
		java.security.PrivateKey key = (java.security.PrivateKey) ks.getKey("k", "changeit".toCharArray());
		Base64.Encoder b64 = Base64.getMimeEncoder(64, new byte[] { '\n' });
		String pem = "-----BEGIN CERTIFICATE-----\n" + b64.encodeToString(ks.getCertificate("k").getEncoded())
			+ "\n-----END CERTIFICATE-----\n-----BEGIN PRIVATE KEY-----\n" + b64.encodeToString(key.getEncoded())
			+ "\n-----END PRIVATE KEY-----\n";

		KeyStoreEntry entry = new KeyStoreEntry(pem.getBytes(StandardCharsets.US_ASCII));
		assertTrue(entry.hasPrivateKey());
		assertArrayEquals(key.getEncoded(), entry.getPrivateKey().getEncoded());
		assertEquals("CN=Pem Key", entry.getSubject());
	}
}
