/*
 * Builds canonical Huffman decoding tables from per-symbol code lengths and decodes one symbol at
 * a time from a BitReader. A 512-entry primary area, indexed by nine peeked bits, holds either a
 * symbol entry or a negative pointer to a subtable for longer codes. The subtables are stored
 * after the primary area in the same array. The factories return null when code 101 rejects the
 * lengths.
 */
package IxmeZa;

class HuffmanTable2
{

	/**
	 * A non-negative entry is symbol<<4|length; a negative entry is -(subtable offset)<<4|the
	 * longest length under that prefix.
	 */
	private short lookup[];

	static HuffmanTable2 fixedLiteralTable()
	{
		try {
			// The lengths are 8, 9, 7 and 8 over symbols 0–143, 144–255, 256–279 and 280–287;
			// left-aligned in 16 bits they fill exactly 65536.
			byte huffmanlengths[] = new byte[288];
			int j = 0;
			for(; j < 144; j++)
				huffmanlengths[j] = 8;
			for(; j < 256; j++)
				huffmanlengths[j] = 9;
			for(; j < 280; j++)
				huffmanlengths[j] = 7;
			for(; j < 288; j++)
				huffmanlengths[j] = 8;
			return new HuffmanTable2(huffmanlengths);
		}
		
		catch(QbException qbexception) {
			if(qbexception.getCode() == 101)
				return null;
			else
				throw qbexception;
		}
	}
	
	static HuffmanTable2 fixedDistanceTable() {
		
		try {
			byte huffmanlengths[] = new byte[32];
			for(int i = 0; i < 32; i++)
				huffmanlengths[i] = 5;
			return new HuffmanTable2(huffmanlengths);
		}
		catch(QbException qbexception) {
			if(qbexception.getCode() == 101)
				return null;
			else
				throw qbexception;
		}
	}
	
	HuffmanTable2(byte huffmanlengths[]) throws QbException {
		
		buildTable(huffmanlengths);
	}
	
	private void buildTable(byte huffmanlengths[]) throws QbException {
		
		int blcount[] = new int[16];
		for(int i = 0; i < 16; i++)
			blcount[i] = 0;
		
		int nextcode[] = new int[16];
		for(int j = 0; j < 16; j++)
			nextcode[j] = 0;
		
		for(int k = 0; k < huffmanlengths.length; k++)
			if(huffmanlengths[k] > 0)
				blcount[huffmanlengths[k]]++;
			
			int code = 0;
			int tableSize = 512;
			for(int bits = 1; bits <= 15; bits++) {
				nextcode[bits] = code;
				// Codes are left-aligned in 16 bits, so each code of this length advances code by
				// 1<<(16-bits), and nextcode keeps the first code of each length.
				code += blcount[bits] << 16 - bits;
				if(bits >= 10) {
					int startPrefix = nextcode[bits] & 0x1ff80;
					int endPrefix = code & 0x1ff80;
					// Adds one subtable of 1<<(bits-9) entries for every nine-bit prefix in this
					// length's range.
					tableSize += endPrefix - startPrefix >> 16 - bits;
				}
			}
			
			if((code & 0x7fff) != 0)
				throw new QbException(101, "Code lengths don't add up ");
			lookup = new short[tableSize];
			int subTableOffset = 512;
			// Lengths are walked downward, so the longest code under a prefix claims its entry.
			// Subtable sizes never grow, which keeps each offset a multiple of the next size, so
			// OR works as addition.
			for(int bits = 15; bits >= 10; bits--) {
				int upperPrefix = code & 0x1ff80;
				code -= blcount[bits] << 16 - bits;
				for(int prefix = code & 0x1ff80; prefix < upperPrefix; prefix += 128) {
					int reversed = NibbleTable.reverseNibbles(prefix);
					lookup[reversed] = (short)(-subTableOffset << 4 | bits);
					subTableOffset += 1 << bits - 9;
				}
			}
			
			for(int symbol = 0; symbol < huffmanlengths.length; symbol++) {
				byte length = huffmanlengths[symbol];
				if(length != 0) {
					int codeValue = nextcode[length];
					int reversed = NibbleTable.reverseNibbles(codeValue);
					if(length <= 9) {
						// Copies the entry to every index whose low length bits match; a 7-bit
						// code fills 4 of the 512 slots.
						do {
							lookup[reversed] = (short)(symbol << 4 | length);
							reversed += 1 << length;
						} while(reversed < 512);
					} else {
						int subTable = lookup[reversed & 0x1ff];
						int limit = 1 << (subTable & 0xf);
						subTable = -(subTable >> 4);
						do {
							lookup[subTable | reversed >> 9] = (short)(symbol << 4 | length);
							reversed += 1 << length;
						} while(reversed < limit);
					}
					nextcode[length] = codeValue + (1 << 16 - length);
				}
			}
		}
		
		public int decodeSymbol(BitReader bitreader) {
			
			int bits = bitreader.peekBits(9);
			if(bits >= 0) {
				int entry = lookup[bits];
				if(entry >= 0) {
					bitreader.skipBits(entry & 0xf);
					return entry >> 4;
				}
				int subTable = -(entry >> 4);
				// Peeks as many bits as the longest code under this prefix; the bits past the
				// first nine index the subtable.
				int subBits = bitreader.peekBits(entry & 0xf);
				if(subBits >= 0) {
					int subEntry = lookup[subTable | subBits >> 9];
					bitreader.skipBits(subEntry & 0xf);
					return subEntry >> 4;
				}
				// Near the end of input, decodes from the bits that remain and returns -1 when the
				// chosen code is longer than those bits.
				int available = bitreader.getBufferedBitCount();
				subBits = bitreader.peekBits(available);
				int lastEntry = lookup[subTable | subBits >> 9];
				if((lastEntry & 0xf) > available)
					return -1;
				bitreader.skipBits(lastEntry & 0xf);
				return lastEntry >> 4;
			}
			int available = bitreader.getBufferedBitCount();
			bits = bitreader.peekBits(available);
			int entry = lookup[bits];
			if(entry >= 0 && (entry & 0xf) <= available) {
				bitreader.skipBits(entry & 0xf);
				return entry >> 4;
			} else {
				return -1;
			}
		}

		 
	}
