package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;

import org.junit.Test;

public class DigestTest
{
	private static final byte[] ABC = { 'a', 'b', 'c' };

	static String hex(byte[] data)
	{
		StringBuilder s = new StringBuilder();
		for (byte b : data)
			s.append(String.format("%02x", b & 0xFF));
		return s.toString();
	}

	static byte[] message(int length)
	{
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++)
			data[i] = (byte) (i * 7 + 3);
		return data;
	}

	/**
	 * The hash of "abc" (FIPS 180 / 202, RFC 1319-1321, RIPEMD-160 paper), then 1000 bytes fed in
	 * uneven blocks, and a copy taken half way, against the MessageDigest of the same name.
	 */
	private static void check(HashAlgorithm h, String abc, String name) throws Exception
	{
		assertEquals(abc.length() * 4, h.getLength());
		assertEquals(abc, hex(h.computeHash(ABC)));

		byte[] data = message(1000);
		byte[] expected = new Digester(name).computeHash(data);
		h.initialize();
		h.transformBlock(data, 0, 100, null, 0);
		h.transformBlock(data, 100, 401, new byte[401], 0);
		HashAlgorithm copy = (HashAlgorithm) h.clone();
		h.transformFinalBlock(data, 501, 499);
		assertArrayEquals(expected, h.getBytes());
		copy.transformFinalBlock(data, 501, 499);
		assertArrayEquals(expected, copy.getBytes());
		// the digest is ready for the next message
		assertEquals(abc, hex(h.computeHash(ABC)));
	}

	@Test
	public void eachDigestHashesKnownValues() throws Exception
	{
		check(new MD2Digest(), "da853b0d3f88d99b30283a69e6ded6bb", "MD2");
		check(new MD4Digest(), "a448017aaf21d8525fc10ae87aa6729d", "MD4");
		check(new Md5Hash(), "900150983cd24fb0d6963f7d28e17f72", "MD5");
		check(new Sha1Digest(), "a9993e364706816aba3e25717850c26c9cd0d89d", "SHA-1");
		check(new Sha224Digest(), "23097d223405d8228642a477bda255b32aadbce4bda0b3f7e36c9da7", "SHA-224");
		check(new Sha256Digest(), "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", "SHA-256");
		check(new SHA384Digest(), "cb00753f45a35e8bb5a03d699ac65007272c32ab0eded1631a8b605a43ff5bed"
			+ "8086072ba1e7cc2358baeca134c825a7", "SHA-384");
		check(new Sha512Hash(), "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
			+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", "SHA-512");
		check(new RipeMd160Hash(), "8eb208f7e05d987a9b044a8e98c6b087f15a0bfc", "RIPEMD160");
		check(new Sha224Digest2(), "e642824c3f8cf24ad09234ee7d3c766fc9a3a5168d0c94ad73b46fdf", "SHA3-224");
		check(new Keccak256Digest(), "3a985da74fe225b2045c172d6bd390bd855f086e3e9d525b46bfe24511431532", "SHA3-256");
		check(new Sha384Algorithm(), "ec01498288516fc926459f58e2c6ad8df9b473cb0fc08c2596da7cf0e49be4b2"
			+ "98d88cea927ac7f539f1edf228376d25", "SHA3-384");
		check(new Sha3_512Digest(), "b751850b1a57168a5693cd924b6b096e08f621827444f70d884f5d0240d2712e"
			+ "10e116e9192af3c91a7ec57647e3934057340b4cf408d5a56592f8274eec53f0", "SHA3-512");
	}

	@Test
	public void digesterBytesHasherAndNullDigest() throws Exception
	{
		byte[] data = message(300);
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(data), new Digester("sha-256").computeHash(data));
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(data), new BytesHasher(data).doFinal());
		assertArrayEquals(data, new NullDigest().computeHash(data));
		try {
			new Digester("no-such-hash");
			throw new AssertionError("unknown name accepted");
		} catch (CryptoException expected) {
		}
	}
}
