/*
 * Puts payload data behind an encrypted header made of blockSize random bytes plus two check bytes
 * that repeat the two bytes before them. A header method picks the cipher by algorithm number,
 * runs the header through a cipher with a zero IV, and builds or checks the repeated bytes. It
 * then restarts the cipher with an IV taken from the encrypted header. blockSize and cipher are
 * set only there, so a header method must run before any flush method. flushInput feeds read data
 * through cipher into the inherited buffer, and flushOutput and finishOutput write the processed
 * blocks.
 */
package IxmeZa;

public class EncryptedStream extends ProcessingStream {
  /**
   * Cipher block length in bytes, derived from the algorithm's bit size (128 bits gives 16); every
   * header and flush step is sized by it.
   */
  private int                 blockSize;
  private AeadEncryptor  cipher;
  /**
   * Keeps the bytes read past the header when data is in memory; encryptHeader appends its random
   * header to whatever this already holds.
   */
  private ByteBuilder         headerBuffer   = new ByteBuilder();
  /**
   * Bytes waiting for the cipher; after a whole-block pass in flushInput, only a tail shorter than
   * blockSize remains here.
   */
  private ByteBuilder         dataBuffer     = new ByteBuilder();
  private ByteBuilder         tailBuffer     = new ByteBuilder();

  public EncryptedStream() {

    super();

    setStreamType(9);

  }

  @Override
  public int getOverhead() {
    return 0;
  }

  public void decryptHeader(byte[] key, int index, int algo) throws AuthenticationException {

    try {

      CipherAlgorithm type = ValueUtil.getAlgorithm(algo);

      ValueUtil.setCipherMode(type, 4);

      ValueUtil.setCipherOption(type, 1);

      blockSize = ValueUtil.getBlockBits(type) / 8;

      cipher = type.createDecryptor(key, new byte[blockSize]);

      // Example: blockSize 8 gives a 10-byte header, and up to 16 bytes are read, so up to 6 data
      // bytes arrive with it.
      int totalHeader = 2 + blockSize;

      byte[] encHeaderRead = new byte[blockSize * 2];

      int dataReadLen;

      if (isInputStreamed()) {
        dataReadLen = readInput(encHeaderRead, encHeaderRead.length);

        dataReadLen = ValueUtil.min(encHeaderRead.length, dataReadLen);
      }
      else {
        dataReadLen = ValueUtil.min(encHeaderRead.length, getDataLength());

        ValueUtil.copy(
          getData(), 0, encHeaderRead, 0, dataReadLen);

      }

      // Can only verify with the full header.

      if (dataReadLen < totalHeader) {
        // This exception and the key check below are caught at the end of the method and rethrown
        // as a new code-130 exception carrying the standard message.
        throw new AuthenticationException(
          130,
          "No enought data.");
      }

      ByteBuilder decryptedHeader = new ByteBuilder();

      byte[] headData = new byte[dataReadLen];

      cipher.processBlocks(encHeaderRead, 0, dataReadLen, headData, 0);

      decryptedHeader.setBytes(headData);

      // The last two header bytes must repeat the two bytes before them.
      if (
        (decryptedHeader.byteAt(totalHeader - 3) != decryptedHeader.byteAt(totalHeader - 1)) ||
        (decryptedHeader.byteAt(totalHeader - 4) != decryptedHeader.byteAt(totalHeader - 2))) {
        // For blockSize 8 this compares decrypted bytes 7 with 9 and 6 with 8; a wrong key or a
        // wrong algorithm usually makes them differ.
        throw new AuthenticationException(
          130, "The key is invalid.");
      }

      // Update the cipher.

      cipher = type.createDecryptor(key, ByteUtil.slice(encHeaderRead, 2, blockSize));

      // cipher now carries an IV taken from the encrypted header, ready for the data that follows
      // it; headerBuffer then keeps only the bytes read beyond the header.
      headerBuffer.setBytes(encHeaderRead, dataReadLen);

      headerBuffer.removeFirst(2 + blockSize);

      if (isInputStreamed()) {
        dataBuffer.append(headerBuffer);
        headerBuffer.clear();
      }

    }
    catch (Exception x) {
      throw new AuthenticationException(x, 130, ValueUtil.errorMessage(130));
    }
  }

  public void decryptInto(byte[] key, int index, int algo, ByteBuilder out) throws AuthenticationException {

    try {
      decryptHeader(key, index, algo);

      out.setBytes(cipher.processAll(getData(), (2 + blockSize), getDataLength() - blockSize - 2));
    }
    catch (Exception x) {
      throw new AuthenticationException(x, 130, ValueUtil.errorMessage(130));
    }
  }

  public void encryptHeader(byte[] key, int index, int algo) {

    try {
      CipherAlgorithm type = ValueUtil.getAlgorithm(algo);

      ValueUtil.setCipherMode(type, 4);

      ValueUtil.setCipherOption(type, 1);

      blockSize = ValueUtil.getBlockBits(type) / 8;

      // Random header whose last two bytes repeat the two bytes before them.

      ByteBuilder random = new ByteBuilder();

      ValueUtil.fillRandom(random, 2 + blockSize);

      // Copies byte len-3 onto len-1 and len-4 onto len-2, so with 10 bytes byte 9 equals byte 7
      // and byte 8 equals byte 6.
      random.setByteAt(random.length() - 1, random.byteAt(random.length() - 3));

      random.setByteAt(random.length() - 2, random.byteAt(random.length() - 4));

      headerBuffer.append(random);

      cipher = type.createEncryptor(key, new byte[blockSize]);

      // Now, encrypt our random data.

      tailBuffer.setBytes(cipher.processAll(headerBuffer.getBytes(), 0, headerBuffer.length()));

      cipher = type.createEncryptor(key, ByteUtil.slice(tailBuffer.getBytes(), 2, blockSize));

    }
    catch (Exception x) {
      throw new AuthenticationException(x, 130, ValueUtil.errorMessage(130));
    }
  }

  public void decryptBlock(byte[] key, int index, int algo, byte[] buf, int offset) {

    try {
      // Despite the method name, this builds an encrypted header, then encrypts the first offset
      // bytes of buf and appends them after the header; offset acts as a length.
      encryptHeader(key, index, algo);

      tailBuffer.append(cipher.processAll(buf, 0, offset));
    }
    catch (Exception x) {
      throw new AuthenticationException(x, 130, ValueUtil.errorMessage(130));
    }
  }

  @Override
  protected void flushInput() throws AuthenticationException {

  	bufferStart = 0;

  	bufferLength = 0;
  	
    byte[] readBuffer = new byte[131072];

    // Taken before this read: when no further input follows, the whole remainder, including a
    // partial last block, can be processed now.
    boolean forwardStreaming = !hasMoreInput();

    int readLength = 0;

    readLength = readInput(readBuffer, 131072);

    if (forwardStreaming || (getInputLength() == 0)) {
      forwardStreaming = true;
    }

    if (readLength > 0) {
      dataBuffer.append(readBuffer, readLength);
    }

    // Process whole blocks, or everything that is left once no more input follows.

    if (dataBuffer.length() > 0) {
      try {

        // Example: blockSize 16 and 100 waiting bytes give 6 blocks, which is 96 bytes.
        int blocksToProcess = dataBuffer.length() / blockSize;

        int readBytes = blocksToProcess * blockSize;

        ByteBuilder buffer = new ByteBuilder();

        // Final chunk: everything waiting, partial block included, goes through processAll when
        // the whole-block part plus the bytes already buffered stays under 131072.
        if (forwardStreaming && (readBytes + bufferLength) < 131072) {
            buffer.setBytes(cipher.processAll(dataBuffer.getBytes(), 0, dataBuffer.length()));
          dataBuffer.clear();

          ValueUtil.copy(buffer.getBytes(), 0, this.buffer, bufferLength, buffer.length());

          bufferLength += buffer.length();
        }
        else {
          // Otherwise only whole blocks are processed; in the example, 96 bytes go out and 4 wait
          // for the next call.
          cipher.processBlocks(dataBuffer.getBytes(), 0, readBytes, this.buffer, bufferLength);

          dataBuffer.removeFirst(readBytes);

          bufferLength += readBytes;
        }

      }
      catch (Exception x) {
        throw new AuthenticationException(x, 130, ValueUtil.errorMessage(130));
      }
    }

  }

  @Override
  protected void flushOutput() throws AuthenticationException {
    if (headerBuffer.length() > 0) {
      headerBuffer.clear();
    }

    // Process whole blocks only.

    int blocksToProcess = bufferLength / blockSize;

    // Example: bufferLength 37 with blockSize 16 writes 32 bytes and moves the last 5 bytes to the
    // front.
    if (blocksToProcess > 0) {
      byte[] encData = new byte[blocksToProcess * blockSize];

      try {
        cipher.processBlocks(buffer, 0, encData.length, encData, 0);
      }
      catch (Exception x) {
        throw new AuthenticationException(x, 123, 
          ValueUtil.errorMessage(123));
      }

      writeOutput(encData, encData.length);
    }

    bufferLength -= blocksToProcess * blockSize;

    ValueUtil.copy(buffer, (blocksToProcess * blockSize), buffer, 0, bufferLength);
    
    
  }

  @Override
  protected void finishOutput() throws AuthenticationException {
    ByteBuilder res = new ByteBuilder();
    try {
      ByteBuilder buf = new ByteBuilder();
      if (bufferLength > 0) {
        buf.append(buffer, bufferLength);
      }
      res.setBytes(cipher.processAll(buf.getBytes(), 0, buf.length()));
    }
    catch (Exception x) {
      throw new AuthenticationException(x, 123, 
        ValueUtil.errorMessage(123));
    }

    writeOutput(res.getBytes(), res.length());
  }

  @Override
  protected void copyOutputTo(ByteBuilder out) throws AuthenticationException {
    // Fails with code 113 only when output is not streamed and tailBuffer is empty.
    if (isOutputStreamed() || (tailBuffer.length() > 0)) {
      out.append(tailBuffer.getBytes(), tailBuffer.length());
    }
    else {
      throw new AuthenticationException(113,
        ValueUtil.errorMessage(113));
    }
  }

  @Override
  protected void loadOutput() throws AuthenticationException {
    tailBuffer.clear();

    fetchOutput(tailBuffer, -1);
  }

  @Override
  public String toString() {
    super.toString();

    description.append("\r\n\tEncrypted Data: ");

    if (isInputStreamed() ||
      isOutputStreamed()) {
      description.append("[Dynamic Data]");
      if (isInputStreamed()) {
        description.append(", len = ");

        description.append(getInputLength());
      }
    }
    else {
      ValueUtil.dumpBytes(getData(), getDataLength(), description);
    }

    return description.text();
  }
}
