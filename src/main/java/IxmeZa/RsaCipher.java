/*
 * Signs and verifies with RSA using big-integer arithmetic over a key loaded by setKey. sign and
 * verify resolve a hash algorithm from a name or instance, hash the input, and look up the fixed
 * prefix for that algorithm. buildSignatureBlock pads prefix and hash into a block as wide as the
 * modulus and runs the private-key operation. checkSignaturePadding runs the public-key operation
 * on a signature and compares the block byte by byte. The private operation uses the CRT parts
 * when all five are present, otherwise the plain private exponent, optionally blinded.
 */
package IxmeZa;

import java.math.BigInteger;

public class RsaCipher
    extends AsymmetricAlgorithm
{
    private static final byte[] sha1EmptyHash = {
        (byte)0xDA, 0x39, (byte)0xA3, (byte)0xEE
        , 0x5E, 0x6B, 0x4B, 0x0D
        , 0x32, 0x55, (byte)0xBF, (byte)0xEF
        , (byte)0x95, 0x60, 0x18, (byte)0x90
        , (byte)0xAF, (byte)0xD8, 0x07, 0x09
    };
    private static final byte[] sha224EmptyHash = {
        (byte)0xD1, 0x4A, 0x02, (byte)0x8C
        , 0x2A, 0x3A, 0x2B, (byte)0xC9
        , 0x47, 0x61, 0x02, (byte)0xBB
        , 0x28, (byte)0x82, 0x34, (byte)0xC4
        , 0x15, (byte)0xA2, (byte)0xB0, 0x1F
        , (byte)0x82, (byte)0x8E, (byte)0xA6, 0x2A
        , (byte)0xC5, (byte)0xB3, (byte)0xE4, 0x2F
    };
    private static final byte[] sha256EmptyHash = {
        (byte)0xE3, (byte)0xB0, (byte)0xC4, 0x42
        , (byte)0x98, (byte)0xFC, 0x1C, 0x14
        , (byte)0x9A, (byte)0xFB, (byte)0xF4, (byte)0xC8
        , (byte)0x99, 0x6F, (byte)0xB9, 0x24
        , 0x27, (byte)0xAE, 0x41, (byte)0xE4
        , 0x64, (byte)0x9B, (byte)0x93, 0x4C
        , (byte)0xA4, (byte)0x95, (byte)0x99, 0x1B
        , 0x78, 0x52, (byte)0xB8, 0x55
    };
    private static final byte[] sha384EmptyHash = {
        0x38, (byte)0xB0, 0x60, (byte)0xA7
        , 0x51, (byte)0xAC, (byte)0x96, 0x38
        , 0x4C, (byte)0xD9, 0x32, 0x7E
        , (byte)0xB1, (byte)0xB1, (byte)0xE3, 0x6A
        , 0x21, (byte)0xFD, (byte)0xB7, 0x11
        , 0x14, (byte)0xBE, 0x07, 0x43
        , 0x4C, 0x0C, (byte)0xC7, (byte)0xBF
        , 0x63, (byte)0xF6, (byte)0xE1, (byte)0xDA
        , 0x27, 0x4E, (byte)0xDE, (byte)0xBF
        , (byte)0xE7, 0x6F, 0x65, (byte)0xFB
        , (byte)0xD5, 0x1A, (byte)0xD2, (byte)0xF1
        , 0x48, (byte)0x98, (byte)0xB9, 0x5B
    };
    private static final byte[] sha512EmptyHash = {
        (byte)0xCF, (byte)0x83, (byte)0xE1, 0x35
        , 0x7E, (byte)0xEF, (byte)0xB8, (byte)0xBD
        , (byte)0xF1, 0x54, 0x28, 0x50
        , (byte)0xD6, 0x6D, (byte)0x80, 0x07
        , (byte)0xD6, 0x20, (byte)0xE4, 0x05
        , 0x0B, 0x57, 0x15, (byte)0xDC
        , (byte)0x83, (byte)0xF4, (byte)0xA9, 0x21
        , (byte)0xD3, 0x6C, (byte)0xE9, (byte)0xCE
        , 0x47, (byte)0xD0, (byte)0xD1, 0x3C
        , 0x5D, (byte)0x85, (byte)0xF2, (byte)0xB0
        , (byte)0xFF, (byte)0x83, 0x18, (byte)0xD2
        , (byte)0x87, 0x7E, (byte)0xEC, 0x2F
        , 0x63, (byte)0xB9, 0x31, (byte)0xBD
        , 0x47, 0x41, 0x7A, (byte)0x81
        , (byte)0xA5, 0x38, 0x32, 0x7A
        , (byte)0xF9, 0x27, (byte)0xDA, 0x3E
    };

    /**
     * Fixed prefixes placed before the hash in a signature block. buildSignatureBlock and
     * checkSignaturePadding both read the last byte of each as the hash length that must follow,
     * and reject a hash of any other length.
     */
    private static final byte[] md2DigestInfo =
    {
        0x30, 0x20, 0x30, 0x0c, 0x06, 0x08, 0x2a, (byte)0x86,
        0x48, (byte)0x86, (byte)0xf7, 0x0d, 0x02, 0x02, 0x05, 0x00,
        0x04, 0x10,
    };

    private static final byte[] md5DigestInfo =
    {
        0x30, 0x20, 0x30, 0x0c, 0x06, 0x08, 0x2a, (byte)0x86,
        0x48, (byte)0x86, (byte)0xf7, 0x0d, 0x02, 0x05, 0x05, 0x00,
        0x04, 0x10,
    };

    private static final byte[] sha1DigestInfo =
    {
        0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e,
        0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14,
    };

    private static final byte[] sha256DigestInfo =
    {
        0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86,
        0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05,
        0x00, 0x04, 0x20,
    };

    private static final byte[] sha384DigestInfo =
    {
        0x30, 0x41, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86,
        0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x02, 0x05,
        0x00, 0x04, 0x30,
    };

    private static final byte[] sha512DigestInfo =
    {
        0x30, 0x51, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86,
        0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x03, 0x05,
        0x00, 0x04, 0x40,
    };

    private static final byte[] sha224DigestInfo =
    {
        0x30, 0x2d, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86,
        0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x04, 0x05,
        0x00, 0x04, 0x1c,
    };

    private static final byte[] ripemd160DigestInfo =
    {
        0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x24,
        0x03, 0x02, 0x01, 0x05, 0x00, 0x04, 0x14
    };

    /**
     * This entry is told apart by reference, not content: both block methods compare digInfo
     * against this exact array to switch to the layout without a prefix, so a copy with equal
     * bytes would not trigger it.
     */
    private static final byte[] rawDigestInfo =
    {
        0x24
    };

    /**
     * Matching is by instanceof in this order, so a subclass of one of these types gets its
     * parent's prefix; any other algorithm throws.
     */
    private static byte[] getDigestInfo(HashAlgorithm al) throws CryptoException
    {
        if(al instanceof Md5Hash)
        {
            return md5DigestInfo;
        }
        else if(al instanceof MD2Digest)
        {
            return md2DigestInfo;
        }
        else if(al instanceof Sha1Digest)
        {
            return sha1DigestInfo;
        }
        else if(al instanceof Sha224Digest)
        {
            return sha224DigestInfo;
        }
        else if(al instanceof Sha256Digest)
        {
            return sha256DigestInfo;
        }
        else if(al instanceof SHA384Digest)
        {
            return sha384DigestInfo;
        }
        else if(al instanceof Sha512Hash)
        {
            return sha512DigestInfo;
        }
        else if (al instanceof NullDigest)
        {
            return rawDigestInfo;
        }
        else if (al instanceof RipeMd160Hash)
        {
            return ripemd160DigestInfo;
        }

        throw new CryptoException("Unsupported hash.");
    }

    /**
     * A String is looked up through DigestFactory and an instance is used as is; null throws
     * NullParameterException and any other type IllegalArgumentException.
     */
    private static HashAlgorithm resolveHash(Object halg) throws CryptoException
    {
        if(halg == null)
        {
            throw new NullParameterException("halg");
        }

        HashAlgorithm hash;

        if(halg instanceof String)
        {
            hash = DigestFactory.getDigest((String)halg);
        }
        else if(halg instanceof HashAlgorithm)
        {
            hash = (HashAlgorithm)halg;
        }
        else
        {
            throw new IllegalArgumentException("RSA requires a hash.");
        }

        return hash;
    }

    /**
     * Public key parts; once setKey has run, keySize equals modulus.bitLength().
     */
    private BigInteger modulus = null;
    private BigInteger publicExponent = null;
    private BigInteger privateExponent = null;

    /**
     * CRT parts: the two primes, q^-1 mod p, d mod (p-1) and d mod (q-1); privateKeyOperation uses
     * them only when all five are set.
     */
    private BigInteger primeP = null;
    private BigInteger primeQ = null;
    private BigInteger crtCoefficient = null;
    private BigInteger exponentP = null;
    private BigInteger exponentQ = null;

    private boolean useBlinding = false;

    public RsaCipher()
    {
        this(false);
    }

    /**
     * keySize starts at 1024 bits and is replaced by the modulus bit length in setKey.
     */
    public RsaCipher(boolean useBlinding)
    {
        this.useBlinding = useBlinding;
        keyGenParams = new KeyGenParams[]{ new KeyGenParams(384, 4096, 8) };
        keySize = 1024;
    }

    /**
     * Computes in^e mod n, with the input read as an unsigned big-endian number.
     */
    private byte[] publicKeyOperation(byte[] in) throws CryptoException
    {
        if(modulus == null || publicExponent == null)
        {
            throw new CryptoException("RSA parameters not set (public key data missing).");
        }

        BigInteger bi = new BigInteger(1, in);
        byte[] r = RandomBytes.toUnsignedBytes(bi.modPow(publicExponent, modulus));

        if(r.length < keySize / 8)
        {
            byte[] tmp = new byte[keySize / 8];
            ArrayUtil.copy(r, 0, tmp, 1, r.length);
            r = tmp;
        }

        return r;
    }

    /**
     * Computes in^d mod n. The up-front check passes if either the (d, n) pair or p, q and q^-1
     * are available; the later branch then decides which route is actually taken.
     */
    private byte[] privateKeyOperation(byte[] in) throws CryptoException
    {
        if(privateExponent == null || modulus == null)
        {
            if(primeP == null || primeQ == null || crtCoefficient == null)
            {
                throw new CryptoException("RSA parameters not set (private key data missing).");
            }
        }

        BigInteger bi = new BigInteger(1, in);
        byte[] r = null;

        // Blinding: the private exponent works on in * b^e, and the result is divided by b again
        BigInteger blind = null;
        // Blinding is applied only when the public exponent is known, since b^e needs it. The
        // random value is one byte longer than the modulus' whole bytes and is reduced mod n.
        if (useBlinding && publicExponent != null)
        {
            blind = new BigInteger(1, RandomUtil.getBytes(modulus.bitLength() / 8 + 1)).mod(modulus);
            bi = bi.multiply(blind.modPow(publicExponent, modulus)).mod(modulus);
        }

        if (exponentP != null && exponentQ != null 
            && primeP != null && primeQ != null && crtCoefficient != null)
        {
            BigInteger m1 = bi.modPow(exponentP, primeP);
            BigInteger m2 = bi.modPow(exponentQ, primeQ);

            // Example with p=5, q=3, dp=3, dq=1, q^-1 mod p=2 and input 7: m1=343 mod 5=3, m2=7
            // mod 3=1, h=(3-1)*2 mod 5=4, result 1+3*4=13, which equals 7^3 mod 15. BigInteger.mod
            // keeps h non-negative even when m1 < m2.
            BigInteger h = m1.subtract(m2).multiply(crtCoefficient).mod(primeP);
            bi = m2.add(primeQ.multiply(h));

            r = bi.toByteArray();
        }
        else if(privateExponent != null && modulus != null)
        {
            r = bi.modPow(privateExponent, modulus).toByteArray();
        }
        else
        {
            throw new CryptoException("RSA parameters not set (private key data missing).");
        }

        if (blind != null)
        {
            r = new BigInteger(1, r).multiply(blind.modInverse(modulus)).mod(modulus).toByteArray();
        }

        // toByteArray adds a leading zero sign byte when the top bit is set; one such byte is
        // dropped here, and buildSignatureBlock restores the full width with leftPad.
        if (r[0] == 0)
        {
            byte[] p = new byte[r.length - 1];
            System.arraycopy(r, 1, p, 0, p.length);

            r = p;
        }

        return r;
    }
    
    /**
     * Modulus and any given exponent must be non-zero, and at least one exponent must be present.
     * An empty byte array reads as zero and is rejected like a zero value.
     */
    public void setKey(RsaKeyParams2 parameters) throws CryptoException
    {
        BigInteger e = null;
        BigInteger d = null;

        if(parameters.modulus == null)
        {
            throw new CryptoException("Missing RSA parameter: Modulus.");
        }

        BigInteger m = new BigInteger(1, parameters.modulus);
        if(m.equals(BigInteger.ZERO))
        {
            throw new CryptoException("Invalid RSA parameter: Modulus cannot be zero.");
        }

        if(parameters.publicExponent == null 
            && parameters.privateExponent == null)
        {
            throw new CryptoException("Missing RSA parameters: Public or Private exponent must be present.");
        }

        if(parameters.publicExponent != null)
        {
            e = new BigInteger(1, parameters.publicExponent);

            if(e.equals(BigInteger.ZERO))
            {
                throw new CryptoException("Invalid RSA parameter: Exponent cannot be zero.");
            }
        }

        if(parameters.privateExponent != null)
        {
            d = new BigInteger(1, parameters.privateExponent);

            if(d.equals(BigInteger.ZERO))
            {
                throw new CryptoException("Invalid RSA paramete: D cannot be zero.");
            }
        }

        if(useBlinding && !DigestFactory.hasKeySize(keyGenParams, m.bitLength()))
        {
            DigestFactory.prepareParams(keyGenParams);
        }

        // All CRT fields are cleared before the new ones are read, so nothing from a previous key
        // survives when the new parameters omit them.
        keySize = m.bitLength();
        modulus = m;
        publicExponent = e;
        privateExponent = d;
        primeP = null;
        primeQ = null;
        exponentP = null;
        exponentQ = null;
        crtCoefficient = null;
        
        // For the primes and the CRT parts, an empty array counts as absent.
        if(parameters.primeP != null && parameters.primeP.length > 0)
        {
            primeP = new BigInteger(1, parameters.primeP);
        }
        if(parameters.primeQ != null && parameters.primeQ.length > 0)
        {
            primeQ = new BigInteger(1, parameters.primeQ);
        }
        
        if(parameters.exponentP != null && parameters.exponentP.length > 0)
        {
            exponentP = new BigInteger(1, parameters.exponentP);
        }
        else if(privateExponent != null && primeP != null)
        {
            // A missing dp or dq is derived as d mod (p-1) or d mod (q-1): with d=3 and p=5, dp =
            // 3 mod 4 = 3.
            exponentP = privateExponent.mod(primeP.subtract(BigInteger.ONE));
        }
        
        if(parameters.exponentQ != null && parameters.exponentQ.length > 0)
        {
            exponentQ = new BigInteger(1, parameters.exponentQ);
        }
        else if(privateExponent != null && primeQ != null)
        {
            exponentQ = privateExponent.mod(this.primeQ.subtract(BigInteger.ONE));
        }

        if(parameters.crtCoefficient != null && parameters.crtCoefficient.length > 0)
        {
            crtCoefficient = new BigInteger(1, parameters.crtCoefficient);
        }
        else if(primeP != null && primeQ != null)
        {
            // A missing coefficient is computed as q^-1 mod p: for q=3 and p=5 it is 2, since 3*2
            // = 6 ≡ 1 mod 5. modInverse throws ArithmeticException when no inverse exists.
            crtCoefficient = primeQ.modInverse(primeP);
        }
    }

    /**
     * Builds a block of ceil(bits/8) bytes (128 for a 1024-bit modulus, 129 for 1025) laid out as
     * 0x00, 0x01, a run of 0xff, a zero separator, the prefix and the hash. It then applies the
     * private key and pads the result back to full width. The 11-byte minimum leaves room for the
     * two header bytes, the separator and at least eight 0xff bytes.
     */
    private byte[] buildSignatureBlock(byte[] rgbHash, byte[] digInfo) throws CryptoException
    {
        if(rgbHash == null)
        {
            throw new NullParameterException("rgbHash");
        }
        if(rgbHash.length != digInfo[digInfo.length - 1])
        {
            throw new CryptoException("Hash size invalid.");
        }
        if(modulus == null)
        {
            throw new CryptoException("RSA parameters not set.");
        }

        int blockSize = (modulus.bitLength() + 7) / 8;
        if(blockSize < digInfo.length + rgbHash.length + 11)
        {
            throw new CryptoException("RSA key too short to sign message.");
        }

        int pos = 2;
        int max;
        byte[] block = new byte[blockSize];

        block[pos - 1] = 0x01;

        if(digInfo != rawDigestInfo)
        {
            // Example: blockSize 128 with, say, a 10-byte prefix and a 16-byte hash gives max 102.
            // 0xff fills indices 2 to 100, index 101 stays zero, the prefix occupies 102 to 111
            // and the hash 112 to 127.
            max = blockSize - digInfo.length - rgbHash.length;
            while(pos < max - 1)
            {
                block[pos++] = (byte)0xff;
            }

            System.arraycopy(digInfo, 0, block, max, digInfo.length);
            System.arraycopy(rgbHash, 0, block, max + digInfo.length, rgbHash.length);
        }
        else
        {
            // Without a prefix, for an h-byte hash: 0xff fills indices 2 to blockSize-h-2, index
            // blockSize-h-1 stays zero, and the hash fills the last h bytes.
            max = blockSize - rgbHash.length - 3;
            while(pos < max + 2)
            {
                block[pos++] = (byte)0xff;
            }

            System.arraycopy(rgbHash, 0, block, max + 3, rgbHash.length);
        }

        return leftPad(privateKeyOperation(block), blockSize);
    }

    /**
     * Right-aligns s in a zero-filled array of blockSize bytes, restoring leading zeros lost in
     * BigInteger conversion; an array already that long or longer is returned unchanged.
     */
    private byte[] leftPad(byte[] s, int blockSize)
    {
        if(s.length < blockSize)
        {
            byte[] r = new byte[blockSize];

            System.arraycopy(s, 0, r, blockSize - s.length, s.length);

            s = r;
        }

        return s;
    }

    /**
     * Hashes its first argument with the resolved algorithm before padding, so it takes the data
     * itself; signHash takes an already computed hash.
     */
    public byte[] sign(byte[] rgbHash, Object hashAlgorithm) throws CryptoException
    {
        HashAlgorithm halg = resolveHash(hashAlgorithm);
        byte[] digInfo = getDigestInfo(halg);

        return buildSignatureBlock(halg.computeHash(rgbHash), digInfo);
    }

    /** The PKCS#1 v1.5 signature of a hash already computed with the hash algorithm. */
    public byte[] signHash(byte[] hash, String hashAlgorithm) throws CryptoException
    {
        return buildSignatureBlock(hash, getDigestInfo(resolveHash(hashAlgorithm)));
    }

    /**
     * Mirrors buildSignatureBlock. It raises the signature to e mod n, pads it to blockSize, and
     * returns false at the first byte that breaks the expected layout. Only missing arguments, a
     * wrong hash length, no modulus or a too-short key throw.
     */
    private boolean checkSignaturePadding(byte[] rgbHash, byte[] digInfo, byte[] rgbSignature) throws CryptoException
    {
        if(rgbHash == null)
        {
            throw new NullParameterException("rgbHash");
        }
        else if(rgbSignature == null)
        {
            throw new NullParameterException("rgbSignature");
        }
        else if(rgbHash.length != digInfo[digInfo.length - 1])
        {
            throw new CryptoException("Invalid hash size.");
        }
        else if(modulus == null)
        {
            throw new CryptoException("RSA parameters not set.");
        }

        int max;
        int pos = 0;
        int blockSize = (modulus.bitLength() + 7) / 8;

        if(blockSize < digInfo.length + rgbHash.length + 11)
        {
            throw new CryptoException("RSA key too short to decrypt message.");
        }

        byte[] block = leftPad(publicKeyOperation(rgbSignature), blockSize);
        if(block[pos++] != 0x00 || block[pos++] != 0x01)
        {
            return false;
        }

        // With a prefix, max is the separator's index, so 0xff must fill indices 2 to max-1. In
        // the raw layout max is blockSize-h-2, one short of the last 0xff, which is checked
        // together with the zero separator below.
        max = blockSize - digInfo.length - rgbHash.length - 1;
        while(pos < max)
        {
            if(block[pos++] != (byte)0xff)
            {
                return false;
            }
        }

        if(digInfo == rawDigestInfo)
        {
            if(block[pos++] != (byte)0xff || block[pos++] != 0x00)
            {
                return false;
            }
        }
        else
        {
            if(block[pos++] != 0x00)
            {
                return false;
            }

            for(int i = 0; i < digInfo.length; ++i)
            {
                if(block[pos++] != digInfo[i])
                {
                    return false;
                }
            }
        }

        for(int i = 0; i < rgbHash.length; ++i)
        {
            if(block[pos++] != rgbHash[i])
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Like sign, hashes the data passed in first, then checks the signature against that hash.
     */
    public boolean verify(byte[] rgbHash, Object hashAlgorithm, byte[] rgbSignature) throws CryptoException
    {
        HashAlgorithm halg = resolveHash(hashAlgorithm);
        byte[] digInfo = getDigestInfo(halg);

        return checkSignaturePadding(halg.computeHash(rgbHash), digInfo, rgbSignature);
    }
}
