package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

/**
 * XML Signature: a document written with XmlWriter is signed with an enveloped signature, loaded
 * back and checked, and a changed document fails; SignedXmlNormalizer finds the Signature element. XML Encryption: an element encrypted with AES
 * is written as EncryptedData, parsed back and decrypted.
 */
public class XmlSignatureTest
{
	private static String order(String item, XmlSignature signature, boolean enveloped)
	{
		XmlWriter writer = new XmlWriter(null, new Object());
		writer.setIndentString(" ");
		writer.writeStartDocument("1.0", true, false);
		writer.writeStartElement("o:order", "urn:orders");
		writer.writeAttribute("id", "", "7");
		writer.writeElementString("o:item", "urn:orders", item);
		writer.writeElementString("o:note", "urn:orders", "paid");
		writer.writeEndElement();
		signature.writeSignature(writer, enveloped, true, true);
		return writer.getText();
	}

	@Test
	public void signAndVerify()
	{
		XmlSignature signature = new XmlSignature();
		signature.setCanonicalization("ENVELOPED");
		signature.setDigestAlgorithm("SHA256");
		String signed = order("pen & ink", signature, true);
		assertTrue(signed, signed.contains("<DigestValue>"));

		XmlSignature loaded = new XmlSignature();
		loaded.loadSignature(signed, true);
		assertEquals(44, loaded.getDigestValue().length());
		// The same content signed again gives the same digest.
		XmlSignature again = new XmlSignature();
		again.setCanonicalization("ENVELOPED");
		again.setDigestAlgorithm("SHA256");
		XmlSignature reloaded = new XmlSignature();
		reloaded.loadSignature(order("pen & ink", again, true), true);
		assertEquals(loaded.getDigestValue(), reloaded.getDigestValue());

		// The Signature element found in the document, taken alone, carries the same digest.
		SignedXmlNormalizer normalizer = new SignedXmlNormalizer();
		normalizer.setInput(signed);
		StringList found = new StringList();
		normalizer.findSignatureElements(found);
		assertEquals(1, found.size());
		XmlSignature alone = new XmlSignature();
		alone.loadSignature(found.get(0), true);
		assertEquals(loaded.getDigestValue(), alone.getDigestValue());

		try
		{
			new XmlSignature().loadSignature(signed.replace("pen", "pin"), true);
			fail("a changed document must not verify");
		}
		catch (CryptoException expected)
		{
		}
		// Only the signed path counts: with "/order/item" signed, a changed note still verifies.
		XmlSignature part = new XmlSignature();
		part.setPath("/order/item");
		part.setCanonicalization("ENVELOPED,EXC-C14N");
		part.setInclusiveNamespaces(",o");
		String partSigned = order("pen", part, true);
		new XmlSignature().loadSignature(partSigned.replace("paid", "open"), true);
		try
		{
			new XmlSignature().loadSignature(partSigned.replace(">pen<", ">pin<"), true);
			fail("a changed signed element must not verify");
		}
		catch (CryptoException expected)
		{
		}
	}

	@Test
	public void encryptAndDecryptElement() throws Exception
	{
		byte[] key = SymmetricCipherTest.bytes(16, 3);
		byte[] iv = SymmetricCipherTest.bytes(16, 9);
		byte[] plain = "<card><number>4111</number></card>".getBytes(StandardCharsets.UTF_8);
		SymmetricCipher aes = SymmetricCipher.getInstance("AES");
		aes.setKey(key);
		aes.setIv(iv);
		aes.setMode(1);
		aes.setPadding(5);
		byte[] encrypted = aes.createEncryptor().doFinal(plain, 0, plain.length);
		byte[] ivAndCipher = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, ivAndCipher, 0, iv.length);
		System.arraycopy(encrypted, 0, ivAndCipher, iv.length, encrypted.length);

		XmlEncryptedData data = new XmlEncryptedData();
		data.id.set("d1");
		data.type.set("http://www.w3.org/2001/04/xmlenc#Element");
		data.algorithm.set("http://www.w3.org/2001/04/xmlenc#aes128-cbc");
		data.encryptionProperties.firstValue.set("order key");
		data.cipherValue.set(Base64.getEncoder().encodeToString(ivAndCipher));
		ByteBuilder xml = new ByteBuilder();
		data.writeElement(xml);

		XmlEncryptedData read = new XmlEncryptedData();
		read.parseElement(xml.getValue(), false);
		assertEquals("d1", read.id.getValue());
		assertEquals("http://www.w3.org/2001/04/xmlenc#aes128-cbc", read.algorithm.getValue());
		assertEquals("order key", read.encryptionProperties.firstValue.getValue());
		assertEquals(1, read.encryptionProperties.mode);
		// CipherStreamDecoder takes the Base64 text in pieces: IV first, then the blocks.
		CipherStreamDecoder decoder = new CipherStreamDecoder();
		XmlNamespaceStack out = new XmlNamespaceStack();
		ByteBuffer keyData = new ByteBuffer();
		keyData.set(key);
		decoder.init(out, keyData, "AES128");
		String text = read.cipherValue.getValue();
		for (int i = 0; i < text.length(); i += 7)
			decoder.processText(text.substring(i, Math.min(i + 7, text.length())));
		decoder.finish();
		assertEquals(new String(plain, StandardCharsets.UTF_8), out.getText());

		// An EncryptedKey keeps its data references, and without CipherValue parsing fails.
		XmlEncryptedData key2 = new XmlEncryptedData();
		key2.parseElement("<EncryptedKey xmlns='http://www.w3.org/2001/04/xmlenc#'><EncryptionMethod Algorithm='rsa'/>"
				+ "<CipherData><CipherValue>AAAA</CipherValue></CipherData><ReferenceList><DataReference URI='#d1'/>"
				+ "</ReferenceList></EncryptedKey>", true);
		assertEquals("d1", key2.references.get(0));
		try
		{
			new XmlEncryptedData().parseElement("<EncryptedData><EncryptionMethod Algorithm='a'/></EncryptedData>", false);
			fail("CipherValue is required");
		}
		catch (PathException expected)
		{
		}
	}

	@Test
	public void insertEncryptedKeys()
	{
		XmlEncryptedData key = new XmlEncryptedData();
		key.isKey = true;
		key.algorithm.set("http://www.w3.org/2001/04/xmlenc#rsa-1_5");
		key.cipherValue.set("AAAA");
		key.references.add("d1");
		ByteBuilder markup = new ByteBuilder();
		key.writeElement(markup);
		String k = markup.getValue();
		StringList contents = new StringList();
		contents.add(k);
		StringList paths = new StringList();
		paths.add("/order/item");
		String doc = "<order><item>pen</item><note>paid</note><item/></order>";

		// Each element at the path gets the key as its last child.
		EncryptedKeyWriter writer = new EncryptedKeyWriter();
		writer.setSpec(new LogSpec(3));
		writer.setInput(doc);
		XmlNamespaceStack out = new XmlNamespaceStack();
		writer.writeEncryptedKeys(out, contents, paths);
		assertEquals("<order><item>pen" + k + "</item><note>paid</note><item>" + k + "</item></order>", out.getText());
		XmlEncryptedData read = new XmlEncryptedData();
		read.parseElement(out.getText().substring(out.getText().indexOf("<EncryptedKey"), out.getText().indexOf("</item>")), true);
		assertEquals("d1", read.references.get(0));

		// At "/" the key goes in once, below the root.
		paths.set(0, "/");
		EncryptedKeyWriter rootWriter = new EncryptedKeyWriter();
		rootWriter.setInput(doc);
		XmlNamespaceStack rootOut = new XmlNamespaceStack();
		rootWriter.writeEncryptedKeys(rootOut, contents, paths);
		assertEquals("<order><item>pen</item><note>paid</note><item></item>" + k + "</order>", rootOut.getText());
	}
}
