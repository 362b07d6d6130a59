package IxmeZa;

import org.bouncycastle.crypto.modes.gcm.GCMMultiplier;

/**
 * The state of one AES-GCM message for GcmMode: the AES key schedule (keyWords, with its number
 * of rounds in keySchedule), the phase (0 started, 1 nonce set, 2 data passing, 3 tag made) and
 * the last tag, which the caller may keep here; the rest is GcmMode's working state.
 */
class GcmState
{
	/** The number of AES rounds of keyWords. */
	int keySchedule;
	/** The AES encryption key schedule. */
	int[] keyWords;
	int phase;
	byte[] tag;

	/** Multiplies by H, the hash key. */
	GCMMultiplier multiplier;
	/** The counter block of the nonce (J0), which encrypts the tag. */
	byte[] firstCounter;
	/** The counter block of the next key stream block. */
	byte[] counter;
	/** The GHASH value so far. */
	byte[] hash;
	/** The current key stream block and how much of it is used. */
	byte[] keyStream;
	int keyStreamUsed;
	/** Cipher text not yet hashed (less than a block) and its length. */
	byte[] pending;
	int pendingLength;
	long aadLength;
	long dataLength;
}
