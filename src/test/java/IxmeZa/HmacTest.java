package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class HmacTest
{
	private static final byte[] JEFE = "Jefe".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] QUESTION = "what do ya want for nothing?".getBytes(StandardCharsets.US_ASCII);

	private static byte[] jdkMac(String name, byte[] key, byte[] data) throws Exception
	{
		Mac mac = Mac.getInstance(name);
		mac.init(new SecretKeySpec(key, name));
		return mac.doFinal(data);
	}

	/**
	 * Test case 2 of RFC 2202 / 4231 / 2286 (key "Jefe"); then, against the JDK's Mac where it has
	 * the algorithm, a key longer than the block (RFC 4231 case 6) and data added in pieces.
	 */
	private static void check(AbstractMac mac, String expected, String jdkName) throws Exception
	{
		mac.setKey(JEFE);
		assertEquals(expected.length() * 4, mac.getLength());
		assertEquals(expected, DigestTest.hex(mac.computeHash(QUESTION)));
		assertEquals(expected, DigestTest.hex(mac.computeHash(QUESTION)));
		if (jdkName == null)
			return;

		byte[] key = new byte[131];
		Arrays.fill(key, (byte) 0xaa);
		byte[] data = DigestTest.message(300);
		mac.setKey(key);
		mac.transformBlock(data, 0, 70, null, 0);
		mac.transformBlock(data, 70, 130, null, 0);
		mac.transformFinalBlock(data, 200, 100);
		assertArrayEquals(jdkMac(jdkName, key, data), mac.getBytes());
	}

	@Test
	public void eachHmacGivesTheRfcValues() throws Exception
	{
		check(new Md5Digest(), "750c783e6ab0b503eaa86e310a5db738", "HmacMD5");
		check(new HmacSha1(), "effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", "HmacSHA1");
		check(new Sha224Hash(), "a30e01098bc6dbbf45690f3a7e9e6d0f8bbea2a39e6148008fd05e44", "HmacSHA224");
		check(new HmacSha256(), "5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843", "HmacSHA256");
		check(new HmacSha384(), "af45d2e376484031617f78d2b58a6b1b9c7ef464f5a01b47e42ec3736322445e"
			+ "8e2240ca5e69e2c78b3239ecfab21649", "HmacSHA384");
		check(new Sha512Digest(), "164b7a7bfcf819e2e395fbe73b56e0a387bd64222e831fd610270cd7ea250554"
			+ "9758bf75c05a994a6d034f65f8f0e6fdcaeab1a34d4a6b4b636e070a38bce737", "HmacSHA512");
		check(new RipeMd160Digest(), "dda6c0213a485a9e24f4742064a7f033b43c4069", null);
		check(new RipeMd160Digest2(), "dda6c0213a485a9e24f4742064a7f033b43c4069", null);
	}

	@Test
	public void hmacsByName() throws Exception
	{
		AbstractMac sha1 = (AbstractMac) AbstractHmac.getInstance("HMACSHA1");
		sha1.setKey(JEFE);
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", DigestTest.hex(sha1.computeHash(QUESTION)));
		AbstractMac byDefault = (AbstractMac) AbstractHmac.getDefaultInstance();
		byDefault.setKey(JEFE);
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", DigestTest.hex(byDefault.computeHash(QUESTION)));
		AbstractMac sha256 = RandomBytes.createMac("HmacSHA256");
		sha256.setKey(JEFE);
		assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
			DigestTest.hex(sha256.computeHash(QUESTION)));
	}

	@Test
	public void hmacStaticsMatchTheJdk() throws Exception
	{
		byte[] data = DigestTest.message(200);
		byte[] longKey = DigestTest.message(100);
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		assertArrayEquals(jdkMac("HmacSHA1", JEFE, data), Hmac.compute(sha1, Hmac.normalizeKey(sha1, JEFE), data));
		assertArrayEquals(jdkMac("HmacSHA1", longKey, data),
			HmacUtil.computeHmac(sha1, HmacUtil.normalizeKey(sha1, longKey), data));
	}
}
