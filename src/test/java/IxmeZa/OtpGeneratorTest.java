package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class OtpGeneratorTest
{
	// Base32 of the RFC 4226 / 6238 secret "12345678901234567890"
	private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

	private static String code(OtpGenerator otp, long counter)
	{
		otp.setCounter(counter);
		otp.generate();
		return otp.getPassword();
	}

	@Test
	public void hotpAndTotpGiveTheRfcValues()
	{
		OtpGenerator otp = new OtpGenerator(null, null);
		otp.setSecret(SECRET);
		otp.setCounterMode(1);
		String[] rfc4226 = { "755224", "287082", "359152", "969429", "338314", "254676", "287922", "162583",
			"399871", "520489" };
		for (int c = 0; c < rfc4226.length; c++)
			assertEquals(rfc4226[c], code(otp, c));
		assertEquals(10, otp.getCounter());
		// RFC 6238 (SHA-1, six digits): the code at time t is the HOTP of t / 30
		long[] times = { 59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L };
		String[] rfc6238 = { "287082", "081804", "050471", "005924", "279037", "353130" };
		for (int i = 0; i < times.length; i++)
			assertEquals(rfc6238[i], code(otp, times[i] / 30));
	}

	@Test
	public void validateAcceptsAndRejects()
	{
		OtpGenerator otp = new OtpGenerator(null, null);
		otp.setSecret(SECRET);
		otp.setCounterMode(1);
		otp.setCounter(5);
		otp.setPassword("254676");
		assertTrue(otp.validate());
		otp.setPassword("254677");
		assertFalse(otp.validate());
		otp.setPassword("2546760");
		assertFalse(otp.validate());
		otp.setCounter(4);
		otp.setPassword("254676");
		assertFalse(otp.validate());
	}

	@Test
	public void timeModeFollowsTheClock() throws Exception
	{
		OtpGenerator otp = new OtpGenerator(null, null);
		otp.setSecret(SECRET);
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec("12345678901234567890".getBytes("US-ASCII"), "HmacSHA1"));
		String expected;
		long step;
		do {
			step = System.currentTimeMillis() / 30000;
			otp.generate();
			byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array());
			int o = h[19] & 0xF;
			int bin = (h[o] & 0x7F) << 24 | (h[o + 1] & 0xFF) << 16 | (h[o + 2] & 0xFF) << 8 | (h[o + 3] & 0xFF);
			expected = String.format("%06d", bin % 1000000);
		} while (step != System.currentTimeMillis() / 30000);
		assertEquals(expected, otp.getPassword());
		assertTrue(otp.getValidityTime() >= 1 && otp.getValidityTime() <= 30);
		assertTrue(otp.validate());
	}

	@Test
	public void aMissingSecretIsGenerated()
	{
		OtpGenerator otp = new OtpGenerator(null, null);
		otp.setCounterMode(1);
		otp.generate();
		assertTrue(otp.getSecret().matches("[A-Z2-7]{32}"));
		assertTrue(otp.getPassword().matches("[0-9]{6}"));
		otp.setCounter(0);
		assertTrue(otp.validate());
	}
}
