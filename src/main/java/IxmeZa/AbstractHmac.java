package IxmeZa;

public abstract class AbstractHmac extends AbstractMac {
    /**
     * Indicates the number of bytes in the block size.
     */
    private int BLOCK_SIZE = 64; // 128 for hashes longer than 256 bits (SHA-384, SHA-512)

    /**
     * Indicates the inner padding byte.
     */
    private static final int IPAD_BYTE = 0x36;

    /**
     * Indicates the outer padding byte.
     */
    private static final int OPAD_BYTE = 0x5c;

    /**
     * Indicates whether hashing has begun.
     */
    private boolean started = false; // Indicates if hashing has begun.

    /**
     * Indicates the inner hash algorithm.
     */
    private HashAlgorithm innerDigest = null; // First hash function.

    /**
     * Indicates the outer hash algorithm.
     */
    private HashAlgorithm outerDigest = null; // Second hash function.

    /**
     * Indicates the hashing algorithm name.
     */
    private String algorithmName;

    /**
     * The XOR-ed inner padding for the key.
     */
    private byte[] ipadKey = new byte[BLOCK_SIZE]; // Key to ensure mixing.

    /**
     * The XOR-ed outer padding for the key.
     */
    private byte[] opadKey = new byte[BLOCK_SIZE]; // Key to ensure mixing.

    /**
     * Indicates the inner buffer.
     */
    private byte[] innerBuffer = null;

    /**
     * Indicates the buffer offset.
     */
    private int bufferOffset = 0;

    /**
     * Gets the default instance.
     * 
     * @throws InvalidKeySizeException
     *             If the algorithm is not supported.
     */
    public static HashAlgorithm getDefaultInstance() throws InvalidKeySizeException, SettingException {
        return AbstractHmac.getInstance("HMACSHA1");
    }

    /**
     * Creates an instance of the keyed hash algorithm specified by name.
     * 
     * @param name
     *            The name of the algorithm.
     * @return An instance of the hash function.
     * @throws InvalidKeySizeException
     */
    public static HashAlgorithm getInstance(String name) throws InvalidKeySizeException, SettingException {
        if (ByteEncoder.namesMatch(name, "HMACSHA1"))
            return new HmacSha1();
        else if (ByteEncoder.namesMatch(name, "HMACMD5"))
            return new Md5Digest();
        else
            throw new InvalidKeySizeException("Keyed hash algorithm " + name + " is not supported.");
    }

    /**
     * Constructor for a subclass that sets the algorithm later.
     */
    protected AbstractHmac() {
    }

    /**
     * Protected constructor whose parameter identifies a specific algorithm.
     * 
     * @param algorithmName
     *            Indicates the algorithm name.
     */
    protected AbstractHmac(String algorithmName) throws InvalidKeySizeException {
        this(algorithmName, null);
    }

    /**
     * Protected constructor whose parameters identify a specific algorithm and associated key.
     * 
     * @param algorithmName
     *            Indicates the algorithm name.
     * @param key
     *            A (possibly empty) byte array containing the key data.
     */
    protected AbstractHmac(String algorithmName, byte[] key) throws InvalidKeySizeException {
        setAlgorithm(algorithmName);
        setKey(key);
    }

    /**
     * Gets the name of the algorithm.
     */
    public String getAlgorithmName() {
        return algorithmName;
    }

    /**
     * Sets the algorithm of the signature function.
     * 
     * @param value
     *            The algorithm name.
     * @throws InvalidKeySizeException
     */
    public void setAlgorithm(String value) throws InvalidKeySizeException {
        algorithmName = value;

        try {
            innerDigest = RandomBytes.createParameters(algorithmName); // First hash function.
            outerDigest = RandomBytes.createParameters(algorithmName); // Note that both
            // must be created.
        } catch (SettingException e) {
            throw new InvalidKeySizeException(e.getMessage());
        }

        started = false; // Signature must restart.
        digestBits = RandomBytes.getParamInt(outerDigest);
        outputBuffer = new byte[digestBits / 8];
        BLOCK_SIZE = digestBits > 256 ? 128 : 64;
        ipadKey = new byte[BLOCK_SIZE];
        opadKey = new byte[BLOCK_SIZE];
    }

    /**
     * Sets the key for the MAC. Must be called before any data is added.
     * 
     * @throws InvalidKeySizeException
     */
    @Override
    public void setKey(byte[] value) throws InvalidKeySizeException {
        if (started)
            throw new InvalidKeySizeException("Cannot set key once hashing has begun.");

        if (value == null)
            key = new byte[0];
        else if (value.length > BLOCK_SIZE) // Hash key if too large.
            key = innerDigest.computeHash(value);
        else
            key = value.clone();

        // Start with the keys for padding.
        for (int i = 0; i < BLOCK_SIZE; i++)
            ipadKey[i] = opadKey[i] = 0;

        System.arraycopy(key, 0, ipadKey, 0, key.length);
        System.arraycopy(key, 0, opadKey, 0, key.length);

        for (int i = 0; i < BLOCK_SIZE; i++) {
            ipadKey[i] ^= IPAD_BYTE; //< Now XOR-ed for right side.
            opadKey[i] ^= OPAD_BYTE; //< Now XOR-ed for right side.
        }
    }

    /**
     * Resets the object to its initial state and begins hashing again.
     * 
     * @throws InvalidKeySizeException
     */
    @Override
    public void resetHash() throws InvalidKeySizeException {
        started = false; // Prepare to start first pass again.
        bufferOffset = 0; // Reset intermediate buffer offset.
    }

    /**
     * Routes data written to the object.
     * 
     * @param input
     *            Input to add to the hash.
     * @param offset
     *            The first byte of input to consume.
     * @param length
     *            The number of bytes to read from the input.
     * @throws InvalidKeySizeException
     */
    @Override
    protected void updateHash(byte[] input, int offset, int length) throws InvalidKeySizeException {
        if (!started) // Need to initialize the inner hash?
        {
            innerDigest.initialize(); // Reset hash function
            innerDigest.transformBlock(ipadKey, 0, BLOCK_SIZE, ipadKey, 0); // Mix in key.
            innerBuffer = new byte[BLOCK_SIZE]; // Setup buffer.

            started = true; // Indicate that we have started.
        }

        int bytesRead = 0;

        while (bytesRead < length) // Need to add to buffer?
        {
            int bytesAvailable = Math.min(innerBuffer.length - bufferOffset, length - bytesRead);

            System.arraycopy(input, offset + bytesRead, innerBuffer, bufferOffset, bytesAvailable);

            bufferOffset += bytesAvailable;
            bytesRead += bytesAvailable;

            if (bufferOffset == innerBuffer.length) // Buffer full?
            {
                innerDigest.transformBlock(innerBuffer, 0, innerBuffer.length, innerBuffer, 0);
                bufferOffset = 0; // Reset offset for next block.
            }
        }
    }

    /**
     * Performs the second part of the HMAC computation.
     */
    @Override
    protected byte[] finishHash() throws InvalidKeySizeException {
        innerDigest.transformFinalBlock(innerBuffer, 0, bufferOffset);
        bufferOffset = 0; // Reset buffer offset

        byte[] innerDigestBytes = RandomBytes.getParamBytes(innerDigest);

        // Complete the second hash.
        outerDigest.initialize(); // Reset the hash function
        outerDigest.transformBlock(opadKey, 0, BLOCK_SIZE, opadKey, 0); // Start outer hash
        outerDigest.transformFinalBlock(innerDigestBytes, 0, innerDigestBytes.length); // Hash
        // inner
        System.arraycopy( // Copy bytes
                RandomBytes.getParamBytes(outerDigest), // to the output
                0, outputBuffer, 0, digestBits / 8); // buffer.

        return outputBuffer;
    }
}
