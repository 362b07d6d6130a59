package IxmeZa;

/**
 * The crypto provider's settings for an algorithm that has no SymmetricAlgorithm class of its
 * own: the legal sizes, and the existing encryptor and decryptor of the algorithm made for a key,
 * IV, mode and padding. The static methods give one per algorithm.
 */
public class TransformAlgorithm extends SymmetricAlgorithm
{
	/** Makes an encryptor or decryptor for a key, IV, cipher mode and padding. */
	interface Factory
	{
		CryptoTransform create(byte[] key, byte[] iv, int mode, int padding) throws Exception;
	}

	private final Factory encryptor;
	private final Factory decryptor;

	TransformAlgorithm(SizeRange keySizes, int keyBits, int blockBits, Factory encryptor, Factory decryptor)
	{
		legalKeySizes = new SizeRange[] { keySizes };
		legalBlockSizes = new SizeRange[] { new SizeRange(blockBits, blockBits, 0) };
		keySize = keyBits;
		blockSize = blockBits;
		feedbackSize = blockBits;
		this.encryptor = encryptor;
		this.decryptor = decryptor;
	}

	public static TransformAlgorithm aes()
	{
		return new TransformAlgorithm(new SizeRange(128, 256, 64), 256, 128, BlockCipherWrapper::new, TransformBlockCodec::new);
	}

	public static TransformAlgorithm des()
	{
		return new TransformAlgorithm(new SizeRange(64, 64, 0), 64, 64, DesCipherStream::new, CipherBlockMode::new);
	}

	public static TransformAlgorithm tripleDes()
	{
		return new TransformAlgorithm(new SizeRange(128, 192, 64), 192, 64, TripleDesCbcCipher::new, TripleDesBlockCipher::new);
	}

	public static TransformAlgorithm rc2()
	{
		return new TransformAlgorithm(new SizeRange(8, 1024, 8), 128, 64, KeyedBlockStream2::new, BlockCipherStream2::new);
	}

	public static TransformAlgorithm cast128()
	{
		return new TransformAlgorithm(new SizeRange(128, 128, 0), 128, 64, CipherEncryptor::new, AesCipher2::new);
	}

	public static TransformAlgorithm twofish()
	{
		return new TransformAlgorithm(new SizeRange(128, 256, 64), 256, 128, BlockEncryptor::new, CipherStream::new);
	}

	public static TransformAlgorithm idea()
	{
		return new TransformAlgorithm(new SizeRange(128, 128, 0), 128, 64, EncryptionEngine::new, IdeaCbcCipher::new);
	}

	/** TEA (flags 0) or XTEA (flags 1), 32 cycles. */
	public static TransformAlgorithm tea(int flags)
	{
		return new TransformAlgorithm(new SizeRange(128, 128, 0), 128, 64, (k, iv, m, p) -> new CipherInputStream(k, iv, m, p, 32, flags),
			(k, iv, m, p) -> new XteaCipherStream(k, iv, m, p, 32, flags));
	}

	/** RC4: a stream cipher, so mode, padding and IV play no part; both directions XOR the keystream. */
	public static TransformAlgorithm rc4()
	{
		Factory f = (k, iv, m, p) -> {
			Rc4Cipher rc4 = new Rc4Cipher();
			rc4.setKey(k);
			return new CryptoTransform()
			{
				public int process(byte[] in, int inOff, int inLen, byte[] out, int outOff)
				{
					byte[] stream = new byte[inLen];
					rc4.process(stream);
					for (int i = 0; i < inLen; i++)
						out[outOff + i] = (byte) (in[inOff + i] ^ stream[i]);
					return inLen;
				}

				public byte[] doFinal(byte[] in, int offset, int length)
				{
					byte[] out = new byte[length];
					process(in, offset, length, out, 0);
					return out;
				}
			};
		};
		return new TransformAlgorithm(new SizeRange(8, 2048, 8), 128, 8, f, f);
	}

	@Override
	public void generateKey() throws ClientException
	{
		setKey(RandomUtil.getBytes(keySize / 8));
	}

	@Override
	public void generateIV() throws ClientException
	{
		setIV(RandomUtil.getBytes(blockSize / 8));
	}

	@Override
	public CryptoTransform createEncryptor(byte[] key, byte[] iv) throws ClientException
	{
		return create(encryptor, key, iv);
	}

	@Override
	public CryptoTransform createDecryptor(byte[] key, byte[] iv) throws ClientException
	{
		return create(decryptor, key, iv);
	}

	private CryptoTransform create(Factory factory, byte[] key, byte[] iv) throws ClientException
	{
		try
		{
			return factory.create(key, iv, mode, padding);
		}
		catch (ClientException | RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ClientException(e.getMessage());
		}
	}
}
