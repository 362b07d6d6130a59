/*
 * Compresses input in deflate style using a sliding byte window, hash chains and one-step lazy
 * matching. deflate() copies pending input into the window and runs deflateSlow, which turns
 * window bytes into literals and back-references fed to the HuffmanEncoder. Whenever the encoder
 * returns true, a block is flushed through the BitWriter. head maps a 14-bit hash of three bytes
 * to the newest position with that hash, and prev links each position to the previous one. Both
 * tables use -1 (65535 unsigned) as empty. When the window would overflow, fillWindow slides it
 * and slideHashes rebases both tables.
 */
package IxmeZa;

class DeflateWindow extends DeflaterBase {
   HuffmanEncoder huffman;
   int maxChain;
   int matchLimit;
   /**
    * Size of head; it matches the 16383 mask in the hash, so every hash indexes head directly.
    */
   public static int windowSize = 16384;
   /**
    * Positions are stored as shorts and read back with & 0xFFFF, so positions up to 65534 fit and
    * 65535 means empty.
    */
   short[] head;
   short[] prev;
   /**
    * Results of findLongestMatch: length of the best match and the window position where it
    * starts.
    */
   int matchLength;
   int matchStart;
   private int[] levelTable;

   /**
    * Clamps the level into 1..6 and takes the chain budget from levelTable; for example, level 9
    * becomes 6 and gives 1000 steps, while level 0 becomes 1 and gives 6.
    */
   public void setLevel(int level) {
      if(level < 1) {
         level = 1;
      }

      if(level > 6) {
         level = 6;
      }

      this.maxChain = this.levelTable[level - 1];
   }

   /**
    * XORs the three bytes shifted by 6, 3 and 0, then masks to 0..16383; the mask also drops the
    * sign bits that negative byte values bring in.
    */
   private int hashAt(int first, int second, int third) {
      return (first << 6 ^ second << 3 ^ third) & 16383;
   }

   /**
    * Pushes position onto the front of its hash chain: the old head becomes its prev link. The
    * hash is computed inline exactly as in hashAt.
    */
   private void insertString(int first, int second, int third, int position) {
      short previous = this.head[(first << 6 ^ second << 3 ^ third) & 16383];
      this.head[(first << 6 ^ second << 3 ^ third) & 16383] = (short)position;
      this.prev[position] = previous;
   }

   // Moves all chain positions back by the given offset after the window slides.
   private void slideHashes(int offset) {
      int index;
      for(index = 0; index < windowSize; ++index) {
         int entry = this.head[index] & '\uffff';
         // Empty slots stay empty; entries that pointed before the cut lose their bytes and become
         // empty, and the rest move down. For example, with offset 1000, entry 1500 becomes 500
         // and entry 700 becomes -1.
         if(entry == '\uffff') {
            ;
         } else if(entry < offset) {
            this.head[index] =  - 1;
         } else {
            short[] heads = this.head;
            heads[index] = (short)(heads[index] - offset);
         }
      }

      // The link stored for index moves to index - offset, so prev stays indexed by the new
      // positions.
      for(index = offset; index < this.position; ++index) {
         int link = this.prev[index] & '\uffff';
         if(link == '\uffff' || link < offset) {
            this.prev[index - offset] =  - 1;
         } else {
            this.prev[index - offset] = (short)(link - offset);
         }
      }

   }

   public DeflateWindow() {
      this.levelTable = new int[]{6, 20, 45, 80, 200, 1000};
      // Same chain budget as level 4 until setLevel is called.
      this.maxChain = 80;
      this.huffman = new HuffmanEncoder();
      this.bitWriter = new BitWriter();
      this.flushMode = 0;
      this.totalBytes = 0L;
      this.window = new byte[65535];
      this.position = 0;
      this.windowEnd = 0;
      this.head = new short[windowSize];

      int index;
      for(index = 0; index < windowSize; ++index) {
         this.head[index] =  - 1;
      }

      this.prev = new short[65535];

      for(index = 0; index < 65535; ++index) {
         this.prev[index] =  - 1;
      }

      // reset clears head and prev again along with the base state, so a reused instance starts
      // with empty chains.
      this.reset();
   }

   @Override
   public void reset() {
      super.reset();
      this.huffman.resetBlock();

      int index;
      for(index = 0; index < windowSize; ++index) {
         this.head[index] =  - 1;
      }

      for(index = 0; index < 65535; ++index) {
         this.prev[index] =  - 1;
      }

   }

   // Walks the hash chain and keeps the longest match found within the chain limit.
   private void findLongestMatch(int hash, int offset) {
      int chain = this.maxChain;
      int candidate = this.head[hash] & '\uffff';
      int current = this.position + offset;

      // The walk stops at the empty marker or at a candidate more than 32768 positions back; the
      // char constant '耀' has value 32768.
      for(; candidate != '\uffff' && candidate >= current - '耀'; candidate = this.prev[candidate] & '\uffff') {
         if(chain-- <= 0) {
            break;
         }

         // Comparing the byte at the current best length first means only candidates that could
         // beat the best are scanned in full.
         if(this.window[candidate + this.matchLength] == this.window[current + this.matchLength]) {
            int length;
            for(length = 0; length < this.matchLimit && this.window[candidate + length] == this.window[current + length]; ++length) {
               ;
            }

            if(length > this.matchLength) {
               this.matchLength = length;
               this.matchStart = candidate;
               // A match of matchLimit bytes cannot be beaten, so the search ends.
               if(length == this.matchLimit) {
                  return;
               }
            }
         }

         // When the chain budget runs out, this candidate's link is cut, which shortens later
         // walks of the same chain.
         if(--chain == 0) {
            this.prev[candidate] =  - 1;
            return;
         }
      }
   }

   /**
    * Lazy matching: a match at position is dropped in favour of a literal when position + 1 has a
    * longer one. The limit, windowEnd - 259, keeps position + 3 and a full 258-byte match inside
    * filled data; for example, windowEnd 1000 lets the loop run while position < 741. With partial
    * set, the pass stops at the limit and returns false, leaving the tail for later input.
    */
   private boolean deflateSlow(boolean partial) {
      boolean done = false;
      int limit = this.windowEnd - 257 - 2;
      this.matchLimit = 258;

      while(this.position < limit) {
         int hash = this.hashAt(this.window[this.position], this.window[this.position + 1], this.window[this.position + 2]);
         this.matchLength = 0;
         if(this.head[hash] != -1) {
            this.findLongestMatch(hash, 0);
         }

         if(this.matchLength > 2) {
            int firstLength = this.matchLength;
            hash = this.hashAt(this.window[this.position + 1], this.window[this.position + 2], this.window[this.position + 3]);
            if(this.head[hash] != -1) {
               this.findLongestMatch(hash, 1);
               // Example: a 4-byte match at p and a 6-byte match at p + 1 emit p as a literal,
               // then a 6-byte match from p + 1. The distance below uses the moved position and
               // matchStart.
               if(firstLength < this.matchLength) {
                  this.insertString(this.window[this.position], this.window[this.position + 1], this.window[this.position + 2], this.position);
                  if(this.huffman.writeLiteral(this.window[this.position++] & 255)) {
                     return true;
                  }
               }
            }

            this.insertString(this.window[this.position], this.window[this.position + 1], this.window[this.position + 2], this.position);
            done = this.huffman.writeMatch(this.matchLength, this.position - this.matchStart);
            int matchEnd = this.position + this.matchLength;
            ++this.position;
            // When the encoder returns true, position jumps past the match without inserting the
            // skipped positions into the chains.
            if(done) {
               this.position = matchEnd;
               return true;
            }

            // Each position covered by the match joins its chain, so later bytes can refer back
            // into it.
            while(this.position < matchEnd) {
               hash = (this.window[this.position] << 6 ^ this.window[this.position + 1] << 3 ^ this.window[this.position + 2]) & 16383;
               short previous = this.head[hash];
               this.head[hash] = (short)this.position;
               this.prev[this.position] = previous;
               ++this.position;
            }
         } else {
            hash = (this.window[this.position] << 6 ^ this.window[this.position + 1] << 3 ^ this.window[this.position + 2]) & 16383;
            short previous = this.head[hash];
            this.head[hash] = (short)this.position;
            this.prev[this.position] = (short)previous;
            done = this.huffman.writeLiteral(this.window[this.position++] & 255);
         }

         if(done) {
            return true;
         }
      }

      if(partial) {
         return false;
      } else {
         this.deflateRest();
         return true;
      }
   }

   /**
    * Finishes the window without the lazy step, capping each match at the bytes left; for example,
    * 100 bytes remaining gives matchLimit 100.
    */
   private void deflateRest() {
      boolean started = true;

      while(this.position < this.windowEnd - 2) {
         int hash = this.hashAt(this.window[this.position], this.window[this.position + 1], this.window[this.position + 2]);
         this.matchLength = 0;
         if(this.head[hash] != -1) {
            this.matchLimit = this.windowEnd - this.position < 258?this.windowEnd - this.position:258;
            this.findLongestMatch(hash, 0);
         }

         this.insertString(this.window[this.position], this.window[this.position + 1], this.window[this.position + 2], this.position);
         boolean done;
         if(this.matchLength >= 3) {
            done = this.huffman.writeMatch(this.matchLength, this.position - this.matchStart);

            // The last two positions are not hashed because they lack three bytes.
            for(int matchEnd = this.position + this.matchLength; ++this.position < matchEnd; ) {
               if(this.position < this.windowEnd - 2) {
                  this.insertString(this.window[this.position], this.window[this.position + 1], this.window[this.position + 2], this.position);
               }
            }
         } else {
            done = this.huffman.writeLiteral(this.window[this.position++] & 255);
         }

         if(done) {
            return;
         }
      }

      // The final one or two bytes go out as literals until the encoder returns true or the window
      // is used up.
      while(this.position < this.windowEnd && !this.huffman.writeLiteral(this.window[this.position++] & 255)) {
         ;
      }

   }

   private void fillWindow() {
      // When the incoming input would reach 65535 bytes, only the 32768 bytes before position are
      // kept. For example, position 40000 gives shift 7232: data from 7232 moves to 0 and position
      // becomes 32768.
      if(this.windowEnd + this.inputEnd - this.inputPos >= 65535) {
         int shift = this.position - '耀';
         System.arraycopy(this.window, shift, this.window, 0, this.windowEnd - shift);
         this.slideHashes(shift);
         this.position -= shift;
         this.windowEnd -= shift;
      }

      int count = Math.min(65535 - this.position, this.inputEnd - this.inputPos);
      System.arraycopy(this.input, this.inputPos, this.window, this.windowEnd, count);
      this.windowEnd += count;
      this.inputPos += count;
   }

   @Override
   public int deflate(byte[] buffer, int offset, int length) throws CompressionException {
      // Bits still held from an earlier block are handed out before any new compression.
      if(!this.bitWriter.isEmpty()) {
         return this.readOutput(buffer, offset, length);
      } else {
         if(this.inputPos < this.inputEnd) {
            this.fillWindow();
         }

         // With at least 257 bytes ahead, a pass that ends with the encoder returning true flushes
         // a non-final block.
         if(this.position + 257 <= this.windowEnd && this.deflateSlow(true)) {
            this.huffman.flushBlock(this.bitWriter, false);
            this.huffman.resetBlock();
            return this.readOutput(buffer, offset, length);
         } else {
            // Flush modes 1 and 3 compress everything left. If the encoder stopped early, a
            // non-final block is flushed and the rest waits for the next call. Otherwise mode 1
            // writes the last block as final, aligns to a byte and moves to 2, while mode 3 writes
            // a non-final block and returns to 0.
            if(this.flushMode == 1 || this.flushMode == 3) {
               this.deflateSlow(false);
               if(this.position != this.windowEnd) {
                  this.huffman.flushBlock(this.bitWriter, false);
                  this.huffman.resetBlock();
                  return this.readOutput(buffer, offset, length);
               }

               this.huffman.flushBlock(this.bitWriter, this.flushMode == 1);
               this.huffman.resetBlock();
               if(this.flushMode == 1) {
                  this.bitWriter.alignToByte();
               }

               this.flushMode = this.flushMode == 1?2:0;
            } else {
               // Without enough input and outside a flush, nothing is produced; mode 2 keeps
               // draining output.
               if(this.flushMode != 2) {
                  return 0;
               }

               return this.readOutput(buffer, offset, length);
            }

            return this.readOutput(buffer, offset, length);
         }
      }
   }
}
