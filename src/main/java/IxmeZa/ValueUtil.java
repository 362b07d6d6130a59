package IxmeZa;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static utilities of the OpenPGP packets and streams: error messages by code, hex and date
 * text, random bytes, UTF-8 text values. Times are OpenPGP times: seconds since 1970-01-01 UTC.
 */
public class ValueUtil
{
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	private static SecureRandom random;

	public ValueUtil()
	{
	}

	/** The message of an error code of the packet streams. */
	public static String getErrorMessage(int code)
	{
		switch (code)
		{
			case 105:
				return "No input source has been set.";
			case 106:
				return "No output sink has been set.";
			case 113:
				return "No output data is available.";
			case 123:
				return "Unable to encrypt the data.";
			case 130:
				return "Unable to decrypt the data: the key is not valid or the data is damaged.";
			default:
				return "Error " + code + ".";
		}
	}

	public static String errorMessage(int code)
	{
		return getErrorMessage(code);
	}

	/** The name of an OpenPGP public-key algorithm (RFC 4880, 9.1). */
	public static String getAlgorithmName(int algorithm)
	{
		switch (algorithm)
		{
			case 1:
				return "RSA";
			case 2:
				return "RSA Encrypt-Only";
			case 3:
				return "RSA Sign-Only";
			case 16:
				return "ElGamal";
			case 17:
				return "DSA";
			case 18:
				return "ECDH";
			case 19:
				return "ECDSA";
			case 20:
				return "ElGamal Encrypt or Sign";
			case 21:
				return "Diffie-Hellman";
			case 22:
				return "EdDSA";
			default:
				return "Unknown (" + algorithm + ")";
		}
	}

	/** Appends the first count bytes of data as uppercase hexadecimal digits. */
	public static void appendHex(byte[] data, int count, ByteBuilder text)
	{
		if (data == null)
			return;
		count = Math.min(count, data.length);
		char[] out = new char[count * 2];
		for (int i = 0; i < count; i++)
		{
			out[i * 2] = HEX_DIGITS[(data[i] >>> 4) & 0x0f];
			out[i * 2 + 1] = HEX_DIGITS[data[i] & 0x0f];
		}
		text.append(new String(out));
	}

	public static void dumpBytes(byte[] data, int count, ByteBuilder text)
	{
		appendHex(data, count, text);
	}

	public static void copy(byte[] source, int sourceOffset, byte[] target, int targetOffset, int count)
	{
		System.arraycopy(source, sourceOffset, target, targetOffset, count);
	}

	public static int min(int a, int b)
	{
		return Math.min(a, b);
	}

	/** Sets the buffer to count random bytes. */
	public static void fillRandom(ByteBuilder buffer, int count)
	{
		byte[] bytes = new byte[count];
		synchronized (ValueUtil.class)
		{
			if (random == null)
				random = new SecureRandom();
			random.nextBytes(bytes);
		}
		buffer.setBytes(bytes);
	}

	public static boolean toBoolean(String text)
	{
		return StringUtils.toBoolean(text, false);
	}

	/** Now, in seconds since 1970-01-01 UTC. */
	public static long currentTime()
	{
		return System.currentTimeMillis() / 1000;
	}

	/** The time of a value that stores none: 0, i.e. 1970-01-01 00:00:00 UTC. */
	public static long defaultTime()
	{
		return 0;
	}

	/** Appends the time (seconds since 1970, UTC) in the SimpleDateFormat pattern, English month names. */
	public static void appendDate(long seconds, String pattern, ByteBuilder text)
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		text.append(format.format(new Date(seconds * 1000)));
	}

	public static void formatTime(long seconds, String pattern, ByteBuilder text)
	{
		appendDate(seconds, pattern, text);
	}

	/** Sets the buffer to the text of count UTF-8 bytes of data from offset on. */
	public static void decodeText(ByteBuilder buffer, byte[] data, int offset, int count)
	{
		buffer.set(new String(data, offset, count, StandardCharsets.UTF_8));
	}

	/**
	 * A hash for an OpenPGP hash algorithm id (RFC 4880, 9.4): 1 MD5, 2 SHA-1, 8 SHA-256,
	 * 9 SHA-384, 10 SHA-512, 11 SHA-224.
	 */
	public static HashAlgorithm createDigest(int algorithm)
	{
		switch (algorithm)
		{
			case 1:
				return new Digester("md5");
			case 2:
				return new Digester("sha1");
			case 8:
				return new Digester("sha-256");
			case 9:
				return new Digester("sha-384");
			case 10:
				return new Digester("sha-512");
			case 11:
				return new Digester("sha-224");
			default:
				throw new AuthenticationException(110, "Unsupported hash algorithm: " + algorithm);
		}
	}

	/** Adds count bytes of data to the hash. */
	public static void updateDigest(HashAlgorithm digest, byte[] data, int count)
	{
		digest.transformBlock(data, 0, count, null, 0);
	}

	/** Finishes the hash and sets the buffer to its value. */
	public static void finishDigest(HashAlgorithm digest, ByteBuilder value)
	{
		value.setBytes(digest.doFinal());
	}

	/** Sets the buffer to the UTF-8 bytes of the text. */
	public static void encodeText(ByteBuilder buffer, String text)
	{
		buffer.setBytes(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
	}
}
