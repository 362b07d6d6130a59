/*
 * Builds a 16-entry lookup table once at class load and uses it to reverse the order of a value's
 * four low nibbles, mapping each nibble through the table.
 */
package IxmeZa;

class NibbleTable
{
	public static short reverseNibbles( int value ) throws RuntimeException
	{
		return (short) (
			nibs[value & 15] << 12 |
			nibs[value >> 4 & 15] << 8 |
			nibs[value >> 8 & 15] << 4 |
			nibs[value >> 12 & 15] & 15
		);
	}

	private static byte[] nibs = null;

	static
	{
		nibs = new byte[16];

		// {0, 8, 4, 12}

		nibs[0] = 0;
		nibs[1] = 8;
		nibs[2] = 4;
		nibs[3] = 12;

		for( int i = 0; i < 4; i++ )
		{
			nibs[4 + i] = (byte) ((nibs[i] + 2) & 15);
			nibs[8 + i] = (byte) ((nibs[i] + 1) & 15);
			nibs[12 + i] = (byte) ((nibs[i] + 3) & 15);
		}
	}
}
