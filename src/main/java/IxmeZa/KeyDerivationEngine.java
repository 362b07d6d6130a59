package IxmeZa;

import java.nio.charset.StandardCharsets;

/**
 * Engine of KeyDerivation2: derives a key of keySize bits, followed by a 16-byte IV, from a
 * password and salt. PBKDF2 (version 1) runs the HMAC of the chosen hash; PBKDF1 (version 0) runs
 * the iterated hash chain of PbeKeyDeriver, with the password before the previous round's output
 * when the flag is set. The result is computed when first asked for and dropped by any setter.
 */
class KeyDerivationEngine {

    private static final int IV_SIZE = 16;

    // hash and HMAC names by KeyDerivation2.HASH_* value; MD2 has no HMAC
    private static final String[] HASH_NAMES = {
        "SHA1", "SHA224", "SHA256", "SHA384", "SHA512", "MD5", "RIPEMD160", "SHA1", "MD5", "MD2"
    };

    /** Raised while the owner applies the default values. */
    boolean initializing;

    private boolean hashPasswordFirst;
    private int hashAlgorithm;
    private int iterations;
    private int keySize;
    private int pbkdfVersion;
    private byte[] salt = new byte[0];
    private byte[] password = new byte[0];
    private byte[] key;
    private byte[] iv;

    /**
     * Takes the owner and event sink of the component pattern; this engine raises no events.
     */
    KeyDerivationEngine(Object owner, Object sink) {
    }

    /** Sets whether PBKDF1 hashes the password before the previous round's output. */
    void setFlag(boolean value) {
        hashPasswordFirst = value;
        flush();
    }

    int getHashAlgorithm() {
        return hashAlgorithm;
    }

    void setHashAlgorithm(int value) throws AuthenticationException {
        if (value < 0 || value >= HASH_NAMES.length) {
            throw new AuthenticationException("The Enum value '" + value + "' is invalid.");
        }
        hashAlgorithm = value;
        flush();
    }

    int getIterations() {
        return iterations;
    }

    void setIterations(int value) throws AuthenticationException {
        if (value < 1) {
            throw new AuthenticationException("The iteration count must be at least 1.");
        }
        iterations = value;
        flush();
    }

    int getKeySize() {
        return keySize;
    }

    /** Sets the key size in bits, a positive multiple of 8. */
    void setKeySize(int value) throws AuthenticationException {
        if (value < 8 || value % 8 != 0) {
            throw new AuthenticationException("The key size must be a positive multiple of 8 bits.");
        }
        keySize = value;
        flush();
    }

    byte[] getSalt() {
        return salt == null ? null : salt.clone();
    }

    void setSalt(byte[] value) {
        salt = value == null ? new byte[0] : value;
        flush();
    }

    void setPassword(byte[] value) {
        password = value == null ? new byte[0] : value;
        flush();
    }

    int getPbkdfVersion() {
        return pbkdfVersion;
    }

    void setPbkdfVersion(int value) throws AuthenticationException {
        if (value != KeyDerivation2.PBKDF_1 && value != KeyDerivation2.PBKDF_2) {
            throw new AuthenticationException("The Enum value '" + value + "' is invalid.");
        }
        pbkdfVersion = value;
        flush();
    }

    byte[] getKey() throws AuthenticationException {
        compute();
        return key.clone();
    }

    byte[] getIv() throws AuthenticationException {
        compute();
        return iv.clone();
    }

    /**
     * Derives the key from text (UTF-8) as the password, which it keeps, and returns the key in
     * lower-case hex.
     */
    String computeString(String text) throws AuthenticationException {
        setPassword(text.getBytes(StandardCharsets.UTF_8));
        byte[] k = getKey();
        StringBuilder hex = new StringBuilder(k.length * 2);
        for (int i = 0; i < k.length; i++) {
            hex.append(Character.forDigit((k[i] >> 4) & 0xF, 16)).append(Character.forDigit(k[i] & 0xF, 16));
        }
        return hex.toString();
    }

    /** Restores the default values and drops the result. */
    void reset() throws AuthenticationException {
        hashPasswordFirst = false;
        hashAlgorithm = KeyDerivation2.HASH_HMACSHA1;
        iterations = 10000;
        keySize = 1024;
        salt = new byte[0];
        password = new byte[0];
        pbkdfVersion = KeyDerivation2.PBKDF_2;
        flush();
    }

    /** Drops the derived key and IV, wiping them. */
    void flush() {
        wipe(key);
        wipe(iv);
        key = null;
        iv = null;
    }

    /** Wipes the password, salt and result. */
    void dispose() {
        flush();
        wipe(password);
        wipe(salt);
        password = new byte[0];
        salt = new byte[0];
    }

    private void compute() throws AuthenticationException {
        if (key != null) {
            return;
        }
        int keyLength = keySize / 8;
        byte[] derived;
        try {
            String hash = HASH_NAMES[hashAlgorithm];
            if (pbkdfVersion == KeyDerivation2.PBKDF_2) {
                PbkdfParams params = new PbkdfParams();
                params.setAlgorithm("HMAC" + hash);
                params.setKeyLength(8 * (keyLength + IV_SIZE));
                params.setPassword(password);
                params.setSalt(salt);
                params.setIterations(iterations);
                derived = params.derive();
            } else {
                derived = PbeKeyDeriver.derive(iterations, hash, new String(password, StandardCharsets.UTF_8), salt,
                        keyLength + IV_SIZE, hashPasswordFirst);
            }
        } catch (SettingException ex) {
            throw new AuthenticationException(ex, 0, "Key derivation failed: " + ex.getMessage());
        }
        key = new byte[keyLength];
        iv = new byte[IV_SIZE];
        System.arraycopy(derived, 0, key, 0, keyLength);
        System.arraycopy(derived, keyLength, iv, 0, IV_SIZE);
        wipe(derived);
    }

    private static void wipe(byte[] data) {
        if (data != null) {
            java.util.Arrays.fill(data, (byte)0);
        }
    }
}
