/*
 * Declares a keyed byte-processing stage with a direction flag, byte and block processing, error
 * recording, reset and finish.
 */
package IxmeZa;

interface ProcessingStage {
    int processBytes(byte[] data, int offset, int length) throws ProviderException;

    void processBlock(byte[] data, int offset, int length, int outOffset, int outLength) throws ProviderException;

    void setKey(byte[] key);

    void setError(ProviderException error);

    void reset();

    void setEncrypt(boolean encrypt);

    void finish();
}
