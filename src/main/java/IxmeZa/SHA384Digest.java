/*
 * Digest variant of Sha512Hash that reports 384 bits and starts from its own eight 64-bit chaining
 * words.
 */
package IxmeZa;

public class SHA384Digest extends Sha512Hash {
	
	public SHA384Digest()
    {
        digestBits = 384;
		// Any exception thrown by reset is swallowed here.
		try {
			reset();
		} catch ( Exception e ) {}
    }
	
	@Override
	public Object clone() throws CloneNotSupportedException {
        SHA384Digest copy = new SHA384Digest();
		copyStateTo(copy);
        return copy;
    }


	@Override
	public void reset() throws KeyGenerationException {
		// The parent reset runs first and its starting words are then overwritten; in the other
		// order the parent's values would remain.
		super.reset();
		
        state[0] = 0xcbbb9d5dc1059ed8L;
        state[1] = 0x629a292a367cd507L;
        state[2] = 0x9159015a3070dd17L;
        state[3] = 0x152fecd8f70e5939L;
        state[4] = 0x67332667ffc00b31L;
        state[5] = 0x8eb44a8768581511L;
        state[6] = 0xdb0c2e0d64f98fa7L;
        state[7] = 0x47b5481dbefa4fa4L;
     }

}
