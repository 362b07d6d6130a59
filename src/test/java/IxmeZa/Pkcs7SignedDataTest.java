package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A PKCS#7 signed-data blob made by `openssl smime -sign -outform DER` (skipped when openssl is
 * not installed), parsed with Pkcs7Parser: content, certificate, signer and its signature; and a
 * sequence with an optional block encoded and decoded again.
 */
public class Pkcs7SignedDataTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private int openssl(File dir, String... args) throws Exception
	{
		String[] cmd = new String[args.length + 1];
		cmd[0] = "openssl";
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		return p.waitFor();
	}

	private static byte[] encode(Asn1Node node)
	{
		DerStream out = new DerStream();
		node.encode(out);
		return out.toByteArray();
	}

	@Test
	public void parsesOpensslSignedData() throws Exception
	{
		File dir = tmp.getRoot();
		boolean haveOpenssl;
		try
		{
			haveOpenssl = openssl(dir, "version") == 0;
		}
		catch (java.io.IOException e)
		{
			haveOpenssl = false;
		}
		Assume.assumeTrue("openssl not installed", haveOpenssl);
		byte[] message = "Hello, signed world.\r\n".getBytes(StandardCharsets.US_ASCII);
		Files.write(new File(dir, "msg.txt").toPath(), message);
		assertEquals(0, openssl(dir, "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "k.pem",
				"-out", "c.pem", "-subj", "/CN=Pkcs7 Test", "-days", "2"));
		assertEquals(0, openssl(dir, "smime", "-sign", "-binary", "-nodetach", "-md", "sha256", "-in", "msg.txt",
				"-signer", "c.pem", "-inkey", "k.pem", "-outform", "DER", "-out", "s.p7s"));
		byte[] blob = Files.readAllBytes(new File(dir, "s.p7s").toPath());
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Files.readAllBytes(new File(dir, "c.pem").toPath())));

		final ByteArrayOutputStream content = new ByteArrayOutputStream();
		Pkcs7Parser parser = new Pkcs7Parser(new ByteWriter2()
		{
			public void write(byte[] buf, int off, int len)
			{
				content.write(buf, off, len);
			}
		});
		int end = parser.decode(blob, 0);
		assertTrue(parser.decoded);
		assertEquals(blob.length, end);
		assertEquals("1.2.840.113549.1.7.2", parser.transactionParser.oid);
		assertArrayEquals(message, content.toByteArray());

		SignedData signed = (SignedData) parser.contentReader.innerStream;
		assertEquals(1, signed.version.value);
		assertEquals("2.16.840.1.101.3.4.2.1", signed.digestAlgorithms.getAlgorithm(0).algorithm.oid);
		assertEquals(1, signed.certificates.elements.size());
		assertArrayEquals(cert.getEncoded(), encode((Asn1Node) signed.certificates.elements.get(0)));

		assertEquals(1, signed.signerInfos.elements.size());
		CertificateSequence signer = (CertificateSequence) signed.signerInfos.elements.get(0);
		assertEquals(cert.getSerialNumber(), new BigInteger(signer.serialField.serial.content));
		assertArrayEquals(cert.getIssuerX500Principal().getEncoded(), encode(signer.serialField.issuer));
		assertEquals("2.16.840.1.101.3.4.2.1", signer.signatureField.algorithm.oid);
		assertTrue(signer.optionalFirst.isPresent());

		// The signature covers the signed attributes encoded as a SET (tag 0x31 for the [0])
		signer.optionalFirst.setTag(0x31);
		Signature verifier = Signature.getInstance("SHA256withRSA");
		verifier.initVerify(cert.getPublicKey());
		verifier.update(encode(signer.optionalFirst));
		assertTrue(verifier.verify(signer.validityField.content));

		// Re-encoding the parsed structure gives back the DER blob
		assertArrayEquals(blob, encode(parser));
	}

	@Test
	public void optionalBlocksAreEncodedInsideTheirSequence()
	{
		CreditMemoSegmentCodec memo = new CreditMemoSegmentCodec();
		memo.header.setPresent(false);
		for (Asn1Node block : new Asn1Node[] { memo.nameBlock, memo.flagBlock, memo.dateBlock.encoder, memo.amountBlock,
			memo.noteBlock.encoder, memo.lineBlock })
		{
			block.tag = 4;
			block.content = new byte[] { 1 };
		}
		for (Asn1Node block : new Asn1Node[] { memo.block161, memo.block162, memo.block163 })
		{
			block.setPresent(true);
			block.content = new byte[] { 2 };
		}
		byte[] der = encode(memo);

		CreditMemoSegmentCodec back = new CreditMemoSegmentCodec();
		assertEquals(der.length, back.decode(der, 0));
		assertTrue(back.decoded && back.block163.isPresent());
		assertArrayEquals(new byte[] { 2 }, back.block163.content);
	}
}
