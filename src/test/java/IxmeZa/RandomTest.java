package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RandomTest
{
	private static boolean allZero(byte[] b)
	{
		for (byte x : b)
			if (x != 0)
				return false;
		return true;
	}

	@Test
	public void sourcesFillTheBuffer()
	{
		for (RandomSource s : new RandomSource[] { new RandomSource(), new SecureRandomSource() }) {
			byte[] r = new byte[32];
			s.nextBytes(r);
			assertFalse(allZero(r));
		}
		assertTrue(RandomSource.generate(10).matches("[A-Za-z0-9]{10}"));
	}

	@Test
	public void seededGeneratorsRepeat()
	{
		byte[] seed = "seed".getBytes();
		PrimaryRandom a = new PrimaryRandom(), b = new PrimaryRandom();
		a.setSeed(seed);
		b.setSeed(seed);
		byte[] x = new byte[40], y = new byte[40];
		a.fillBytes(x);
		b.fillBytes(y);
		assertArrayEquals(x, y);
		assertEquals(a.nextInt(), b.nextInt());
	}
}
