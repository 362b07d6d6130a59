package IxmeZa;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.BlowfishEngine;
import org.bouncycastle.crypto.engines.CAST5Engine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.IDEAEngine;
import org.bouncycastle.crypto.engines.RC2Engine;
import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Runs the block cipher cores (AesCore, DesCore, BlowfishCore, IdeaCore, Cast128Core, CipherCore,
 * BlockCipherCore) on Bouncy Castle's engines. The transforms keep an int or short array per key
 * that they call a key schedule; here that array carries the key itself (its length, then the
 * key bytes, big-endian), and the engines keyed from it are kept per array, so the key is set up
 * once and not for every block.
 */
final class BlockEngines
{
	static final int AES = 0;
	static final int DES = 1;
	static final int BLOWFISH = 2;
	static final int IDEA = 3;
	static final int CAST5 = 4;
	static final int TWOFISH = 5;
	static final int RC2 = 6;

	/** One array's engines: the key they were made for and one engine per direction. */
	private static final class Keyed
	{
		final int algorithm;
		final byte[] key;
		final org.bouncycastle.crypto.BlockCipher encryptor;
		final org.bouncycastle.crypto.BlockCipher decryptor;

		Keyed(int algorithm, byte[] key)
		{
			this.algorithm = algorithm;
			this.key = key;
			encryptor = newEngine(algorithm);
			encryptor.init(true, new KeyParameter(key));
			decryptor = newEngine(algorithm);
			decryptor.init(false, new KeyParameter(key));
		}
	}

	// Arrays compare by identity, so each schedule array has its own entry; the entry goes when
	// the transform holding the array does.
	private static final Map<Object, Keyed> ENGINES = Collections.synchronizedMap(new WeakHashMap<Object, Keyed>());

	private BlockEngines()
	{
	}

	private static org.bouncycastle.crypto.BlockCipher newEngine(int algorithm)
	{
		switch (algorithm)
		{
		case AES:
			return AESEngine.newInstance();
		case DES:
			return new DESEngine();
		case BLOWFISH:
			return new BlowfishEngine();
		case IDEA:
			return new IDEAEngine();
		case CAST5:
			return new CAST5Engine();
		case TWOFISH:
			return new TwofishEngine();
		case RC2:
			return new RC2Engine();
		default:
			throw new IllegalArgumentException("Unknown block cipher " + algorithm + ".");
		}
	}

	/** Writes length bytes of key, from offset, into schedule (which it clears first). */
	static void storeKey(byte[] key, int offset, int length, int[] schedule)
	{
		if (schedule.length < 1 + (length + 3) / 4)
			throw new IllegalArgumentException("A " + length + "-byte key does not fit a key schedule of " + schedule.length + " words.");
		Arrays.fill(schedule, 0);
		schedule[0] = length;
		for (int i = 0; i < length; i++)
			schedule[1 + i / 4] |= (key[offset + i] & 0xFF) << (24 - 8 * (i % 4));
	}

	/** Writes the key into a schedule of 16-bit words (which it clears first). */
	static void storeKey(byte[] key, short[] schedule)
	{
		if (schedule.length < 1 + (key.length + 1) / 2)
			throw new IllegalArgumentException("A " + key.length + "-byte key does not fit a key schedule of " + schedule.length + " words.");
		Arrays.fill(schedule, (short)0);
		schedule[0] = (short)key.length;
		for (int i = 0; i < key.length; i++)
			schedule[1 + i / 2] |= (short)((key[i] & 0xFF) << (8 - 8 * (i % 2)));
	}

	/** The key that storeKey wrote into schedule. */
	static byte[] keyOf(int[] schedule)
	{
		byte[] key = new byte[schedule[0]];
		for (int i = 0; i < key.length; i++)
			key[i] = (byte)(schedule[1 + i / 4] >>> (24 - 8 * (i % 4)));
		return key;
	}

	/** The key that storeKey wrote into schedule. */
	static byte[] keyOf(short[] schedule)
	{
		byte[] key = new byte[schedule[0]];
		for (int i = 0; i < key.length; i++)
			key[i] = (byte)(schedule[1 + i / 2] >>> (8 - 8 * (i % 2)));
		return key;
	}

	/**
	 * Encrypts or decrypts one block of in, from inOff, into out at outOff (which may be the same
	 * place) with the given algorithm and the key held by schedule.
	 */
	static void crypt(int algorithm, Object schedule, byte[] key, boolean encrypt, byte[] in, int inOff, byte[] out, int outOff)
	{
		Keyed keyed = ENGINES.get(schedule);
		if (keyed == null || keyed.algorithm != algorithm || !Arrays.equals(keyed.key, key))
		{
			keyed = new Keyed(algorithm, key);
			ENGINES.put(schedule, keyed);
		}
		org.bouncycastle.crypto.BlockCipher engine = encrypt ? keyed.encryptor : keyed.decryptor;
		if (in == out && inOff == outOff)
		{
			byte[] result = new byte[engine.getBlockSize()];
			engine.processBlock(in, inOff, result, 0);
			System.arraycopy(result, 0, out, outOff, result.length);
		}
		else
		{
			engine.processBlock(in, inOff, out, outOff);
		}
	}

	/** crypt with the key held by an int schedule. */
	static void crypt(int algorithm, int[] schedule, boolean encrypt, byte[] block)
	{
		crypt(algorithm, schedule, keyOf(schedule), encrypt, block, 0, block, 0);
	}
}
