package IxmeZa;

/**
 * Derives keys, initialization vectors and MAC keys from a password and salt
 * using the configured digest algorithm.
 */
public class Pkcs12KeyDeriver {
    
    private String digestAlgorithm;
    private byte[] salt;
    private String password;
    
    public Pkcs12KeyDeriver() {
        digestAlgorithm = "MD5";
        password = "";
        salt = new byte[0];
    }
    
    public void setAlgorithm(String algorithm) {
        this.digestAlgorithm = algorithm;
    }
    
    public void setPassword(String p) {
        this.password = p;
    }
    
    public void setSalt(byte[] salt) {
        this.salt = salt;
    }
    
    /**
     * Derives the appropriate key for the specified cipher algorithm.
     * @param iterations the number of times the hash algorithm is run.
     * @param keySizeInBits the number of bits in the key to generate.
     * @return the derived key.
     */
    public byte[] deriveKey(int iterations, int keySizeInBits)
    throws Exception {
        // Derive from ID 1
        int len = 64;
        byte[] id = new byte[ len ];
        for (int i = 0; i < len; i++)
            id[i] = 1;
        
        return deriveBytes(iterations, id, keySizeInBits);
    }
    
    /**
     * Derives the appropriate initialization vector for the specified cipher
     * algorithm.
     * @param iterations the number of times the hash algorithm is run.
     * @param ivSizeInBits the number of bits in the iv to generate.
     * @return the derived iv.
     */    
    public byte[] deriveIv(int iterations, int ivSizeInBits) throws Exception {
        // Derive from ID 2
        int len = 64;
        byte[] id = new byte[ len ];
        for (int i = 0; i < len; i++)
            id[i] = 2;
        
        return deriveBytes(iterations, id, ivSizeInBits);
    }
    
    /**
     * Derives the appropriate mac key for the specified algorithm.
     * @param iterations the number of times the hash algorithm is run.
     * @param macSizeInBits the number of bits in the mac to generate.
     * @return the derived mac key.
     */
    public byte[] deriveMac(int iterations, int macSizeInBits) throws Exception {
        // Derive from ID 3
        int len = 64;
        byte[] id = new byte[ len ];
        for (int i = 0; i < len; i++)
            id[i] = 3;
        
        return deriveBytes(iterations, id, macSizeInBits);
    }
    
    private byte[] deriveBytes(int iterations, byte[] id, int numBits)
    throws Exception {
        // Create the digest algorithm
        HashAlgorithm digest;
        digest = RandomBytes.createParameters(digestAlgorithm);
        
        // u is the digest output size in bytes, v the block size in bytes
        final int u = digest.getLength() / 8;
        final int v = 64;
        
        byte[] s = null; // 'salt' array
        byte[] p = null; // 'password' array
        
        // Create and initialize the s array
        if (salt == null || salt.length == 0)
            s = ByteConstants.EMPTY;
        else {
            // Round up n_s/v then multiply by v
            final int n_s_v = v * (int)Math.ceil((double)salt.length/v);
            s = new byte[n_s_v];
            for (int i = 0; i < s.length; i++)
                s[i] = salt[i % salt.length];
        }
        
        
        // Create secure adjunct
        BitBuffer secureAdjunct = new BitBuffer();
        
        // Create and initialize the p array
        final byte[] passwordBytes = passwordBytes();
        if (passwordBytes == null || passwordBytes.length == 0)
            p = ByteConstants.EMPTY;
        else {
            // Round up n_p/v then multiply by v
            final int n_p_v = v * (int)Math.ceil(
            (double)passwordBytes.length/v);
            p = new byte[n_p_v];
            for (int i = 0; i < p.length; i++)
                p[i] = passwordBytes[i % passwordBytes.length];
        }
        
        // Set I to the concatenation of s and p
        secureAdjunct.append(s);
        secureAdjunct.append(p);
        
        // Store I (secure Adjunct) as a byte[]
        byte[] secureAdjunctBytes = secureAdjunct.toByteArray();
        
        // number of times to run the hash algorithm
        final int iter = (int)Math.ceil((double)numBits/(double)u);
        
        byte[] result = ByteConstants.EMPTY;
        
        for (int i = 0; i < iter; i++) {
            // Get ready to run the hash algorithm.
            digest.reset();
            
            // Feed the diversifier block into the digest
            digest.transformBlock(id, 0, id.length, id, 0);
            
            // Update the digest with the secure adjunct
            digest.update(secureAdjunctBytes, 0, secureAdjunctBytes.length);
            
            // Run the Hash Algorithm
            byte[] hashOutput = digest.doFinal();
            
            // Perform additional iterations
            for (int j = 1; j < iterations; j++) {
                // Get ready to run the hash algorithm
                digest.reset();
                
                hashOutput = digest.computeHash(hashOutput);
            }
            
            // Concatenate copies of the hash output to create a new byte[v]
            byte[] b = new byte[v];
            
            for (int j = 0; j < b.length; j++)
                b[j] = hashOutput[j % hashOutput.length];
            
            for (int j = 0; j < secureAdjunctBytes.length/64; j++) {
                int carry = 1;
                // Add B + 1 to each v-byte block of I
                for (int k = v - 1; k >= 0; k--) {
                    int tempInt = (secureAdjunctBytes[j*64 + k] & 0xff) +
                    (b[k] & 0xff) +
                    carry;
                    secureAdjunctBytes[j*64 + k] = (byte)tempInt;
                    carry = tempInt >> 8;
                }
            }
            
            // Append hash output to result
            byte[] temp = ArrayUtil.copy(result);
            result = new byte[temp.length + hashOutput.length];
            System.arraycopy(temp, 0, result, 0, temp.length);
            System.arraycopy(hashOutput, 0, result, temp.length, hashOutput.length);
        }
        
        BitBuffer key = new BitBuffer();
        key.append(result);
        return key.getBits(0, numBits);
    }
    
    private byte[] passwordBytes() throws Exception {
        if (password.length() == 0) {
            return ByteConstants.EMPTY;
        }
        byte[] pwBytes = new byte[ (password.length() + 1) * 2 ];
        byte[] pwUTF = password.getBytes("UTF-16BE");
        System.arraycopy(pwUTF, 0, pwBytes, 0, pwUTF.length);
        return pwBytes;
    }
    
}
