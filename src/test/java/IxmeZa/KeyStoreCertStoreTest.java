package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** KeyStoreCertStore over a JKS file made by keytool (type 4), and a PEM certificate (type 7, the base store). */
public class KeyStoreCertStoreTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void keytool(String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + "/bin/keytool");
		for (String a : args)
			cmd.add(a);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
	}

	private void genKey(File store, String alias, String dname) throws Exception
	{
		keytool("-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", alias, "-dname", dname, "-validity", "2",
			"-storetype", "JKS", "-keystore", store.getPath(), "-storepass", "secret1", "-keypass", "secret1");
	}

	@Test
	public void listsFindsAndRemovesCertificates() throws Exception
	{
		File store = tmp.newFile("t.jks");
		store.delete();
		genKey(store, "alice", "CN=Alice Signer, O=Example, C=US");
		genKey(store, "bob", "CN=Bob Server, O=Example, C=US");
		byte[] fileName = store.getPath().getBytes(StandardCharsets.UTF_8);

		KeyStoreCertStore certs = new KeyStoreCertStore();
		certs.open(4, fileName, "secret1");
		final List<String> subjects = new ArrayList<String>();
		certs.enumerate(new CertVisitor()
		{
			public void visit(String subject, String issuer, String serial, String expiry, String hash)
			{
				assertEquals(subject, issuer);
				assertEquals(40, hash.length());
				subjects.add(subject);
			}
		});
		assertEquals(2, subjects.size());
		assertTrue(subjects.contains("CN=Bob Server,O=Example,C=US"));

		X509Certificate bob = certs.findCertificate("bob server", null);
		assertEquals("CN=Bob Server, O=Example, C=US", bob.getSubjectDN().getName());
		assertEquals(bob, certs.findCertificate(null, bob.getEncoded()));
		CertificateInfo info = certs.getCertificateInfo("Alice", null);
		assertEquals("alice", info.getAlias());
		assertEquals(2048, info.getKeySize());
		assertEquals("RSA", certs.getPrivateKey("alice", "secret1").getAlgorithm());
		assertEquals("CN=Alice Signer, O=Example, C=US", certs.getEntries("alice")[0].getSubject().replace(",", ", "));
		try
		{
			certs.findCertificate("carol", null);
			fail();
		}
		catch (ProviderException e)
		{
			assertEquals(272, e.getCode());
		}

		// removal is written back to the file
		certs.removeCertificate("bob");
		KeyStoreCertStore reopened = new KeyStoreCertStore();
		reopened.open(4, fileName, "secret1");
		assertNull(reopened.findAlias("bob"));
		assertEquals("alice", reopened.findAlias("alice"));

		try
		{
			reopened.open(4, fileName, "wrong");
			fail();
		}
		catch (ProviderException e)
		{
			assertEquals(271, e.getCode());
		}
	}

	@Test
	public void opensStoreImageFromPartOfAnArray() throws Exception
	{
		File store = tmp.newFile("r.jks");
		store.delete();
		genKey(store, "alice", "CN=Alice Signer, O=Example, C=US");
		byte[] image = Files.readAllBytes(store.toPath());
		byte[] padded = new byte[image.length + 8];
		System.arraycopy(image, 0, padded, 4, image.length);

		KeyStoreCertStore certs = new KeyStoreCertStore();
		certs.setStoreType(5);
		certs.setPassword("secret1");
		certs.setStoreData(padded, 4, image.length);
		assertEquals("alice", certs.findAlias("alice"));
		assertEquals(image.length, certs.getStoreData().length);
	}

	@Test
	public void readsPemCertificateThroughBaseStore() throws Exception
	{
		File store = tmp.newFile("p.jks");
		store.delete();
		genKey(store, "alice", "CN=Alice Signer, O=Example, C=US");
		File pem = tmp.newFile("alice.pem");
		keytool("-exportcert", "-rfc", "-alias", "alice", "-keystore", store.getPath(), "-storepass", "secret1", "-file", pem.getPath());

		KeyStoreCertStore certs = new KeyStoreCertStore();
		certs.open(7, Files.readAllBytes(pem.toPath()), "");
		assertEquals(1, certs.getEntryCount());
		CertificateInfo info = certs.getCertificateInfo("*", null);
		assertEquals("CN=Alice Signer, O=Example, C=US", info.getSubject());
		assertNotNull(certs.getPublicKey("alice signer", null));
		assertTrue(certs.getPublicKeyPem("*", null).startsWith("-----BEGIN PUBLIC KEY-----"));
		assertFalse(certs.hasPrivateKey(certs.findAlias("Alice")));
		try
		{
			certs.removeCertificate(certs.findAlias("Alice"));
			fail();
		}
		catch (ProviderException e)
		{
			assertEquals(287, e.getCode());
		}
	}

	@Test
	public void decodesTbsCertificateOfStoredCertificate() throws Exception
	{
		File store = tmp.newFile("c.jks");
		store.delete();
		genKey(store, "alice", "CN=Alice Signer, O=Example, C=US");
		KeyStoreCertStore certs = new KeyStoreCertStore();
		certs.open(4, store.getPath().getBytes(StandardCharsets.UTF_8), "secret1");
		X509Certificate cert = certs.findCertificate("alice", null);
		byte[] tbs = cert.getTBSCertificate();

		CompositeBlock block = new CompositeBlock();
		assertEquals(tbs.length, block.decode(tbs, 0));
		assertTrue(block.decoded);
		assertEquals(2, ((HeaderContent) block.headerBlock.innerStream).value);
		assertEquals(cert.getSerialNumber(), new java.math.BigInteger(block.bodyBlock.content));
		assertEquals(3, block.noteBlock.elements.size());
		assertTrue(block.optionalBlock163.isPresent());
		RsaPublicKeyValue key = (RsaPublicKeyValue) block.metaBlock.key;
		assertEquals(((java.security.interfaces.RSAPublicKey) cert.getPublicKey()).getModulus(), new java.math.BigInteger(1, key.modulus.content));
		// a truncated TBSCertificate is not decoded
		CompositeBlock partial = new CompositeBlock();
		partial.decode(java.util.Arrays.copyOf(tbs, tbs.length / 2), 0);
		assertFalse(partial.decoded);
	}
}
