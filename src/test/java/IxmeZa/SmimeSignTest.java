package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An S/MIME multipart/signed message built by SmimeSignedStream over DigestVerifyingInputStream
 * with a keytool PKCS#12 key: the MIC header, and the detached signature's messageDigest
 * attribute and RSA signature checked with the JDK.
 */
public class SmimeSignTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static byte[] encode(Asn1Node node)
	{
		DerStream out = new DerStream();
		node.encode(out);
		return out.toByteArray();
	}

	@Test
	public void signsMessageAndReportsMic() throws Exception
	{
		File store = tmp.newFile("s.p12");
		store.delete();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
			"-keysize", "2048", "-alias", "signer", "-dname", "CN=Smime Signer, O=Example, C=US", "-validity", "2",
			"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret1").redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		Certificate signer = new Certificate(3, Files.readAllBytes(store.toPath()), "secret1", "Smime Signer", new byte[0]);
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(signer.getEncoded()));

		byte[] body = "Hello, AS2 partner.\r\nSecond line.\r\n".getBytes(StandardCharsets.US_ASCII);
		DigestVerifyingInputStream content = new DigestVerifyingInputStream(new ByteArrayInputStream(body),
				"Content-Type: text/plain", 4);
		SmimeSignedStream smime = new SmimeSignedStream(content, "b1", false, true, true, true, 4, signer, null);
		// read(byte[]) reports the end with 0, not -1
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[1000];
		for (int n; (n = smime.read(chunk)) > 0;)
			out.write(chunk, 0, n);
		String message = new String(out.toByteArray(), StandardCharsets.US_ASCII);

		// The signed part is everything between the first boundary line and the CRLF before the next
		assertTrue(message.startsWith("--b1\r\n"));
		int partEnd = message.indexOf("\r\n--b1\r\n");
		byte[] part = message.substring(6, partEnd).getBytes(StandardCharsets.US_ASCII);
		assertEquals("Content-Type: text/plain\r\n\r\n" + new String(body, StandardCharsets.US_ASCII),
				new String(part, StandardCharsets.US_ASCII));
		byte[] mic = MessageDigest.getInstance("SHA-256").digest(part);
		assertArrayEquals(mic, content.getDigest());
		assertEquals(Base64.getEncoder().encodeToString(mic) + ", sha-256\r\n", content.getMicHeader());

		// The detached signature part
		String sigPart = message.substring(partEnd + 8);
		assertTrue(sigPart.startsWith("Content-Type: application/pkcs7-signature;"));
		assertTrue(message.endsWith("--b1--\r\n"));
		String b64 = sigPart.substring(sigPart.indexOf("\r\n\r\n") + 4, sigPart.lastIndexOf("--b1--"));
		byte[] der = Base64.getMimeDecoder().decode(b64.trim());

		Pkcs7Parser parser = new Pkcs7Parser(null);
		parser.decode(der, 0);
		assertTrue(parser.decoded);
		SignedData signed = (SignedData) parser.contentReader.innerStream;
		assertArrayEquals(cert.getEncoded(), encode((Asn1Node) signed.certificates.elements.get(0)));
		CertificateSequence info = (CertificateSequence) signed.signerInfos.elements.get(0);
		assertEquals(cert.getSerialNumber(), new java.math.BigInteger(info.serialField.serial.content));

		// The messageDigest attribute holds the MIC; the RSA signature covers the attribute SET
		boolean digestFound = false;
		for (Object o : info.optionalFirst.elements)
		{
			AttributeValue attr = (AttributeValue) o;
			if (attr.type.value.equals("1.2.840.113549.1.9.4"))
			{
				Asn1Node value = (Asn1Node) attr.values.elements.get(0);
				assertArrayEquals(mic, value.content);
				digestFound = true;
			}
		}
		assertTrue(digestFound);
		info.optionalFirst.setTag(0x31);
		Signature verifier = Signature.getInstance("SHA256withRSA");
		verifier.initVerify(cert.getPublicKey());
		verifier.update(encode(info.optionalFirst));
		assertTrue(verifier.verify(info.validityField.content));
	}
}
