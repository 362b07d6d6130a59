package IxmeZa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream cipher object which uses the ElGamal engine. Input is read from
 * the input data, the input file or an input stream; output is written to
 * the output data, the output file or an output stream. A key pair can be
 * created with the {@link #generateKeyPair generateKeyPair} method.
 **/
public class ElGamalStreamCipher extends CipherProviderBase {

    private ElGamalEngine engine;
    private CipherKey key = new CipherKey();
    private CipherKey recipientKey = new CipherKey();
    private ByteBuilder inputData = new ByteBuilder();
    private ByteBuilder outputData = new ByteBuilder();
    private ByteBuilder inputFile = new ByteBuilder();
    private ByteBuilder outputFile = new ByteBuilder();
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private boolean overwrite;
    private boolean useBase64;
    private ErrorListener listener = null;
    private int keySize;
    private boolean closeInputAfterUse = false;
    private boolean closeOutputAfterUse = false;
    private boolean closeInputAfterProcessing = true;
    private boolean closeOutputAfterProcessing = true;

    /**
     * Creates a new stream cipher object.
     *
     * @param notify Error listener, used if it is one.
     * @param parms Passed to the base class.
     */

    public ElGamalStreamCipher(Object notify, Object parms) {
        super(parms);
        if (notify instanceof ErrorListener) {
            this.listener = (ErrorListener)notify;
        }
        engine = (ElGamalEngine)CryptoUtil.createAlgorithm("elgamal");
        init();
        keySize = 1024;
    }

    /**
     * Returns the cipher input data.
     *
     * @return The cipher input data.
     */
    public byte[] getInputData() {
        return inputData.getBytes();
    }

    /**
     * Sets the cipher input data.
     *
     * @param value The cipher input data.
     */
    public void setInputData(byte[] value) {
        inputData.setBytes(value);
    }

    /**
     * Returns the cipher output data of the last operation.
     *
     * @return The cipher output data.
     */
    public byte[] getOutputData() {
        return outputData.getBytes();
    }

    /**
     * Returns the cipher input file.
     *
     * @return The cipher input file.
     */
    public String getInputFile() {
        return inputFile.getString();
    }

    /**
     * Sets the cipher input file.
     *
     * @param value The cipher input file.
     */
    public void setInputFile(String value) {
        inputFile.setString(value);
    }

    /**
     * Returns the cipher output file.
     *
     * @return The cipher output file.
     */
    public String getOutputFile() {
        return outputFile.getString();
    }

    /**
     * Sets the cipher output file.
     *
     * @param value The cipher output file.
     */
    public void setOutputFile(String value) {
        outputFile.setString(value);
    }

    /**
     * Overwrite flag setting. Set to true to allow the cipher to overwrite
     * existing files.
     *
     * @return Current overwrite setting.
     */
    public boolean isOverwrite() {
        return overwrite;
    }

    /**
     * Sets the overwrite flag.
     *
     * @param value The new overwrite flag setting.
     */
    public void setOverwrite(boolean value) {
        this.overwrite = value;
    }

    /**
     * UseBase64 setting.
     *
     * @return Current UseBase64 setting.
     */
    public boolean isUseBase64() {
        return useBase64;
    }

    /**
     * Sets the useBase64 flag. If true, the data is Base64 decoded on input
     * or Base64 encoded on output.
     *
     * @param value The new useBase64 setting.
     */
    public void setUseBase64(boolean value) {
        this.useBase64 = value;
    }

    /**
     * Returns the key object for this cipher.
     *
     * @return The current key for this object.
     */
    public CipherKey getKey() {
        return key;
    }

    /**
     * Sets the key object for this cipher.
     *
     * @param value The new key object for this cipher.
     */
    public void setKey(CipherKey value) {
        key = value;
    }

    /**
     * Returns the recipient's key object.
     *
     * @return Recipient's key.
     */
    public CipherKey getRecipientKey() {
        return recipientKey;
    }

    /**
     * Sets the recipient's key object.
     *
     * @param value Recipient's key.
     */
    public void setRecipientKey(CipherKey value) {
        recipientKey = value;
    }

    /**
     * Gets or sets a cipher provider configuration setting.
     *
     * @param c Configuration to get or set.
     * @return Current value of the configuration setting.
     */
    @Override
    protected String getConfig(ConfigSetting c)
        throws AuthenticationException {

        if (c.matches("CloseInputStreamAfterProcessing")) {
            if (c.isGet()) {
                return "" + closeInputAfterProcessing;
            }
            closeInputAfterProcessing = c.getBooleanValue();
        }
        else
        if (c.matches("KeySize")) {
            if (c.isGet()) {
                return "" + getKeySize();
            }
            keySize = c.getIntValue();
        }
        else
        if (c.matches("CloseOutputStreamAfterProcessing")) {
            if (c.isGet()) {
                return "" + closeOutputAfterProcessing;
            }
            closeOutputAfterProcessing = c.getBooleanValue();
        }
        else
        if (c.matches("ExchangeAlgorithm")) {
            if (c.isGet()) {
                return "";
            }
        }
        else
        if (c.matches("SignatureAlgorithm")) {
            if (c.isGet()) {
                return "http://www.w3.org/2000/09/xmldsig#elgamal";
            }
        }
        else
        if (c.matches("UseFIPSCompliantAPI")) {
            if (c.isGet()) {
                return super.getConfig(c);
            }
            if (this.useFips != c.getBooleanValue()) {
                super.getConfig(c);
                engine = (ElGamalEngine)
                    CryptoUtil.createAlgorithm("elgamal");
            }
        }
        else {
            return super.getConfig(c);
        }
        return "";
    }

    /**
     * Randomly generates a new key pair using the configured key size.
     */
    public void generateKeyPair() {
        try {
            setKeySize(keySize);
            engine.reset();
            KeyParameters keys = engine.exportKey(true, false);
            key.importParams(keys);
        }
        catch (CryptoException ce) {
            throw new AuthenticationException(ce);
        }
    }

    /**
     * Reads the input, Base64 decodes it if useBase64 is set, splits it
     * into two equal halves and processes them with the key.
     */
    public void decrypt() {
        ByteBuilder buffer = new ByteBuilder();
        ByteBuilder encoded = new ByteBuilder();
        int len = 0;

        prepareStreams();
        try {
            readInput(buffer);
            if (useBase64) {
                CryptoUtil.base64Decode(buffer.getString(), encoded);
                buffer.setBytes(encoded.getBytes(), encoded.length());
                encoded.clear();
            }

            if ((buffer.length() % 2) == 1) {
                throw new AuthenticationException(112,
                    "Invalid input message length.");
            }

            len = buffer.length() / 2;
            byte[][] messageData = new byte[2][];
            messageData[0] = new byte[len];
            messageData[1] = new byte[len];
            System.arraycopy(buffer.getBytes(), 0, messageData[0], 0, len);
            System.arraycopy(buffer.getBytes(), len, messageData[1], 0, len);
            loadKey();
            encoded.append(engine.decrypt(messageData));

            outputStream.write(encoded.getBytes());
        }
        catch (IOException ioe) {
            throw new AuthenticationException(104,
                "An I/O exception has occurred: " + AuthenticationException.describe(ioe));
        }
        catch (CryptoException ce) {
            throw new AuthenticationException(ce);
        }
        finally {
            closeStreams();
        }
    }

    /**
     * Reads the input, processes it with the recipient key and writes the
     * two resulting values, each sized to the key size in bytes and Base64
     * encoded if useBase64 is set.
     */
    public void encrypt() {
        ByteBuilder buffer = new ByteBuilder();
        int keylen = 0;
        int i = 0;

        prepareStreams();
        try {
            loadRecipientKey();
            readInput(buffer);
            byte[][] messageData = engine.encrypt(buffer.getBytes());
            keylen = getKeySize() / 8;
            for (i = 0; i < 2; i++) {
                buffer.clear();
                int npadding = keylen - messageData[i].length;
                if (npadding > 0) {
                    buffer.fill(npadding, '\0');
                }
                buffer.append(messageData[i], messageData[i].length);
                if (npadding < 0) {
                    buffer.removeFront(-npadding);
                }
                if (useBase64) {
                    ByteBuilder decoded = new ByteBuilder();
                    decoded.setBytes(buffer.getBytes(), buffer.length());
                    buffer.clear();
                    CryptoUtil.base64Encode(decoded.getBytes(),
                        decoded.length(), buffer);
                }
                outputStream.write(buffer.getBytes());
            }
        }
        catch (IOException ioe) {
            throw new AuthenticationException(104,
                "An I/O exception has occurred: " + AuthenticationException.describe(ioe));
        }
        catch (CryptoException ce) {
            throw new AuthenticationException(ce);
        }
        finally {
            closeStreams();
        }
    }

    /**
     * Resets the cipher to its initial state.
     */
    public void reset() {
        init();
    }

    /**
     * Sets the cipher input stream.
     *
     * @param value The cipher input stream.
     */
    public void setInputStream(InputStream value) {
        inputStream = value;
    }

    /**
     * Initializes the cipher provider.
     */
    protected void init()
        throws AuthenticationException {
        engine.reset();
        key.clear();
        recipientKey.clear();
        inputData.clear();
        outputData.clear();
        inputFile.clear();
        outputFile.clear();
        this.overwrite = false;
        this.useBase64 = false;
    }

    // loads the key into the algorithm
    private void loadKey() {
        if (key.isEmpty()) {
            throw new AuthenticationException(102, "No Key specified.");
        }
        KeyParameters params =
            new KeyParameters();
        key.exportParams(params);
        try {
            engine.importKey(params);
        }
        catch (CryptoException ce) {
            throw new AuthenticationException(ce);
        }
    }

    // loads the recipient key into the algorithm
    private void loadRecipientKey() {
        if (recipientKey.isEmpty()) {
            throw new AuthenticationException(102, "No RecipientKey specified.");
        }
        KeyParameters params =
            new KeyParameters();
        recipientKey.exportParams(params);
        try {
            engine.importKey(params);
        }
        catch (CryptoException ce) {
            throw new AuthenticationException(ce);
        }
    }

    // validates and opens the cipher streams
    private void prepareStreams() {
        if ((outputStream == null) &&
            (outputFile.length() > 0)) {
            if (!overwrite && CryptoUtil.fileExists(outputFile.getString())) {
                throw new AuthenticationException(111,
                    "OutputFile already exists and Overwrite is False.");
            }
        }
        closeInputAfterUse = false;
        closeOutputAfterUse = false;
        if (inputStream == null) {
            closeInputAfterUse = true;
            if (inputFile.length() > 0) {
                try {
                    inputStream = new FileInputStream(inputFile.getString());
                }
                catch (FileNotFoundException e) {
                    throw new AuthenticationException(305, "An I/O exception has occurred: " + AuthenticationException.describe(e));
                }
            }
            else {
                inputStream = new ByteArrayInputStream(inputData.getBytes());
            }
        }
        else {
            closeInputAfterUse = closeInputAfterProcessing;
        }

        if (outputStream == null) {
            closeOutputAfterUse = true;
            if (outputFile.length() > 0) {
                try {
                    outputStream = new FileOutputStream(outputFile.getString());
                }
                catch (FileNotFoundException e) {
                    closeStreams();
                    throw new AuthenticationException(306, "An I/O exception has occurred: " + AuthenticationException.describe(e));
                }
            }
            else {
                outputStream = new ByteArrayOutputStream();
            }
        }
        else {
            closeOutputAfterUse = closeOutputAfterProcessing;
        }

    }

    // closes the cipher streams
    private void closeStreams() {
        try {
            if (closeInputAfterUse && inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (closeOutputAfterUse && outputStream != null) {
                if (outputStream instanceof ByteArrayOutputStream) {
                    outputData.setBytes(((ByteArrayOutputStream)outputStream).toByteArray());
                }
                outputStream.close();
                outputStream = null;
            }
        }
        catch (IOException e) {
            throw new AuthenticationException(304, "Error writing data.");
        }

    }

    // reads all data from the input stream into the buffer
    private void readInput(ByteBuilder buffer)
        throws IOException {
        int nread = 0;

        byte[] temp = new byte[262144];
        int read = 0;
        do {
            if ((nread = inputStream.read(temp)) > 0) {
                buffer.append(temp, nread);
            }
        } while (nread > 0);
    }

    // returns the key size in bits
    private int getKeySize() {
        try {
            return RandomSource2.getKeySize(engine);
        }
        catch (CryptoException ce) {
            throw new AuthenticationException(ce);
        }
    }

    // sets the key size of the engine
    private void setKeySize(int val) {
        try {
            RandomSource2.setKeySize(engine, val);
        }
        catch (CryptoException ce) {
            throw new AuthenticationException(ce);
        }
    }

    /**
     * Passes an error code and message to the listener, if there is one.
     *
     * @param code : the error code
     * @param message : the error message
     */
    @Override
    public void notifyError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
