package IxmeZa;

/**
 * This class implements a key derivation engine.
 */
public class KeyDerivation2 implements ComponentHost {

    public final static int HASH_HMACSHA1 = 0;
    public final static int HASH_HMACSHA224 = 1;
    public final static int HASH_HMACSHA256 = 2;
    public final static int HASH_HMACSHA384 = 3;
    public final static int HASH_HMACSHA512 = 4;
    public final static int HASH_HMACMD5 = 5;
    public final static int HASH_HMACRIPEMD160 = 6;
    public final static int HASH_SHA1 = 7;
    public final static int HASH_MD5 = 8;
    public final static int HASH_MD2 = 9;

    public final static int PBKDF_1 = 0;
    public final static int PBKDF_2 = 1;

    private KeyDerivationEngine hashEngine = null;
    private ComponentEventListener listener = null;

    /**
     * Creates a KeyDerivation2 engine.
     */
    public KeyDerivation2() {
        this(null);
    }

    /**
     * Creates a KeyDerivation2 engine, using the specified event listener.
     *
     * @param listener object that will receive events from this component
     */
    public KeyDerivation2(ComponentEventListener listener) {
        this.listener = listener;
        try {
            this.hashEngine = new KeyDerivationEngine(this, this);
            // defaults are applied while the engine is marked as initializing
            this.hashEngine.initializing = true;
            this.hashEngine.setFlag(false);
            this.hashEngine.setHashAlgorithm(HASH_HMACSHA1);
            this.hashEngine.setIterations(10000);
            this.hashEngine.setKeySize(1024);
            this.hashEngine.setSalt(new byte[0]);
            this.hashEngine.setPassword(new byte[0]);
            this.hashEngine.setPbkdfVersion(PBKDF_2);

        } catch (AuthenticationException ex) { }
        this.hashEngine.initializing = false;
    }

    /**
     * Sets the event listener for this engine.
     *
     * @param listener object that will receive events from this component, or null
     *                 to remove an existing listener.
     */
    public void setListener(ComponentEventListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the hash algorithm as a Hash Algorithm Id value.
     *
     * @return a Hash Algorithm Id value
     */
    public int getHashAlgorithmValue() {
        return hashEngine.getHashAlgorithm();
    }

    /**
     * Gets the hash algorithm as a string.
     *
     * @return a string value corresponding to a Hash Algorithm Id value.
     */
    public String getHashAlgorithm() {
        try {
            int value = getHashAlgorithmValue();
            switch (value) {
            case HASH_HMACSHA1:
                return "HMACSHA1";
            case HASH_HMACSHA224:
                return "HMACSHA224";
            case HASH_HMACSHA256:
                return "HMACSHA256";
            case HASH_HMACSHA384:
                return "HMACSHA384";
            case HASH_HMACSHA512:
                return "HMACSHA512";
            case HASH_HMACMD5:
                return "HMACMD5";
            case HASH_HMACRIPEMD160:
                return "HMACRIPEMD160";
            case HASH_SHA1:
                return "SHA1";
            case HASH_MD5:
                return "MD5";
            case HASH_MD2:
                return "MD2";
            default:
                throw new AuthenticationException("The Enum value '" + value + "' is invalid.");
            }
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    /**
     * Sets the hash algorithm as a Hash Algorithm Id value.
     *
     * @param algVal a Hash Algorithm Id value
     */
    public void setHashAlgorithmValue(int algVal) {
        try {
            this.hashEngine.setHashAlgorithm(algVal);
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    /**
     * Sets the hash algorithm as a string, which should name a Hash Algorithm Id value.
     *
     * @param alg a string value corresponding to a Hash Algorithm Id value.
     */
    public void setHashAlgorithm(String alg) {
        try {
            if (alg == null) {
                throw new AuthenticationException("The Enum string value can't be null.");
            } else if (alg.equalsIgnoreCase("HMACSHA1")) {
                setHashAlgorithmValue(HASH_HMACSHA1);
            } else if (alg.equalsIgnoreCase("HMACSHA224")) {
                setHashAlgorithmValue(HASH_HMACSHA224);
            } else if (alg.equalsIgnoreCase("HMACSHA256")) {
                setHashAlgorithmValue(HASH_HMACSHA256);
            } else if (alg.equalsIgnoreCase("HMACSHA384")) {
                setHashAlgorithmValue(HASH_HMACSHA384);
            } else if (alg.equalsIgnoreCase("HMACSHA512")) {
                setHashAlgorithmValue(HASH_HMACSHA512);
            } else if (alg.equalsIgnoreCase("HMACMD5")) {
                setHashAlgorithmValue(HASH_HMACMD5);
            } else if (alg.equalsIgnoreCase("HMACRIPEMD160")) {
                setHashAlgorithmValue(HASH_HMACRIPEMD160);
            } else if (alg.equalsIgnoreCase("SHA1")) {
                setHashAlgorithmValue(HASH_SHA1);
            } else if (alg.equalsIgnoreCase("MD5")) {
                setHashAlgorithmValue(HASH_MD5);
            } else if (alg.equalsIgnoreCase("MD2")) {
                setHashAlgorithmValue(HASH_MD2);
            } else {
                throw new AuthenticationException("The Enum string value '" + alg + "' is invalid.");
            }
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    /**
     * Gets the iteration count.
     *
     * @return the iteration count
     */
    public int getIterationCount() {
        return this.hashEngine.getIterations();
    }

    /**
     * Sets the iteration count.
     *
     * @param iterationCount the iteration count to apply
     */
    public void setIterationCount(int iterationCount) {
        try {
            this.hashEngine.setIterations(iterationCount);
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    public byte[] getSaltBytes() {
        return this.hashEngine.getSalt();
    }

    public int getKeySize() {
        return this.hashEngine.getKeySize();
    }

    public void setKeySize(int keySize) {
        try {
            this.hashEngine.setKeySize(keySize);
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    public byte[] getKeyBytes() {
        return this.hashEngine.getKey();
    }

    /**
     * Sets the salt to a copy of the given byte array.
     *
     * @param salt bytes representing the salt data
     */
    public void setSaltBytes(byte[] salt) {
        try {
            this.hashEngine.setSalt((salt != null) ? salt.clone() : null);
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    /**
     * Sets the salt to a copy of a byte array range.
     *
     * @param salt bytes representing the salt data
     * @param off  the offset within the salt bytes
     * @param len  the length of the salt bytes
     */
    public void setSaltRange(byte[] salt, int off, int len) {
        try {
            this.hashEngine.setSalt(ByteUtil.copyRange(salt, off, len));
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    /**
     * Sets the salt to text data.
     *
     * @param salt the salt text
     */
    public void setSaltText(String salt) {
        try {
            this.hashEngine.setSalt(salt.getBytes());
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    public byte[] getIvBytes() {
        return this.hashEngine.getIv();
    }

    /**
     * Sets the password data to a copy of the given byte array.
     *
     * @param key bytes representing the key data
     */
    public void setKeyBytes(byte[] key) {
        try {
            this.hashEngine.setPassword((key != null) ? key.clone() : null);
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    /**
     * Sets the password data to a copy of a byte array range.
     *
     * @param key bytes representing the key data
     * @param off the offset within the key bytes
     * @param len the length of the key bytes
     */
    public void setKeyRange(byte[] key, int off, int len) {
        try {
            this.hashEngine.setPassword(ByteUtil.copyRange(key, off, len));
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    /**
     * Sets the password data to text data.
     *
     * @param key the key text
     */
    public void setKeyText(String key) {
        try {
            this.hashEngine.setPassword(key.getBytes());
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    /**
     * Gets the PBKDF algorithm value for this instance.
     *
     * @return a PBKDF algorithm value for this instance.
     */
    public int getPbkdfAlgorithmValue() {
        return hashEngine.getPbkdfVersion();
    }

    /**
     * Gets the PBKDF algorithm name for this instance.
     *
     * @return the PBKDF algorithm used by the current instance.
     */
    public String getPbkdfAlgorithm() {
        try {
            int value = getPbkdfAlgorithmValue();
            switch (value) {
            case PBKDF_1:
                return "PBKDF1";
            case PBKDF_2:
                return "PBKDF2";
            default:
                throw new AuthenticationException("The Enum value '" + value + "' is invalid.");
            }
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }


    /**
     * Sets the PBKDF algorithm value for this instance.
     *
     * @param algVal a PBKDF algorithm value
     */
    public void setPbkdfAlgorithmValue(int algVal) {
        try {
            this.hashEngine.setPbkdfVersion(algVal);
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    /**
     * Sets the PBKDF algorithm for this instance.
     *
     * @param alg the PBKDF algorithm to use, either PBKDF1 or PBKDF2.
     */
    public void setPbkdfAlgorithm(String alg) {
        try {
            if (alg == null) {
                throw new AuthenticationException("The Enum string value can't be null.");
            } else if (alg.equalsIgnoreCase("PBKDF1")) {
                setPbkdfAlgorithmValue(PBKDF_1);
            } else if (alg.equalsIgnoreCase("PBKDF2")) {
                setPbkdfAlgorithmValue(PBKDF_2);
            } else {
                throw new AuthenticationException("The Enum string value '" + alg + "' is invalid.");
            }
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    public String computeHashString(String input) {
        try {
            return this.hashEngine.computeString(input);
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    public void reset() {
        try {
            this.hashEngine.reset();
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    public void flush() {
        try {
            this.hashEngine.flush();
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    /**
     * Disposes the underlying engine, if any.
     */
    public void close() {
        try {
            if (this.hashEngine != null) {
                this.hashEngine.dispose();
            }
        } catch (AuthenticationException ex) {
            throw new WrappedDsbException(ex);
        }
    }

    public void fireEvent(int eventId, String message) {
        if (this.listener != null) {
            this.listener.onEvent(eventId, message);
        }
    }

}
