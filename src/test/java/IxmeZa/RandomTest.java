package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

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
	public void sourcesGiveTheAskedLength()
	{
		for (int n : new int[] { 0, 1, 33 })
			assertEquals(n, RandomBytes.randomBytes(n).length);
		assertFalse(allZero(RandomBytes.randomBytes(32)));
		byte[] b = new byte[10];
		RandomBytes.fillRandomRange(b, 8, 5); // only the 2 bytes left after index 8
		assertTrue(allZero(Arrays.copyOf(b, 8)));

		for (RandomSource s : new RandomSource[] { new RandomSource(), new SecureRandomSource(), new Rc4RandomGenerator() }) {
			byte[] r = new byte[32];
			s.nextBytes(r);
			assertFalse(allZero(r));
		}
		String password = RandomSource.generate(10);
		assertTrue(password.matches("[A-Za-z0-9]{10}"));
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

	@Test
	public void randomGeneratorComponent()
	{
		RandomGenerator g = new RandomGenerator(null, null);
		for (int alg : new int[] { 0, 2, 3, 4 }) {
			g.setAlgorithm(alg);
			g.setSeed("seed".getBytes());
			g.generateBytes();
			assertEquals(16, g.getRandomBytes().length);
			g.setRandBytesLength(5);
			g.generateBytes();
			assertEquals(5, g.getRandomBytes().length);
			g.setRandBytesLength(16);
			g.setMinValue(10);
			g.setMaxValue(20);
			for (int i = 0; i < 50; i++) {
				g.generateInt();
				assertTrue(g.getRandomInt() >= 10 && g.getRandomInt() < 20);
			}
		}
		// the primary generator repeats for one seed
		g.setAlgorithm(0);
		g.setSeed("seed".getBytes());
		g.generateBytes();
		byte[] first = g.getRandomBytes();
		g.setSeed("seed".getBytes());
		g.generateBytes();
		assertArrayEquals(first, g.getRandomBytes());
	}
}
