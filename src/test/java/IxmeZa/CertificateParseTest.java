package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A PEM certificate made by keytool: subject, issuer and public key through KeyStoreEntry, and the
 * extended key usage extension decoded with ExtendedKeyUsageExt.
 */
public class CertificateParseTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void keytool(String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + "/bin/keytool");
		for (String a : args)
			cmd.add(a);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
	}

	@Test
	public void parsesSubjectExtensionsAndPublicKey() throws Exception
	{
		File store = tmp.newFile("c.p12");
		store.delete();
		File pem = tmp.newFile("c.pem");
		keytool("-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "c", "-dname", "CN=www.example.com, O=Example",
			"-ext", "EKU=serverAuth,clientAuth", "-ext", "SAN=dns:www.example.com", "-validity", "2", "-storetype", "PKCS12",
			"-keystore", store.getPath(), "-storepass", "changeit");
		keytool("-exportcert", "-rfc", "-alias", "c", "-keystore", store.getPath(), "-storepass", "changeit", "-file", pem.getPath());

		KeyStoreEntry entry = new KeyStoreEntry(Files.readAllBytes(pem.toPath()));
		assertEquals("CN=www.example.com,O=Example", entry.getSubject());
		assertEquals(entry.getSubject(), entry.getIssuer());
		assertEquals("RSA", entry.getPublicKeyAlgorithm());
		assertEquals(2048, ((java.security.interfaces.RSAPublicKey) entry.getPublicKey()).getModulus().bitLength());
		assertTrue(new String(entry.getEncodedCertificate(), "US-ASCII").startsWith("-----BEGIN CERTIFICATE-----"));

		X509Certificate cert = (X509Certificate) entry.getCertificateChain()[0];
		// getExtensionValue wraps the extension value in an OCTET STRING
		byte[] value = new DerStream(cert.getExtensionValue("2.5.29.37")).readContent();
		ExtendedKeyUsageExt eku = new ExtendedKeyUsageExt();
		eku.decode(new DerStream(value));
		assertEquals(2, eku.purposes.size());
		assertEquals("1.3.6.1.5.5.7.3.1", ((StringRecord) eku.purposes.get(0)).value);
		assertEquals("1.3.6.1.5.5.7.3.2", ((StringRecord) eku.purposes.get(1)).value);
	}
}
