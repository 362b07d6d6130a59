package IxmeZa;

/**
 * Inflates a raw DEFLATE stream (stored, fixed and dynamic Huffman blocks). Input is handed over
 * with setInput; decompress decodes into a 64 KiB ring that also serves as the 32 KiB history for
 * matches and copies out what has been decoded. When the bits run out the decoder stops where it
 * is and needsInput turns true; after endInput a stream that still needs bits is truncated.
 */
class Decompressor {
	private static final int RING_SIZE = 65536;
	private static final int RING_MASK = RING_SIZE - 1;

	// Code lengths of the code length alphabet come in this order.
	private static final int[] LENGTH_ORDER = { 16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15 };

	private static final int[] LENGTH_BASE = new int[29];
	private static final int[] LENGTH_EXTRA = new int[29];
	private static final int[] DISTANCE_BASE = new int[30];
	private static final int[] DISTANCE_EXTRA = new int[30];

	static {
		// Length codes 257-264 carry no extra bits, then every four codes add one; 285 means 258.
		int base = 3;
		for (int i = 0; i < 28; i++) {
			LENGTH_EXTRA[i] = i < 8 ? 0 : (i - 4) / 4;
			LENGTH_BASE[i] = base;
			base += 1 << LENGTH_EXTRA[i];
		}
		LENGTH_BASE[28] = 258;
		LENGTH_EXTRA[28] = 0;
		// Distance codes 0-3 carry no extra bits, then every two codes add one.
		base = 1;
		for (int i = 0; i < 30; i++) {
			DISTANCE_EXTRA[i] = i < 4 ? 0 : (i - 2) / 2;
			DISTANCE_BASE[i] = base;
			base += 1 << DISTANCE_EXTRA[i];
		}
	}

	private static final int BLOCK_HEADER = 0;
	private static final int STORED_LENGTH = 1;
	private static final int STORED_DATA = 2;
	private static final int TABLE_SIZES = 3;
	private static final int TABLE_LENGTH_CODES = 4;
	private static final int TABLE_LENGTHS = 5;
	private static final int SYMBOL = 6;
	private static final int LENGTH_BITS = 7;
	private static final int DISTANCE_SYMBOL = 8;
	private static final int DISTANCE_BITS = 9;
	private static final int COPY = 10;
	private static final int DONE = 11;
	private static final int STORED_COMPLEMENT = 12;

	private final BitReader reader = new BitReader();
	private final byte[] ring = new byte[RING_SIZE];
	private int ringPos = 0; // next byte to decode into
	private int ringFill = 0; // decoded bytes not yet copied out (they end at ringPos)
	private long totalOut = 0;

	private int mode = BLOCK_HEADER;
	private boolean lastBlock = false;
	private boolean starved = true;
	private boolean inputEnded = false;

	private static HuffmanTable2 fixedLiterals;
	private static HuffmanTable2 fixedDistances;

	private HuffmanTable2 literals;
	private HuffmanTable2 distances;

	// Block state kept across calls while input runs out.
	private int storedLeft;
	private int literalCount;
	private int distanceCount;
	private int lengthCodeCount;
	private byte[] lengths;
	private int lengthIndex;
	private HuffmanTable2 lengthTable;
	private int symbol;
	private int copyLength;
	private int copyDistance;

	public Decompressor() {
		reader.setInput(new byte[0], 0, 0);
	}

	public void setInput(byte[] buffer, int offset, int length) {
		reader.setInput(buffer, offset, length);
		if (length > 0)
			starved = false;
	}

	/** Tells the decoder that no more input will come. */
	public void endInput() {
		inputEnded = true;
	}

	/** True when decoding stopped for lack of input bits. */
	public boolean needsInput() {
		return mode != DONE && starved && ringFill == 0;
	}

	/** True once the last block has been decoded and every byte copied out. */
	public boolean isFinished() {
		return mode == DONE && ringFill == 0;
	}

	public long getTotalOut() {
		return totalOut;
	}

	/**
	 * Decodes what the input allows and copies up to len decoded bytes into b at off.
	 *
	 * @return the number of bytes copied; 0 when more input is needed or the stream has ended
	 */
	public int decompress(byte[] b, int off, int len) throws CodecException {
		if (ringFill < len)
			decode();
		int count = Math.min(len, ringFill);
		int start = (ringPos - ringFill) & RING_MASK;
		int first = Math.min(count, RING_SIZE - start);
		System.arraycopy(ring, start, b, off, first);
		System.arraycopy(ring, 0, b, off + first, count - first);
		ringFill -= count;
		totalOut += count;
		if (count == 0 && starved && inputEnded && mode != DONE)
			throw new CodecException(127, "The compressed data is truncated.");
		return count;
	}

	/**
	 * Returns up to size bytes of input that follow the end of the compressed data, removing
	 * them from the decoder.
	 */
	public byte[] remainingInput(int size) {
		reader.alignToByte();
		byte[] bytes = new byte[Math.min(size, reader.remainingBytes())];
		int count = reader.readBytes(bytes, 0, bytes.length);
		if (count < bytes.length) {
			byte[] shorter = new byte[count];
			System.arraycopy(bytes, 0, shorter, 0, count);
			bytes = shorter;
		}
		return bytes;
	}

	// Decodes until the ring has no room for another match, the input runs out or the stream ends.
	private void decode() throws CodecException {
		while (mode != DONE && ringFill <= RING_SIZE - 258 - 1 && !starved) {
			if (!step())
				starved = true;
		}
	}

	// Advances the state machine by one item; false when the bits for it are not there yet.
	private boolean step() throws CodecException {
		int bits;
		switch (mode) {
		case BLOCK_HEADER:
			bits = reader.peekBits(3);
			if (bits < 0)
				return false;
			reader.skipBits(3);
			lastBlock = (bits & 1) != 0;
			switch (bits >> 1) {
			case 0:
				reader.alignToByte();
				mode = STORED_LENGTH;
				break;
			case 1:
				if (fixedLiterals == null) {
					fixedLiterals = HuffmanTable2.fixedLiteralTable();
					fixedDistances = HuffmanTable2.fixedDistanceTable();
				}
				literals = fixedLiterals;
				distances = fixedDistances;
				mode = SYMBOL;
				break;
			case 2:
				mode = TABLE_SIZES;
				break;
			default:
				throw new CodecException(101, "Invalid block type.");
			}
			return true;
		case STORED_LENGTH:
			bits = reader.peekBits(16);
			if (bits < 0)
				return false;
			int length = bits;
			reader.skipBits(16);
			bits = reader.peekBits(16);
			if (bits < 0) {
				// Keeps the length already taken and waits for its complement.
				storedLeft = length;
				mode = STORED_COMPLEMENT;
				return false;
			}
			reader.skipBits(16);
			return checkStored(length, bits);
		case STORED_COMPLEMENT:
			bits = reader.peekBits(16);
			if (bits < 0)
				return false;
			reader.skipBits(16);
			return checkStored(storedLeft, bits);
		case STORED_DATA:
			if (storedLeft == 0) {
				endBlock();
				return true;
			}
			int room = Math.min(storedLeft, Math.min(RING_SIZE - 258 - 1 - ringFill, RING_SIZE - ringPos));
			if (room <= 0)
				return true;
			int read = reader.readBytes(ring, ringPos, room);
			if (read <= 0)
				return false;
			ringPos = (ringPos + read) & RING_MASK;
			ringFill += read;
			storedLeft -= read;
			return true;
		case TABLE_SIZES:
			bits = reader.peekBits(14);
			if (bits < 0)
				return false;
			reader.skipBits(14);
			literalCount = (bits & 0x1f) + 257;
			distanceCount = ((bits >> 5) & 0x1f) + 1;
			lengthCodeCount = (bits >> 10) + 4;
			if (literalCount > 286 || distanceCount > 30)
				throw new CodecException(101, "Too many length or distance codes.");
			lengths = new byte[19];
			lengthIndex = 0;
			mode = TABLE_LENGTH_CODES;
			return true;
		case TABLE_LENGTH_CODES:
			if (lengthIndex < lengthCodeCount) {
				bits = reader.peekBits(3);
				if (bits < 0)
					return false;
				reader.skipBits(3);
				lengths[LENGTH_ORDER[lengthIndex++]] = (byte) bits;
				return true;
			}
			lengthTable = table(lengths);
			lengths = new byte[literalCount + distanceCount];
			lengthIndex = 0;
			symbol = -1;
			mode = TABLE_LENGTHS;
			return true;
		case TABLE_LENGTHS:
			return readLength();
		case SYMBOL:
			symbol = decodeSymbol(literals);
			if (symbol < 0)
				return false;
			if (symbol < 256) {
				putByte(symbol);
			} else if (symbol == 256) {
				endBlock();
			} else if (symbol <= 285) {
				symbol -= 257;
				mode = LENGTH_BITS;
			} else {
				throw new CodecException(101, "Invalid length code.");
			}
			return true;
		case LENGTH_BITS:
			bits = reader.peekBits(LENGTH_EXTRA[symbol]);
			if (bits < 0)
				return false;
			reader.skipBits(LENGTH_EXTRA[symbol]);
			copyLength = LENGTH_BASE[symbol] + bits;
			mode = DISTANCE_SYMBOL;
			return true;
		case DISTANCE_SYMBOL:
			symbol = decodeSymbol(distances);
			if (symbol < 0)
				return false;
			if (symbol >= 30)
				throw new CodecException(101, "Invalid distance code.");
			mode = DISTANCE_BITS;
			return true;
		case DISTANCE_BITS:
			bits = reader.peekBits(DISTANCE_EXTRA[symbol]);
			if (bits < 0)
				return false;
			reader.skipBits(DISTANCE_EXTRA[symbol]);
			copyDistance = DISTANCE_BASE[symbol] + bits;
			if (copyDistance > totalOut + ringFill)
				throw new CodecException(101, "Distance too far back.");
			mode = COPY;
			return true;
		case COPY:
			for (int i = 0; i < copyLength; i++)
				putByte(ring[(ringPos - copyDistance) & RING_MASK]);
			mode = SYMBOL;
			return true;
		default:
			return false;
		}
	}

	private boolean checkStored(int length, int complement) throws CodecException {
		if ((length ^ 0xffff) != complement)
			throw new CodecException(101, "Stored block length does not match its complement.");
		storedLeft = length;
		mode = STORED_DATA;
		return true;
	}

	// Reads one code length (or one run of them) of the dynamic tables.
	private boolean readLength() throws CodecException {
		if (lengthIndex == lengths.length) {
			if (lengths[256] == 0)
				throw new CodecException(101, "The end-of-block code is missing.");
			byte[] literalLengths = new byte[literalCount];
			byte[] distanceLengths = new byte[distanceCount];
			System.arraycopy(lengths, 0, literalLengths, 0, literalCount);
			System.arraycopy(lengths, literalCount, distanceLengths, 0, distanceCount);
			literals = table(literalLengths);
			distances = table(distanceLengths);
			mode = SYMBOL;
			return true;
		}
		if (symbol < 0) {
			symbol = decodeSymbol(lengthTable);
			if (symbol < 0)
				return false;
		}
		int repeat;
		byte value;
		int bits;
		switch (symbol) {
		case 16:
			if (lengthIndex == 0)
				throw new CodecException(101, "Repeat of a length that was not given.");
			bits = reader.peekBits(2);
			repeat = 3 + bits;
			value = lengths[lengthIndex - 1];
			break;
		case 17:
			bits = reader.peekBits(3);
			repeat = 3 + bits;
			value = 0;
			break;
		case 18:
			bits = reader.peekBits(7);
			repeat = 11 + bits;
			value = 0;
			break;
		default:
			lengths[lengthIndex++] = (byte) symbol;
			symbol = -1;
			return true;
		}
		if (bits < 0)
			return false;
		reader.skipBits(symbol == 16 ? 2 : symbol == 17 ? 3 : 7);
		if (lengthIndex + repeat > lengths.length)
			throw new CodecException(101, "Code lengths run past the tables.");
		for (int i = 0; i < repeat; i++)
			lengths[lengthIndex++] = value;
		symbol = -1;
		return true;
	}

	// Decodes one symbol; a code that takes no bits is one the lengths left unassigned.
	private int decodeSymbol(HuffmanTable2 table) throws CodecException {
		int before = reader.remainingBytes() * 8 + (reader.getBufferedBitCount() & 7);
		int value = table.decodeSymbol(reader);
		if (value >= 0 && reader.remainingBytes() * 8 + (reader.getBufferedBitCount() & 7) == before)
			throw new CodecException(101, "Invalid Huffman code.");
		return value;
	}

	private static HuffmanTable2 table(byte[] lengths) throws CodecException {
		// An over-subscribed set of lengths has more codes than bit patterns.
		int space = 0;
		for (byte length : lengths)
			if (length > 0)
				space += 1 << (16 - length);
		if (space > 65536)
			throw new CodecException(101, "Invalid Huffman code lengths.");
		try {
			return new HuffmanTable2(lengths);
		} catch (QbException e) {
			throw new CodecException(101, "Invalid Huffman code lengths.");
		}
	}

	private void endBlock() {
		mode = lastBlock ? DONE : BLOCK_HEADER;
	}

	private void putByte(int value) {
		ring[ringPos] = (byte) value;
		ringPos = (ringPos + 1) & RING_MASK;
		ringFill++;
	}
}
