package IxmeZa;

/**
 * A stand-in, not PPMd: a PPM model of its own with its own range coder, not the PPMd variant I
 * (rev. 1) that the ZIP method-98 header written by PpmdEncoder announces. Its output is read
 * back only by this code; other zip tools report a data error on it.
 * <p>
 * Prediction by partial matching: each byte is coded in the longest context (up to order
 * preceding bytes) that has seen it, escaping to shorter contexts (with exclusion of the bytes
 * the longer ones offered) and finally to a flat order -1 table that also holds the end marker
 * (256). Escapes are counted by the number of different bytes a context has seen. The
 * probabilities drive a carry-less range coder. When the contexts outgrow the memory size
 * (in MiB, costed like the PPMd sub-allocator: 12 bytes a context, 6 a byte entry) the model
 * starts over, on both sides alike.
 */
class PpmdModel {
	private static final long BOT = 1L << 15;
	private static final long MASK = 0xffffffffL;
	private static final int END_MARKER = 256;
	// Frequencies are halved when a context's total passes this, which keeps totals below BOT.
	private static final int MAX_TOTAL = 8000;

	/** Supplies the bytes to code: those of a compressor's input, or none and the end of data. */
	class StreamHandler {
		private final StreamCompressorBase source;

		StreamHandler(StreamCompressorBase source) {
			this.source = source;
		}

		StreamHandler() {
			this(null);
		}

		/** The next byte, or -1 when there is none (for now, or at the end of data). */
		int read() {
			return source == null ? -1 : source.nextInputByte();
		}

		/** True when the data ends after the bytes read. */
		boolean atEnd() {
			return source == null;
		}
	}

	private static final class Context {
		final Context suffix;
		final int order;
		int count = 0;
		int freqSum = 0;
		byte[] symbols = new byte[2];
		int[] freqs = new int[2];
		Context[] children = new Context[2];

		Context(Context suffix, int order) {
			this.suffix = suffix;
			this.order = order;
		}

		int indexOf(int symbol) {
			for (int i = 0; i < count; i++)
				if ((symbols[i] & 0xff) == symbol)
					return i;
			return -1;
		}

		void add(int symbol) {
			if (count == symbols.length) {
				int size = Math.min(256, count * 2);
				symbols = java.util.Arrays.copyOf(symbols, size);
				freqs = java.util.Arrays.copyOf(freqs, size);
				children = java.util.Arrays.copyOf(children, size);
			}
			symbols[count] = (byte) symbol;
			freqs[count] = 1;
			count++;
			freqSum++;
		}

		void increment(int index) {
			freqs[index]++;
			freqSum++;
			if (freqSum + count > MAX_TOTAL) {
				freqSum = 0;
				for (int i = 0; i < count; i++) {
					freqs[i] = (freqs[i] + 1) >> 1;
					freqSum += freqs[i];
				}
			}
		}
	}

	private int order;
	private int memorySize;
	private long memoryLimit;
	private long memoryUsed;
	private Context root;
	private Context current;

	// Bytes excluded in the current symbol's escapes are those whose stamp equals escapeStamp.
	private final int[] excluded = new int[257];
	private int escapeStamp = 0;

	// Range coder state, kept across encode calls.
	private long low = 0;
	private long range = MASK;
	private long code = 0;
	private byte[] in;
	private int inPos;
	private int inEnd;

	public PpmdModel() {
		this(6, 16);
	}

	/**
	 * @param order the longest context, 2 to 16 bytes
	 * @param memorySize the memory for contexts in MiB, 1 to 256
	 */
	public PpmdModel(int order, int memorySize) {
		this.order = order;
		this.memorySize = memorySize;
	}

	/**
	 * Sets the memory for contexts (size bytes, or memorySize MiB when size is 0) and starts the
	 * model; false when that size cannot be used.
	 */
	public boolean allocate(long size) {
		long limit = size > 0 ? size : (long) memorySize << 20;
		if (limit < 1024 || limit > (256L << 20) || order < 1 || order > 16)
			return false;
		memoryLimit = limit;
		restart();
		low = 0;
		range = MASK;
		return true;
	}

	/**
	 * Codes the bytes the handler supplies into out. When the handler marks the end of data the
	 * end marker is coded and the coder flushed, and the result is 1; otherwise 0.
	 */
	public int encode(StreamHandler handler, BitWriter out) {
		int symbol;
		while ((symbol = handler.read()) >= 0)
			encodeSymbol(symbol, out);
		if (!handler.atEnd())
			return 0;
		encodeSymbol(END_MARKER, out);
		for (int i = 0; i < 4; i++) {
			out.writeBits((int) (low >>> 24), 8);
			low = (low << 8) & MASK;
		}
		return 1;
	}

	/**
	 * Decodes data coded by encode (without the two header bytes) up to the end marker.
	 *
	 * @throws FirewallException code 101 when the data ends before the end marker
	 */
	public byte[] decode(byte[] data, int offset, int length) {
		in = data;
		inPos = offset;
		inEnd = offset + length;
		low = 0;
		range = MASK;
		code = 0;
		for (int i = 0; i < 4; i++)
			code = (code << 8) | nextCodeByte();
		java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
		int symbol;
		while ((symbol = decodeSymbol()) != END_MARKER) {
			output.write(symbol);
			if (inPos > inEnd)
				throw new FirewallException(101, "The PPMd data ends before its end marker.");
		}
		return output.toByteArray();
	}

	private void restart() {
		root = new Context(null, 0);
		current = root;
		memoryUsed = 12;
	}

	private void encodeSymbol(int symbol, BitWriter out) {
		escapeStamp++;
		Context ctx = current;
		Context found = null;
		for (; ctx != null; ctx = ctx.suffix) {
			int sum = 0;
			int distinct = 0;
			int cum = -1;
			int freq = 0;
			for (int i = 0; i < ctx.count; i++) {
				int s = ctx.symbols[i] & 0xff;
				if (excluded[s] == escapeStamp)
					continue;
				if (s == symbol) {
					cum = sum;
					freq = ctx.freqs[i];
				}
				sum += ctx.freqs[i];
				distinct++;
			}
			if (distinct == 0)
				continue;
			if (cum >= 0) {
				encodeRange(cum, freq, sum + distinct, out);
				found = ctx;
				break;
			}
			encodeRange(sum, distinct, sum + distinct, out);
			exclude(ctx);
		}
		if (found == null) {
			// Order -1: every byte and the end marker that no context offered, equally likely.
			int index = 0;
			int total = 0;
			for (int s = 0; s <= END_MARKER; s++) {
				if (excluded[s] == escapeStamp)
					continue;
				if (s < symbol)
					index++;
				total++;
			}
			encodeRange(index, 1, total, out);
		}
		if (symbol != END_MARKER)
			update(symbol, found);
	}

	private int decodeSymbol() {
		escapeStamp++;
		Context ctx = current;
		for (; ctx != null; ctx = ctx.suffix) {
			int sum = 0;
			int distinct = 0;
			for (int i = 0; i < ctx.count; i++) {
				if (excluded[ctx.symbols[i] & 0xff] == escapeStamp)
					continue;
				sum += ctx.freqs[i];
				distinct++;
			}
			if (distinct == 0)
				continue;
			int target = threshold(sum + distinct);
			if (target < sum) {
				int cum = 0;
				for (int i = 0; i < ctx.count; i++) {
					int s = ctx.symbols[i] & 0xff;
					if (excluded[s] == escapeStamp)
						continue;
					if (target < cum + ctx.freqs[i]) {
						decodeRange(cum, ctx.freqs[i]);
						update(s, ctx);
						return s;
					}
					cum += ctx.freqs[i];
				}
			}
			decodeRange(sum, distinct);
			exclude(ctx);
		}
		int total = 0;
		for (int s = 0; s <= END_MARKER; s++)
			if (excluded[s] != escapeStamp)
				total++;
		int target = threshold(total);
		int index = 0;
		for (int s = 0; s <= END_MARKER; s++) {
			if (excluded[s] == escapeStamp)
				continue;
			if (index == target) {
				decodeRange(index, 1);
				if (s != END_MARKER)
					update(s, null);
				return s;
			}
			index++;
		}
		throw new FirewallException(101, "Invalid PPMd data.");
	}

	private void exclude(Context ctx) {
		for (int i = 0; i < ctx.count; i++)
			excluded[ctx.symbols[i] & 0xff] = escapeStamp;
	}

	// Adds the byte to the contexts that escaped, counts it in the one that coded it and moves
	// to the context that the byte ends.
	private void update(int symbol, Context found) {
		for (Context ctx = current; ctx != found; ctx = ctx.suffix) {
			ctx.add(symbol);
			memoryUsed += 6;
		}
		if (found != null)
			found.increment(found.indexOf(symbol));
		current = current.order < order ? child(current, symbol) : child(current.suffix, symbol);
		if (memoryUsed > memoryLimit)
			restart();
	}

	private Context child(Context ctx, int symbol) {
		int index = ctx.indexOf(symbol);
		if (ctx.children[index] == null) {
			Context suffix = ctx == root ? root : child(ctx.suffix, symbol);
			ctx.children[index] = new Context(suffix, ctx.order + 1);
			memoryUsed += 12;
		}
		return ctx.children[index];
	}

	private void encodeRange(int start, int size, int total, BitWriter out) {
		range /= total;
		low = (low + start * range) & MASK;
		range *= size;
		while (normalize()) {
			out.writeBits((int) (low >>> 24), 8);
			range = (range << 8) & MASK;
			low = (low << 8) & MASK;
		}
	}

	private int threshold(int total) {
		range /= total;
		long value = ((code - low) & MASK) / range;
		return (int) Math.min(value, total - 1);
	}

	private void decodeRange(int start, int size) {
		low = (low + start * range) & MASK;
		range *= size;
		while (normalize()) {
			code = ((code << 8) | nextCodeByte()) & MASK;
			range = (range << 8) & MASK;
			low = (low << 8) & MASK;
		}
	}

	// True while every value in [low, low + range) has the same top byte, or the range has
	// become too small (then it is cut back to the next multiple of 2^24 so that it has).
	private boolean normalize() {
		if ((low >>> 24) == ((low + range - 1) >>> 24))
			return true;
		if (range < BOT) {
			range = (-low) & (BOT - 1);
			return true;
		}
		return false;
	}

	// Past the end of the data reads zeros, so that a truncation shows as inPos > inEnd.
	private int nextCodeByte() {
		int value = inPos < inEnd ? in[inPos] & 0xff : 0;
		inPos++;
		return value;
	}
}
