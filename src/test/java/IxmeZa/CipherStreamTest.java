package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The cipher streams: ElGamal through its component (a new key pair, a message there and back,
 * a changed cipher text and a missing key), and the block output stream with PKCS#7 padding
 * whose blocks a callback encrypts (against the JDK's AES/ECB).
 */
public class CipherStreamTest
{
	@Test
	public void elGamalRoundTrip()
	{
		byte[] message = "pay 100 to account 7".getBytes(StandardCharsets.UTF_8);
		ElGamalStreamCipher cipher = new ElGamalStreamCipher(null, null);
		cipher.generateKeyPair();
		cipher.setRecipientKey(cipher.getKey());
		cipher.setInputData(message);
		cipher.encrypt();
		byte[] sealed = cipher.getOutputData();
		assertEquals(2 * 1024 / 8, sealed.length);

		cipher.setInputData(sealed);
		cipher.decrypt();
		assertArrayEquals(message, cipher.getOutputData());

		sealed[sealed.length - 1] ^= 1;
		cipher.setInputData(sealed);
		cipher.decrypt();
		assertFalse(java.util.Arrays.equals(message, cipher.getOutputData()));

		// Base64: each half is encoded on its own, so padding stands in the middle of the text
		cipher.setUseBase64(true);
		cipher.setInputData(message);
		cipher.encrypt();
		cipher.setInputData(cipher.getOutputData());
		cipher.decrypt();
		assertArrayEquals(message, cipher.getOutputData());

		ElGamalStreamCipher empty = new ElGamalStreamCipher(null, null);
		empty.setInputData(message);
		try
		{
			empty.encrypt();
			fail("no recipient key");
		}
		catch (AuthenticationException expected)
		{
			assertEquals(102, expected.getCode());
		}
	}

	@Test
	public void blockOutputStreamPadsAndEncrypts() throws Exception
	{
		byte[] key = SymmetricCipherTest.bytes(16, 5);
		Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		WriteListener encryptInPlace = new WriteListener()
		{
			@Override
			public void writeBlock(byte[] block, int offset, int length)
			{
				try
				{
					aes.doFinal(block, offset, length, block, offset);
				}
				catch (Exception e)
				{
					throw new CryptoException(e.getMessage());
				}
			}
		};
		Cipher reference = Cipher.getInstance("AES/ECB/PKCS5Padding");
		reference.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		for (int length : new int[] { 0, 5, 16, 37 })
		{
			byte[] data = SymmetricCipherTest.bytes(length, 1);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			BlockCipherOutputStream stream = new BlockCipherOutputStream(out, 16, encryptInPlace);
			stream.write(data, 0, Math.min(3, length));
			stream.write(data, Math.min(3, length), length - Math.min(3, length));
			stream.close();
			assertArrayEquals("length " + length, reference.doFinal(data), out.toByteArray());
		}
	}
}
