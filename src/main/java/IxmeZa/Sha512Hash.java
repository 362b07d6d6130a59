package IxmeZa;

/**
 * SHA-512 (FIPS 180-4), and the base of SHA-384, which sets digestBits and replaces the initial
 * state after reset. The value is the first digestBits / 8 bytes of the final state. The
 * compression function is Bouncy Castle's SHA-512 engine, started from state.
 */
public class Sha512Hash extends HashAlgorithm
{
	/** Size of the output in bits. */
	protected int digestBits = 512;

	/** The eight chaining words: the initial values after reset, the final ones after digest. */
	protected long[] state = new long[8];

	private Engine engine = new Engine();
	private boolean started;

	public Sha512Hash()
	{
		reset();
	}

	@Override
	public void reset()
	{
		engine.reset();
		started = false;

		state[0] = 0x6a09e667f3bcc908L;
		state[1] = 0xbb67ae8584caa73bL;
		state[2] = 0x3c6ef372fe94f82bL;
		state[3] = 0xa54ff53a5f1d36f1L;
		state[4] = 0x510e527fade682d1L;
		state[5] = 0x9b05688c2b3e6c1fL;
		state[6] = 0x1f83d9abfb41bd6bL;
		state[7] = 0x5be0cd19137e2179L;
	}

	@Override
	protected void update(byte[] input, int offset, int length)
	{
		start();
		engine.update(input, offset, length);
	}

	@Override
	protected byte[] digest()
	{
		start();
		engine.finish();
		engine.store(state);

		hashValue = new byte[digestBits / 8];
		for (int i = 0; i < hashValue.length; i++)
			hashValue[i] = (byte) (state[i >>> 3] >>> (56 - 8 * (i & 7)));
		return hashValue;
	}

	@Override
	public int getLength()
	{
		return digestBits;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		Sha512Hash copy = new Sha512Hash();
		copyStateTo(copy);
		return copy;
	}

	/** Gives dest this hash's size and running state. */
	protected void copyStateTo(Sha512Hash dest)
	{
		dest.digestBits = digestBits;
		System.arraycopy(state, 0, dest.state, 0, state.length);
		dest.engine = new Engine(engine);
		dest.started = started;
	}

	// The first input of a hash starts the engine from state.
	private void start()
	{
		if (!started) {
			engine.load(state);
			started = true;
		}
	}

	private static class Engine extends org.bouncycastle.crypto.digests.SHA512Digest
	{
		Engine()
		{
		}

		Engine(Engine other)
		{
			super(other);
		}

		void load(long[] s)
		{
			H1 = s[0]; H2 = s[1]; H3 = s[2]; H4 = s[3];
			H5 = s[4]; H6 = s[5]; H7 = s[6]; H8 = s[7];
		}

		void store(long[] s)
		{
			s[0] = H1; s[1] = H2; s[2] = H3; s[3] = H4;
			s[4] = H5; s[5] = H6; s[6] = H7; s[7] = H8;
		}
	}
}
