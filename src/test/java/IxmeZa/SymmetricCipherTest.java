package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.security.Provider;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;

/**
 * The symmetric settings classes, each in every cipher mode (1 CBC, 2 ECB, 3 OFB, 4 CFB, 5 CTS)
 * with PKCS7 padding where a mode pads: the cipher text against the JDK's Cipher (Bouncy Castle's
 * provider for the algorithms the JDK lacks) and decrypted back.
 */
public class SymmetricCipherTest
{
	private static final String[] MODES = { null, "CBC", "ECB", "OFB", "CFB", "CTS" };
	private static final Provider BC = new BouncyCastleProvider();
	private static final byte[] DATA = bytes(37, 0);

	private interface Transforms
	{
		/** Encryptor and decryptor in the given mode, with PKCS7 padding. */
		CryptoTransform[] make(int mode) throws Exception;
	}

	static byte[] bytes(int length, int seed)
	{
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++)
			data[i] = (byte)(seed + i * 31);
		return data;
	}

	static String hex(byte[] data)
	{
		StringBuilder text = new StringBuilder();
		for (byte b : data)
			text.append(String.format("%02x", b & 0xFF));
		return text.toString();
	}

	static byte[] unhex(String hex)
	{
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return data;
	}

	private static byte[] reference(String algorithm, int mode, byte[] key, byte[] iv, Provider provider) throws Exception
	{
		String name = algorithm + "/" + MODES[mode] + "/" + (mode <= 2 ? "PKCS5Padding" : "NoPadding");
		Cipher cipher = provider == null ? Cipher.getInstance(name) : Cipher.getInstance(name, provider);
		SecretKeySpec spec = new SecretKeySpec(key, algorithm);
		if (mode == 2)
			cipher.init(Cipher.ENCRYPT_MODE, spec);
		else
			cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
		return cipher.doFinal(DATA);
	}

	/** Every mode in modes: against the reference when algorithm is set, and back. */
	private static void check(String algorithm, Provider provider, byte[] key, byte[] iv, int[] modes, Transforms transforms) throws Exception
	{
		for (int mode : modes)
		{
			CryptoTransform[] t = transforms.make(mode);
			byte[] encrypted = t[0].doFinal(DATA, 0, DATA.length);
			if (algorithm != null)
				assertArrayEquals(algorithm + " " + MODES[mode], reference(algorithm, mode, key, iv, provider), encrypted);
			else
				assertFalse(Arrays.equals(Arrays.copyOf(encrypted, DATA.length), DATA));
			assertArrayEquals(MODES[mode], DATA, t[1].doFinal(encrypted, 0, encrypted.length));
		}
	}

	private static final int[] ALL = { 1, 2, 3, 4, 5 };

	@Test
	public void aes() throws Exception
	{
		for (int keyLength : new int[] { 16, 24, 32 })
		{
			byte[] key = bytes(keyLength, 1), iv = bytes(16, 2);
			check("AES", null, key, iv, ALL, mode -> {
				CipherConfig c = new CipherConfig();
				c.setKey(key);
				c.setIV(iv);
				c.setMode(mode);
				c.setPadding(2);
				return new CryptoTransform[] { c.createEncryptor(), c.createDecryptor() };
			});
			check("AES", null, key, iv, ALL, mode -> {
				SymmetricKeySpec s = new SymmetricKeySpec();
				s.setKeyBytes(key);
				s.setIvBytes(iv);
				s.setMode(mode);
				s.setPadding(2);
				return new CryptoTransform[] { s.createEncryptor(), s.createDecryptor() };
			});
			check("AES", null, key, iv, ALL, mode -> symmetricCipher("Rijndael", key, iv, mode));
		}
	}

	private static CryptoTransform[] symmetricCipher(String name, byte[] key, byte[] iv, int mode) throws Exception
	{
		SymmetricCipher s = SymmetricCipher.getInstance(name);
		s.setKey(key);
		s.setIv(iv);
		s.setMode(mode);
		s.setPadding(2);
		return new CryptoTransform[] { s.createEncryptor(), s.createDecryptor() };
	}

	@Test
	public void desAndTripleDes() throws Exception
	{
		byte[] iv = bytes(8, 3);
		byte[] des = bytes(8, 4);
		check("DES", null, des, iv, ALL, mode -> symmetricCipher("DES", des, iv, mode));
		for (int keyLength : new int[] { 16, 24 })
		{
			byte[] key = bytes(keyLength, 5);
			byte[] full = Arrays.copyOf(key, 24);
			if (keyLength == 16)
				System.arraycopy(key, 0, full, 16, 8);
			check("DESede", null, full, iv, ALL, mode -> symmetricCipher("3DES", key, iv, mode));
			check("DESede", null, full, iv, ALL, mode -> {
				AesCipherFactory f = new AesCipherFactory();
				f.setKey(key);
				f.setIv(iv);
				f.setMode(mode);
				f.setPaddingMode(2);
				return new CryptoTransform[] { f.createEncryptor(), f.createDecryptor() };
			});
			check("DESede", null, full, iv, ALL, mode -> {
				AesCipherParams p = new AesCipherParams();
				p.setKey(key);
				p.setIv(iv);
				p.setMode(mode);
				p.setPadding(2);
				return new CryptoTransform[] { p.createEncryptor(), p.createDecryptor() };
			});
		}
	}

	@Test
	public void blowfish() throws Exception
	{
		byte[] key = bytes(16, 6), iv = bytes(8, 7);
		check("Blowfish", null, key, iv, ALL, mode -> {
			AesSettings s = new AesSettings();
			s.setKey(key);
			s.setIV(iv);
			s.setMode(mode);
			s.setPadding(2);
			return new CryptoTransform[] { s.createEncryptor(), s.createDecryptor() };
		});
		check("Blowfish", null, key, iv, ALL, mode -> new CryptoTransform[] {
			new BlockCipherStream(key, iv, mode, 2), new CipherBlockProcessor(key, iv, mode, 2) });
		// a 3-byte key is the 6-byte key of the same bytes twice
		byte[] shortKey = bytes(3, 8), doubled = Arrays.copyOf(shortKey, 6);
		System.arraycopy(shortKey, 0, doubled, 3, 3);
		check("Blowfish", null, doubled, iv, new int[] { 1 }, mode -> new CryptoTransform[] {
			new DesCbcCipher(shortKey, iv, mode, 2), new BlowfishCbcCipher(shortKey, iv, mode, 2) });
	}

	@Test
	public void teaAndXtea() throws Exception
	{
		byte[] key = bytes(16, 9), iv = bytes(8, 10);
		String[] names = { "TEA", "XTEA" };
		for (int variant = 0; variant < 2; variant++)
		{
			int v = variant;
			check(names[v], BC, key, iv, ALL, mode -> {
				CipherSettings s = new CipherSettings();
				s.setKey(key);
				s.setIv(iv);
				s.setMode(mode);
				s.setPadding(2);
				s.setIterationCount(32);
				s.setFlags(v);
				return new CryptoTransform[] { s.getEncryptor(), s.getDecryptor() };
			});
		}
		check("TEA", BC, key, iv, ALL, mode -> new CryptoTransform[] {
			new CipherBlockEncryptor(key, iv, mode, 2, 32), new CipherBlockDecryptor(key, iv, mode, 2, 32) });
		check("XTEA", BC, key, iv, ALL, mode -> new CryptoTransform[] {
			new TeaCipherMode(key, iv, mode, 2, 32), new XteaCipherStream(key, iv, mode, 2, 32, 1) });
		// the default: 64 rounds
		CipherSettings s = new CipherSettings();
		s.setKey(key);
		s.setPadding(2);
		byte[] encrypted = s.getEncryptor().processAll(DATA, 0, DATA.length);
		assertArrayEquals(DATA, s.getDecryptor().processAll(encrypted, 0, encrypted.length));
	}

	@Test
	public void ideaCastTwofishRc2() throws Exception
	{
		byte[] key = bytes(16, 11), iv = bytes(8, 12), iv16 = bytes(16, 13);
		check("IDEA", BC, key, iv, ALL, mode -> {
			Cipher128Settings s = new Cipher128Settings();
			s.setKey(key);
			s.setIv(iv);
			s.setMode(mode);
			s.setPadding(2);
			return new CryptoTransform[] { s.createEncryptor(), s.createDecryptor() };
		});
		check("CAST5", BC, key, iv, ALL, mode -> {
			BlockCipherDefaults s = new BlockCipherDefaults();
			s.setKey(key);
			s.setIv(iv);
			s.setMode(mode);
			s.setPadding(2);
			return new CryptoTransform[] { s.createEncryptor(), s.createDecryptor() };
		});
		for (int keyLength : new int[] { 16, 24, 32 })
		{
			byte[] twofishKey = bytes(keyLength, 14);
			check("Twofish", BC, twofishKey, iv16, ALL, mode -> {
				SymmetricCipherSpec s = new SymmetricCipherSpec();
				s.setKeyBytes(twofishKey);
				s.setIvBytes(iv16);
				s.setMode(mode);
				s.setPadding(2);
				return new CryptoTransform[] { s.createEncryptor(), s.createDecryptor() };
			});
		}
		check("RC2", null, key, iv, ALL, mode -> new CryptoTransform[] {
			new KeyedBlockStream2(key, iv, mode, 2), new BlockCipherStream2(key, iv, mode, 2) });

		// single blocks from the standards: IDEA (Lai and Massey), CAST-128 (RFC 2144 B.1),
		// Twofish (the paper's 128-bit vector)
		byte[] block = unhex("0000000100020003");
		IdeaCore.cryptBlock(block, schedule(unhex("00010002000300040005000600070008")), true);
		assertEquals("11fbed2b01986de5", hex(block));
		int[] roundKeys = new int[16];
		int rounds = Cast128Core.expandKey(unhex("0123456712345678234567893456789a"), roundKeys, new byte[16]);
		block = unhex("0123456789abcdef");
		Cast128Core.encryptBlock(block, roundKeys, null, rounds);
		assertEquals("238b4fe5847e44b2", hex(block));
		int[] subkeys = new int[40];
		CipherCore.expandKey(new byte[16], subkeys, new int[1024]);
		block = new byte[16];
		CipherCore.encryptBlock(block, subkeys, null);
		assertEquals("9f589f5cf6122c32b6bfec2f2ae8c35a", hex(block));
	}

	private static short[] schedule(byte[] key)
	{
		short[] schedule = new short[52];
		IdeaCore.expandKey(key, schedule);
		return schedule;
	}

	@Test
	public void xxtea() throws Exception
	{
		byte[] key = bytes(16, 15);
		for (int blockBits : new int[] { 64, 128 })
		{
			byte[] iv = bytes(blockBits / 8, 16);
			check(null, null, key, iv, ALL, mode -> {
				AesCipherSpec s = new AesCipherSpec();
				s.setBlockSize(blockBits);
				s.setKey(key);
				s.setIV(iv);
				s.setMode(mode);
				s.setPadding(2);
				return new CryptoTransform[] { s.createEncryptor(), s.createDecryptor() };
			});
		}
	}

	/** Each padding, and CBC fed block by block before the last part. */
	@Test
	public void paddingAndStreaming() throws Exception
	{
		byte[] key = bytes(16, 17), iv = bytes(16, 18);
		for (int padding = 1; padding <= 5; padding++)
		{
			CipherConfig c = new CipherConfig();
			c.setKey(key);
			c.setIV(iv);
			c.setPadding(padding);
			byte[] data = padding == 1 ? bytes(48, 0) : DATA;
			byte[] encrypted = c.createEncryptor().doFinal(data, 0, data.length);
			assertEquals(48, encrypted.length);
			assertArrayEquals("padding " + padding, data, c.createDecryptor().doFinal(encrypted, 0, encrypted.length));
		}
		CipherConfig c = new CipherConfig();
		c.setKey(key);
		c.setIV(iv);
		c.setPadding(2);
		CryptoTransform encryptor = c.createEncryptor();
		byte[] encrypted = new byte[48];
		assertEquals(32, encryptor.process(DATA, 0, 32, encrypted, 0));
		System.arraycopy(encryptor.doFinal(DATA, 32, 5), 0, encrypted, 32, 16);
		assertArrayEquals(reference("AES", 1, key, iv, null), encrypted);
	}

	@Test
	public void aesGcm() throws Exception
	{
		byte[] key = bytes(16, 19), ad = bytes(20, 20);
		for (byte[] nonce : new byte[][] { bytes(12, 21), bytes(16, 22) })
		{
			for (int tagBits : new int[] { 96, 128 })
			{
				AeadCipher gcm = AeadCipher.getInstance("AES-GCM");
				gcm.setTagLength(tagBits);
				AeadCipherInstance encryptor = gcm.createEncryptor(key, nonce, ad);
				byte[] encrypted = encryptor.encryptFinal(DATA, 0, DATA.length);
				byte[] tag = encryptor.getTag();

				Cipher jdk = Cipher.getInstance("AES/GCM/NoPadding");
				jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(tagBits, nonce));
				jdk.updateAAD(ad);
				byte[] expected = jdk.doFinal(DATA);
				assertArrayEquals(Arrays.copyOf(expected, DATA.length), encrypted);
				assertArrayEquals(Arrays.copyOfRange(expected, DATA.length, expected.length), tag);

				assertArrayEquals(DATA, gcm.createDecryptor(key, nonce, ad, tag).decryptFinal(encrypted, 0, encrypted.length));
				byte[] badTag = tag.clone();
				badTag[0] ^= 1;
				refused(gcm.createDecryptor(key, nonce, ad, badTag), encrypted);
				refused(gcm.createDecryptor(key, nonce, bytes(20, 23), tag), encrypted);
			}
		}
	}

	private static void refused(AeadCipherInstance decryptor, byte[] encrypted) throws Exception
	{
		try
		{
			decryptor.decryptFinal(encrypted, 0, encrypted.length);
			fail("a changed tag or associated data was accepted");
		}
		catch (AuthenticationException expected)
		{
		}
	}

	@Test
	public void rc4AndXor() throws Exception
	{
		// RFC 6229: the first key stream bytes of the 40-bit key 0102030405
		Rc4Cipher rc4 = new Rc4Cipher();
		rc4.setKey(unhex("0102030405"));
		byte[] stream = new byte[16];
		rc4.processBytes(stream);
		assertEquals("b2396305f03dc027ccc3524a0a1118a8", hex(stream));

		byte[] key = bytes(16, 24);
		rc4.setKey(key);
		byte[] data = DATA.clone();
		XorCipher.xorWithKeystream(data, rc4);
		Cipher jdk = Cipher.getInstance("RC4");
		jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "RC4"));
		assertArrayEquals(jdk.doFinal(DATA), data);
		assertArrayEquals(DATA, Rc4Decryptor.decrypt(data, key));
		rc4.setKey(key);
		XorCipher.xorWithKeystreamDelegate(data, rc4);
		assertArrayEquals(DATA, data);
	}

	@Test
	public void wrongKeySizesAreRefused() throws Exception
	{
		refused(() -> new CipherConfig().setKey(new byte[20]), SettingException.class);
		refused(() -> new SymmetricKeySpec().setKeyBytes(new byte[17]), CipherSpecException.class);
		refused(() -> SymmetricCipher.getInstance("AES").setKey(new byte[15]), InvalidKeySizeException.class);
		refused(() -> SymmetricCipher.getInstance("DES").setKey(new byte[16]), InvalidKeySizeException.class);
		refused(() -> new AesCipherFactory().setKey(new byte[8]), ClientException.class);
		refused(() -> new AesCipherParams().setKey(new byte[8]), InvalidKeySizeException.class);
		refused(() -> new AesSettings().setKey(new byte[57]), ClientException.class);
		refused(() -> new CipherSettings().setKey(new byte[8]), CryptoException.class);
		refused(() -> new Cipher128Settings().setKey(new byte[24]), ClientException.class);
		refused(() -> new BlockCipherDefaults().setKey(new byte[8]), SettingException.class);
		refused(() -> new SymmetricCipherSpec().setKeyBytes(new byte[15]), ClientException.class);
		refused(() -> new AesCipherSpec().setKey(new byte[32]), ClientException.class);
		refused(() -> new AesGcmCipher().initKey(new byte[32]), CryptoException.class);
		// a triple-DES key whose first part is a weak DES key
		byte[] weak = bytes(24, 25);
		Arrays.fill(weak, 0, 8, (byte)0x01);
		refused(() -> new AesCipherFactory().setKey(weak), ClientException.class);
		refused(() -> new AesCipherParams().setKey(weak), CryptoException.class);
	}

	@Test(timeout = 10000)
	public void wrongBlockSizeIsRefused() throws Exception
	{
		refused(() -> SymmetricCipher.getInstance("AES").setBlockSize(64), InvalidKeySizeException.class);
	}

	private interface Action
	{
		void run() throws Exception;
	}

	private static void refused(Action action, Class<? extends Exception> type)
	{
		try
		{
			action.run();
			fail("accepted; expected " + type.getSimpleName());
		}
		catch (Exception e)
		{
			if (!type.isInstance(e))
				throw new AssertionError("expected " + type.getSimpleName() + ", got " + e, e);
		}
	}
}
