package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A PKCS#12 store made by keytool, read through KeyStoreEntry (store type 3: the store's bytes). */
public class Pkcs12StoreTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsChainAndPrivateKey() throws Exception
	{
		File store = tmp.newFile("t.p12");
		store.delete();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
			"-keysize", "2048", "-alias", "signer", "-dname", "CN=Test Signer, O=Example, C=US", "-validity", "2",
			"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret1").redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());

		KeyStoreEntry entry = new KeyStoreEntry(3, Files.readAllBytes(store.toPath()), "secret1", "Test Signer");
		Certificate[] chain = entry.getCertificateChain();
		assertEquals(1, chain.length);
		X509Certificate cert = (X509Certificate) chain[0];
		assertEquals("CN=Test Signer,O=Example,C=US", entry.getSubject());
		assertEquals(entry.getSubject(), entry.getIssuer());
		assertEquals(cert.getSerialNumber().toString(16).toUpperCase(), entry.getSerialNumber());
		assertTrue(entry.hasPrivateKey());
		assertEquals(1, entry.getKeyAlgorithm());

		// the private key belongs to the certificate
		byte[] data = "message".getBytes(StandardCharsets.US_ASCII);
		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(entry.getPrivateKey());
		s.update(data);
		byte[] sig = s.sign();
		s.initVerify(cert);
		s.update(data);
		assertTrue(s.verify(sig));
	}
}
