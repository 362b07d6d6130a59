/*
 * Produces random bytes and integers using one of five algorithm numbers: 0 is a PrimaryRandom, 2
 * is java.util.Random, 3 is SecureRandom and 4 is an RC4 stream, while both generate methods
 * reject 1. Generators are built from the seed on the first generate call after a change. Changing
 * the algorithm, setting the seed and reset each clear the initialized flag, so the next
 * generateBytes or generateInt rebuilds the generator. generateInt then folds its raw value into
 * the range from minValue up to, but not including, maxValue.
 */
package IxmeZa;

import java.security.SecureRandom;
import java.util.Random;

public class RandomGenerator extends RandomBase
{

    private int algorithm;
    private int maxValue;
    private int minValue;
    private int randBytesLength;
    private ByteBuilder seed = new ByteBuilder();
    private ByteBuilder randomBytes = new ByteBuilder();
    private int randomInt;
    /**
     * 0 means the generator must be rebuilt before the next value; 1 means it is ready.
     */
    private int initialized;
    private PrimaryRandom primaryRng;
    private Rc4Cipher rc4Rng;
    private RandomSource namedRng;
    Random javaRandom;
    SecureRandom secureRandom;
    private Marker context = null;

    public RandomGenerator(Object ctx, Object p)
    {
        super(p);
        if (ctx instanceof Marker) {
            context = (Marker) ctx;
        }
        initialize();
    }

    public void setAlgorithm(int v)
    {
        // Only a real change of algorithm forces a rebuild; setting the same number keeps the
        // current generator state.
        if (algorithm != v) {
            markUninitialized();
            algorithm = v;
        }
    }

    public int getAlgorithm()
    {
        return algorithm;
    }

    public void setMaxValue(int v)
    {
        // Changing max or min does not force a rebuild. They are checked on every generateInt
        // through mapToRange.
        maxValue = v;
    }

    public int getMaxValue()
    {
        return maxValue;
    }

    public void setMinValue(int v)
    {
        minValue = v;
    }

    public int getMinValue()
    {
        return minValue;
    }

    public void setRandBytesLength(int v)
    {
        randBytesLength = v;
    }

    public int getRandBytesLength()
    {
        return randBytesLength;
    }

    public void setSeed(byte[] v)
    {
        // Any new seed, even an equal one, clears the initialized flag, so the next value comes
        // from a freshly seeded generator.
        markUninitialized();
        seed.setBytes(v);
    }

    public byte[] getSeed()
    {
        return seed.getBytes();
    }

    public int getRandomInt()
    {
        return randomInt;
    }

    public byte[] getRandomBytes()
    {
        return randomBytes.getBytes();
    }

    /**
     * Fills the output with randBytesLength bytes. The lazy setup also runs the min and max check,
     * so generating bytes fails as well when min is not below max.
     */
    public void generateBytes()
    {
        if (randBytesLength < 0) {
            throw new AuthenticationException(105, "RandBytesLength must not be negative.");
        }

        // initialize the generator on first use
        if (initialized == 0) {
            initGenerator();
            initialized = 1;
        }

        // The buffer is resized only when the length has changed; its bytes are then overwritten
        // in full.
        if (randomBytes.length() != randBytesLength) {
            randomBytes.setLength(randBytesLength);
        }
        byte[] array = randomBytes.getBytes();

        switch (algorithm) {
            case 0: {
                primaryRng.fillBytes(array);
                randomBytes.setBytes(array);
                break;
            }
            case 1: {
                throw new AuthenticationException(101,
                        "Unsupported algorithm.");
            }
            case 2: {
                javaRandom.nextBytes(array);
                randomBytes.setBytes(array);
                break;
            }
            case 3: {
                secureRandom.nextBytes(array);
                randomBytes.setBytes(array);
                break;
            }
            case 4: {
                rc4Rng.processBytes(array);
                randomBytes.setBytes(array);
                break;
            }
            default: {
                throw new AuthenticationException(101, "Unsupported algorithm.");
            }
        }

    }

    public void generateInt()
    {
        // initialize the generator on first use
        if (initialized == 0) {
            initGenerator();
            initialized = 1;
        }

        byte[] tmp = new byte[4];
        switch (algorithm) {
            case 0: {
                randomInt = primaryRng.nextInt();
                break;
            }
            case 1: {
                throw new AuthenticationException(101,
                        "Unsupported algorithm.");
            }
            case 2: {
                randomInt = javaRandom.nextInt();
                break;
            }
            case 3: {
                randomInt = secureRandom.nextInt();
                break;
            }
            case 4: {
                rc4Rng.processBytes(tmp);
                // RC4 offers no integer call, so four keystream bytes are turned into an int.
                randomInt = SeedUtils.bytesToInt(tmp, 0, tmp.length);
                break;
            }
            default: {
                throw new AuthenticationException(101, "Unsupported algorithm.");
            }
        }
        // map the result into the range given by min and max
        randomInt = mapToRange(randomInt, minValue, maxValue);
    }

    public void reset()
    {
        // Restores the defaults but keeps the chosen algorithm, because initialize does not touch
        // it.
        initialize();
    }

    @Override
    protected String getProperty(PropertyRequest p) throws AuthenticationException
    {
        // Only a get returns data; a set of RC4SArray is accepted and ignored.
        if (p.isNamed("RC4SArray")) {
            if (p.isGet()) {
                ByteBuilder array = new ByteBuilder();
                fillRc4Bytes(array);
                return "" + array.getValue();
            }
            return "";
        }
        return super.getProperty(p);
    }

    /**
     * The defaults are min 0, max 100 and 16 bytes, with an empty seed that ensureSeed fills on
     * the next generate.
     */
    protected void initialize() throws AuthenticationException
    {
        markUninitialized();
        maxValue = 100;
        minValue = 0;
        seed.clear();
        randBytesLength = 16;
        randomInt = 0;
        randomBytes.clear();
    }

    private void ensureSeed()
    {
        // generate a seed when none was set
        if (seed.length() <= 0) {
            seed.append(SeedUtils.generateSeed());
        }
    }

    private void initGenerator()
    {
        if (minValue >= maxValue) {
            throw new AuthenticationException(105, "Min must be less than max.");
        }

        ensureSeed();

        if (algorithm == 0) {
            if (primaryRng == null) {
                primaryRng = new PrimaryRandom();
            }
            primaryRng.setSeed(seed.getBytes());
        } else if (algorithm == 2) {
            // Random is seeded from seed.getInt() when that is non-zero; otherwise it is seeded
            // from the seed bytes read as a long.
            javaRandom = new Random((seed.getInt() != 0) ? seed.getInt() : ByteConversion.toLong(seed.getBytes(), 0, seed.length()));
        } else if (algorithm == 3) {
            secureRandom = new SecureRandom(seed.getBytes());
        } else if (algorithm == 4) {
            rc4Rng = new Rc4Cipher();
            rc4Rng.setKey(seed.getBytes());
        } else if (algorithm == 1) {
            namedRng = RandomBytes.findDigest("RNG");
        }
    }

    /**
     * Values already in [min, max) pass unchanged. Other values take their absolute value,
     * computed as a long so that Integer.MIN_VALUE becomes 2147483648, modulo the range width,
     * plus min. For example, 250 with 0 and 100 gives 50, and -7 with 10 and 20 gives 7 % 10 + 10
     * = 17.
     */
    private int mapToRange(int value, int min, int max)
    {
        if (min >= max) {
            throw new AuthenticationException(105, "Min must be less than max.");
        }
        if (value < max && value >= min) {
            return value;
        }
        // the remainder needs a non-negative value
        long absValue = value < 0 ? -(long) value : value;
        // add min to range
        return (int) (absValue % (max - min)) + min;
    }

    private void markUninitialized()
    {
        initialized = 0;
    }

    /**
     * Exports the 256-entry RC4 state as bytes, and does so only for algorithm 4. Before the first
     * value it keys a fresh RC4 with the current seed, so it shows the starting state. After that
     * it reads the live generator, whose state has moved on with each value drawn. For any other
     * algorithm it appends nothing.
     */
    private void fillRc4Bytes(ByteBuilder array)
    {
        if (algorithm == 4) {
            int[] sbox = null;
            Rc4Cipher myRc4Rng = new Rc4Cipher();

            if (initialized == 0) {
                myRc4Rng.setKey(seed.getBytes());
                sbox = myRc4Rng.getSbox();
            } else {
                sbox = rc4Rng.getSbox();
            }

            if (sbox != null) {
                byte[] buffer = new byte[256];
                for (int i = 0; i < 256; i++) {
                    buffer[i] = (byte) (sbox[i] & 0x0ff);
                }
                SeedUtils.appendBytes(buffer, 256, array);
            }
        }
    }

}
