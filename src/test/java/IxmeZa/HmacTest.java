package IxmeZa;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class HmacTest
{
	private static final byte[] JEFE = "Jefe".getBytes(StandardCharsets.US_ASCII);

	private static byte[] jdkMac(String name, byte[] key, byte[] data) throws Exception
	{
		Mac mac = Mac.getInstance(name);
		mac.init(new SecretKeySpec(key, name));
		return mac.doFinal(data);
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
