package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.generators.PKCS12ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.junit.Test;

public class KeyDerivationTest
{
	private static final byte[] PASSWORD = "password".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] SALT = "salt".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] SALT8 = { 1, 2, 3, 4, 5, 6, 7, 8 };

	private static byte[] pbkdf2(String hmac, int iterations, int bits) throws Exception
	{
		PbkdfParams p = new PbkdfParams();
		p.setAlgorithm(hmac);
		p.setPassword(PASSWORD);
		p.setSalt(SALT);
		p.setIterations(iterations);
		p.setKeyLength(bits);
		return p.derive();
	}

	@Test
	public void pbkdf2() throws Exception
	{
		// RFC 6070
		assertEquals("0c60c80f961f0e71f3a9b524af6012062fe037a6", DigestTest.hex(pbkdf2("HMACSHA1", 1, 160)));
		assertEquals("ea6c014dc72d6f8ccd1ed92ace1d41f0d8de8957", DigestTest.hex(pbkdf2("HMACSHA1", 2, 160)));
		assertEquals("4b007901b765489abead49d926f721d065a429c1", DigestTest.hex(pbkdf2("HMACSHA1", 4096, 160)));
		// openssl enc -aes-128-cbc -md sha1 -pbkdf2 -iter 3 -k password -S 0102030405060708 -P (key, then iv)
		byte[] key = new byte[16], iv = new byte[16];
		new PbeKeyDeriverTestAccess().deriveHmac(key, iv);
		assertEquals("c8784a233d75737ee04943511ad60ab5", DigestTest.hex(key));
		assertEquals("8febd989e4db1b873aa97c07eb92ef98", DigestTest.hex(iv));
		// more than 255 blocks and another hash, against the JDK
		SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		byte[] jdk = f.generateSecret(new PBEKeySpec("password".toCharArray(), SALT, 2, 257 * 160)).getEncoded();
		assertArrayEquals(jdk, pbkdf2("HMACSHA1", 2, 257 * 160));
		f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
		jdk = f.generateSecret(new PBEKeySpec("password".toCharArray(), SALT, 5, 400)).getEncoded();
		assertArrayEquals(jdk, pbkdf2("HMACSHA256", 5, 400));
		assertArrayEquals(jdk, KeyDerivation.deriveBytes(5, "HmacSHA256", "password", SALT, 50, true));
	}

	/** Runs PbeKeyDeriver the way an "HMAC" cipher name reaches it: PBKDF2 split into key and IV. */
	private static class PbeKeyDeriverTestAccess
	{
		void deriveHmac(byte[] key, byte[] iv) throws Exception
		{
			PbeKeyDeriver d = new PbeKeyDeriver();
			d.setAlgorithm("HMACSHA1");
			d.setPassword("password");
			d.setSalt(SALT8);
			d.deriveKeys(3, key, iv, true);
		}
	}

	@Test
	public void pbkdf1() throws Exception
	{
		// PBKDF1 (RFC 8018): SHA-1 applied 1000 times to password || salt
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		sha1.update(PASSWORD);
		byte[] t = sha1.digest(SALT8);
		for (int i = 1; i < 1000; i++)
			t = sha1.digest(t);
		assertArrayEquals(t, KeyDerivation.deriveBytes(1000, "SHA1", "password", SALT8, 20, true));
		assertArrayEquals(t, PbeKeyDeriver.derive(1000, "SHA1", "password", SALT8, 20, true));

		// openssl enc -aes-256-cbc -md md5 -k password -S 0102030405060708 -P (EVP_BytesToKey, key then iv)
		byte[] key = new byte[32], iv = new byte[16];
		PbeKeyDeriver d = new PbeKeyDeriver();
		d.setPassword("password");
		d.setSalt(SALT8);
		d.deriveKeys(1, key, iv, false);
		assertEquals("e7b0971e52ca5cc8d0539fb3412f6316f7ba2e6ee293d9f3457b99436b51ce02", DigestTest.hex(key));
		assertEquals("8d450e2ed75a84a923d4eac9fe49226b", DigestTest.hex(iv));
		KeyDerivation k = new KeyDerivation();
		k.setPassword("password");
		k.setSalt(SALT8);
		byte[] key2 = new byte[32], iv2 = new byte[16];
		k.deriveInto(1, key2, iv2, false);
		assertArrayEquals(key, key2);
		assertArrayEquals(iv, iv2);
	}

	@Test
	public void pkcs12() throws Exception
	{
		// RFC 7292 appendix B, as computed by Bouncy Castle
		PKCS12ParametersGenerator bc = new PKCS12ParametersGenerator(new SHA1Digest());
		bc.init(PKCS12ParametersGenerator.PKCS12PasswordToBytes("smeg".toCharArray()), SALT8, 1000);
		ParametersWithIV keyAndIv = (ParametersWithIV) bc.generateDerivedParameters(192, 64);
		byte[] key = ((KeyParameter) keyAndIv.getParameters()).getKey();
		byte[] mac = ((KeyParameter) bc.generateDerivedMacParameters(160)).getKey();

		Pkcs12KeyDeriver d = new Pkcs12KeyDeriver();
		d.setAlgorithm("SHA1");
		d.setPassword("smeg");
		d.setSalt(SALT8);
		assertArrayEquals(key, d.deriveKey(1000, 192));
		assertArrayEquals(keyAndIv.getIV(), d.deriveIv(1000, 64));
		assertArrayEquals(mac, d.deriveMac(1000, 160));

		Pkcs12KeyDerivation d2 = new Pkcs12KeyDerivation();
		d2.setDigestAlgorithm("SHA1");
		d2.setPassword("smeg");
		d2.setSalt(SALT8);
		assertArrayEquals(key, d2.deriveKey(1000, 24));
		assertArrayEquals(keyAndIv.getIV(), d2.deriveIv(1000, 8));
	}

	@Test
	public void mgf1() throws Exception
	{
		// RFC 8017 B.2.1: SHA-1(seed || counter) for counters 0, 1, 2, cut to 50 bytes
		byte[] seed = DigestTest.message(33);
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		byte[] expected = new byte[60];
		for (int c = 0; c < 3; c++) {
			sha1.update(seed);
			System.arraycopy(sha1.digest(new byte[] { 0, 0, 0, (byte) c }), 0, expected, 20 * c, 20);
		}
		byte[] mask = new Mgf1BytesGenerator().generateMask(seed, 50);
		assertArrayEquals(java.util.Arrays.copyOf(expected, 50), mask);
	}

	@Test
	public void keyDerivationComponent() throws Exception
	{
		KeyDerivation2 kd = new KeyDerivation2();
		kd.setIterationCount(2);
		kd.setKeySize(160);
		kd.setSaltText("salt");
		assertEquals("ea6c014dc72d6f8ccd1ed92ace1d41f0d8de8957", kd.computeHashString("password")); // RFC 6070
		assertEquals(16, kd.getIvBytes().length);
		kd.setPbkdfAlgorithm("PBKDF1");
		kd.setHashAlgorithm("SHA1");
		kd.setIterationCount(1000);
		kd.setSaltBytes(SALT8);
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		sha1.update(PASSWORD);
		byte[] t = sha1.digest(SALT8);
		for (int i = 1; i < 1000; i++)
			t = sha1.digest(t);
		assertArrayEquals(t, kd.getKeyBytes());
	}
}
