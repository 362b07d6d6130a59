package IxmeZa;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * The key and status helpers of the licence check (LicenseChecker).
 *
 * The check reads the licence file (a registry export: the product's section, "@" = the licence
 * key, and per machine node id the signature that activates the key on that machine), verifies
 * the key, its class byte (key byte 5), the machine's signature and the expiry date, and
 * otherwise fails with the licence exception and its status code.
 *
 * The key material that verifies keys, runtime keys and signatures is hidden in the code (the
 * scrambled key bytes of LicenseChecker) and stays hidden: nothing here unscrambles it, makes a key
 * or signs a node id. So every verifying step fails closed: no licence key verifies (status 7), no
 * runtime key verifies, no signature verifies, and a key with no readable date counts as expired.
 * The check stays in force.
 */
public class LicenseBase
{
	/** Class-byte flags of a licence key (key byte 5). */
	static final int CLASS_EXPIRING = 0x01;

	static final int CLASS_NOACTIVATION = 0x02;

	static final int CLASS_SINGLECONTROL = 0x04;

	static final int CLASS_EMBEDDABLE = 0x08;

	/** The status of a runtime key that does not verify. */
	static final int RTKEY_NOT_VERIFIED = 7;

	/** The characters of the text as bytes (the low byte of each character). */
	static byte[] getBytes(String text)
	{
		byte[] bytes = new byte[text.length()];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte)text.charAt(i);
		return bytes;
	}

	/** The text of length bytes from offset, ending early at a 0 byte. */
	static String getString(byte[] bytes, int offset, int length)
	{
		StringBuilder text = new StringBuilder();
		for (int i = offset; i < offset + length && i < bytes.length && bytes[i] != 0; i++)
			text.append((char)(bytes[i] & 0xFF));
		return text.toString();
	}

	/**
	 * Meant to turn the hidden key bytes into the verifying key. They stay hidden: this leaves them
	 * as they are (no unscrambling is written), so the verifying steps below have no key.
	 */
	static void scrambleKey(byte[] key, byte first, byte second)
	{
	}

	/**
	 * Verifies the licence key text in place; a key that fails has its bytes cleared (byte 0 is 0).
	 * Without the hidden key material no key verifies.
	 */
	static void decodeLicenseKey(byte[] key, int keyType)
	{
		Arrays.fill(key, (byte)0);
	}

	static boolean LIC_CLASS_VALID(byte keyClass)
	{
		return keyClass != 0 && (keyClass & ~(CLASS_EXPIRING | CLASS_NOACTIVATION | CLASS_SINGLECONTROL | CLASS_EMBEDDABLE)) == 0;
	}

	static boolean LIC_CLASS_EXPIRING(byte keyClass)
	{
		return (keyClass & CLASS_EXPIRING) != 0;
	}

	static boolean LIC_CLASS_NOACTIVATION(byte keyClass)
	{
		return (keyClass & CLASS_NOACTIVATION) != 0;
	}

	static boolean LIC_CLASS_SINGLECONTROL(byte keyClass)
	{
		return (keyClass & CLASS_SINGLECONTROL) != 0;
	}

	static boolean LIC_CLASS_EMBEDDABLE(byte keyClass)
	{
		return (keyClass & CLASS_EMBEDDABLE) != 0;
	}

	/**
	 * The node id of this machine (8 hexadecimal digits from its host name and network hardware
	 * address): the licence file holds one signature per activated node id.
	 */
	static String LIC_GETNODEID()
	{
		StringBuilder machine = new StringBuilder();
		try
		{
			machine.append(InetAddress.getLocalHost().getHostName());
		}
		catch (Exception e)
		{
			machine.append(System.getProperty("user.name", ""));
		}
		try
		{
			for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e != null && e.hasMoreElements();)
			{
				byte[] address = e.nextElement().getHardwareAddress();
				if (address != null && address.length > 0)
				{
					machine.append('/').append(Arrays.toString(address));
					break;
				}
			}
		}
		catch (Exception e)
		{
			// the host name alone
		}
		try
		{
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(machine.toString().getBytes("UTF-8"));
			StringBuilder id = new StringBuilder();
			for (int i = 0; i < 4; i++)
				id.append(String.format("%02X", Integer.valueOf(digest[i] & 0xFF)));
			return id.toString();
		}
		catch (Exception e)
		{
			throw new ConnectorException(e);
		}
	}

	/** Verifies the machine's signature of the key (0 when it verifies): never, without the hidden key. */
	static int LIC_VERSIG(byte[] key, byte[] nodeId, byte[] signature, byte[] verifyingKey)
	{
		return 1;
	}

	/** Verifies a runtime key (0 when it verifies): never, without the hidden key. */
	static int LIC_VERIFY_RTKEY(byte[] runtimeKey, byte[] verifyingKey, int instance)
	{
		return RTKEY_NOT_VERIFIED;
	}

	/** The status of the key's expiry: 0 while valid, 9 when expired; a key without a readable date is expired. */
	static int LIC_CHECK_EXPIRATION(byte[] key)
	{
		return LIC_DAYS_TO_EXPIRATION(key) > 0 ? 0 : 9;
	}

	/** The days until the key expires: none, for a key without a readable date. */
	static int LIC_DAYS_TO_EXPIRATION(byte[] key)
	{
		return 0;
	}

	/** Runtime keys are not made: that needs the hidden key material. */
	static void LIC_MAKE_RTKEY(byte[] runtimeKey, byte[] key, byte[] signingKey)
	{
		throw ErrorFactory.create("LicenseException", "Runtime keys are not made by this driver.");
	}
}
