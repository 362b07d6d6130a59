package IxmeZa;

import org.bouncycastle.crypto.modes.gcm.Tables4kGCMMultiplier;

/**
 * Galois/Counter Mode (NIST SP 800-38D) over the AES core, one message at a time: init, setNonce,
 * setAad, then process for the data in as many pieces as wanted, then getTag. The data is
 * encrypted or decrypted with the counter key stream and the cipher text is hashed with GHASH
 * (the multiplication in GF(2^128) is Bouncy Castle's).
 */
final class GcmMode
{
	private static final int BLOCK = 16;

	private GcmMode()
	{
	}

	/** Starts a message with the key in state.keyWords: makes the hash key H = E(0). */
	static void init(GcmState state)
	{
		byte[] h = new byte[BLOCK];
		AesKeySchedule.encryptBlock(h, state.keyWords, state.keySchedule);
		state.multiplier = new Tables4kGCMMultiplier();
		state.multiplier.init(h);
		state.hash = new byte[BLOCK];
		state.pending = new byte[BLOCK];
		state.pendingLength = 0;
		state.aadLength = 0;
		state.dataLength = 0;
		state.phase = 0;
	}

	/** Sets the nonce: 12 bytes are the counter's first 96 bits; other lengths are hashed. */
	static void setNonce(GcmState state, byte[] nonce)
	{
		byte[] j0;
		if (nonce.length == 12)
		{
			j0 = new byte[BLOCK];
			System.arraycopy(nonce, 0, j0, 0, 12);
			j0[15] = 1;
		}
		else
		{
			j0 = new byte[BLOCK];
			ghash(state.multiplier, j0, nonce);
			byte[] lengths = new byte[BLOCK];
			putLong(lengths, 8, (long)nonce.length * 8);
			xor(j0, lengths, BLOCK);
			state.multiplier.multiplyH(j0);
		}
		state.firstCounter = j0;
		state.counter = j0.clone();
		state.phase = 1;
	}

	/** Hashes the associated data; after it the data can pass. */
	static void setAad(GcmState state, byte[] aad)
	{
		if (aad == null)
			aad = new byte[0];
		ghash(state.multiplier, state.hash, aad);
		state.aadLength = aad.length;
		increment(state.counter);
		state.keyStream = new byte[BLOCK];
		state.keyStreamUsed = BLOCK;
		state.phase = 2;
	}

	/**
	 * Encrypts plain into cipher (encrypting) or decrypts cipher into plain; both arrays are as
	 * long as the data.
	 *
	 * @throws IllegalStateException before setAad or after getTag
	 */
	static void process(GcmState state, byte[] plain, byte[] cipher, boolean encrypting)
	{
		if (state.phase != 2)
			throw new IllegalStateException("GCM: set the nonce and the associated data before the data.");
		int length = encrypting ? plain.length : cipher.length;
		for (int i = 0; i < length; i++)
		{
			if (state.keyStreamUsed == BLOCK)
			{
				System.arraycopy(state.counter, 0, state.keyStream, 0, BLOCK);
				AesKeySchedule.encryptBlock(state.keyStream, state.keyWords, state.keySchedule);
				increment(state.counter);
				state.keyStreamUsed = 0;
			}
			byte k = state.keyStream[state.keyStreamUsed++];
			byte c;
			if (encrypting)
			{
				c = (byte)(plain[i] ^ k);
				cipher[i] = c;
			}
			else
			{
				c = cipher[i];
				plain[i] = (byte)(c ^ k);
			}
			state.pending[state.pendingLength++] = c;
			if (state.pendingLength == BLOCK)
			{
				xor(state.hash, state.pending, BLOCK);
				state.multiplier.multiplyH(state.hash);
				state.pendingLength = 0;
			}
		}
		state.dataLength += length;
	}

	/**
	 * Finishes the message and writes its tag, or as much of it as tag holds (at most 16 bytes).
	 *
	 * @throws IllegalStateException before setAad
	 */
	static void getTag(GcmState state, byte[] tag)
	{
		if (state.phase != 2 && state.phase != 3)
			throw new IllegalStateException("GCM: set the nonce and the associated data before asking for the tag.");
		if (state.phase == 2)
		{
			if (state.pendingLength > 0)
			{
				xor(state.hash, state.pending, state.pendingLength);
				state.multiplier.multiplyH(state.hash);
				state.pendingLength = 0;
			}
			byte[] lengths = new byte[BLOCK];
			putLong(lengths, 0, state.aadLength * 8);
			putLong(lengths, 8, state.dataLength * 8);
			xor(state.hash, lengths, BLOCK);
			state.multiplier.multiplyH(state.hash);
			byte[] mask = state.firstCounter.clone();
			AesKeySchedule.encryptBlock(mask, state.keyWords, state.keySchedule);
			xor(state.hash, mask, BLOCK);
			state.phase = 3;
		}
		System.arraycopy(state.hash, 0, tag, 0, Math.min(tag.length, BLOCK));
	}

	/** Hashes data, zero-padded to whole blocks, into hash. */
	private static void ghash(org.bouncycastle.crypto.modes.gcm.GCMMultiplier multiplier, byte[] hash, byte[] data)
	{
		for (int offset = 0; offset < data.length; offset += BLOCK)
		{
			int count = Math.min(BLOCK, data.length - offset);
			for (int i = 0; i < count; i++)
				hash[i] ^= data[offset + i];
			multiplier.multiplyH(hash);
		}
	}

	/** Adds one to the last 32 bits of the counter block. */
	private static void increment(byte[] counter)
	{
		for (int i = BLOCK - 1; i >= BLOCK - 4; i--)
		{
			if (++counter[i] != 0)
				break;
		}
	}

	private static void xor(byte[] target, byte[] source, int length)
	{
		for (int i = 0; i < length; i++)
			target[i] ^= source[i];
	}

	private static void putLong(byte[] target, int offset, long value)
	{
		for (int i = 0; i < 8; i++)
			target[offset + i] = (byte)(value >>> (56 - 8 * i));
	}
}
