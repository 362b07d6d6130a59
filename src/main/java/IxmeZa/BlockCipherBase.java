/*
 * Block-mode layer over a cipher whose processBlock step transforms the shared register array in
 * place. The mode methods move data between the caller's arrays and register, and several carry
 * chaining state across calls in keyData: they load it into register at the start and save it back
 * at the end. doFinal is the entry point; it checks bounds, then takes bypass, the CTS path for
 * mode 5 or dispatch, and finally strips padding.
 */
package IxmeZa;

abstract class BlockCipherBase
  extends AbstractCipherMode
{
  protected BlockCipherBase(byte[] iv, int blockSize, int feedbackBits, int mode, int paddingMode)
  {
    super(iv, blockSize, feedbackBits, mode, paddingMode);
  }
  
  /**
   * Subclasses transform the bytes held in register: blockSize of them, or the whole input in
   * bypass.
   */
  protected abstract void processBlock()
    throws Exception;
  
  @Override
  protected void processCbc(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
    throws Exception
  {
    // Each block is copied in, processed and copied out on its own, so identical input blocks give
    // identical output.
    while (length > 0)
    {
      System.arraycopy(input, inputOffset, register, 0, blockSize);
      inputOffset += blockSize;
      processBlock();
      System.arraycopy(register, 0, output, outputOffset, blockSize);
      outputOffset += blockSize;
      length -= blockSize;
    }
  }
  
  @Override
  protected void processEcb(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
    throws Exception
  {
    while (length > 0)
    {
      System.arraycopy(input, inputOffset, register, 0, blockSize);
      processBlock();
      // The processed block is XORed with keyData, and keyData then takes this input block, so
      // each output depends on the preceding input block, or on the IV for the first.
      for (int i = 0; i < blockSize; i++)
      {
        register[i] = ((byte)(register[i] ^ keyData[i]));
        keyData[i] = input[(inputOffset++)];
      }
      System.arraycopy(register, 0, output, outputOffset, blockSize);
      outputOffset += blockSize;
      length -= blockSize;
    }
  }
  
  @Override
  protected void processCfb(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
    throws Exception
  {
    System.arraycopy(keyData, 0, register, 0, blockSize);
    // register is reprocessed but never fed with input, so it acts as a keystream; a short final
    // chunk uses only the first count bytes.
    while (length > 0)
    {
      processBlock();
      int count = Math.min(length, blockSize);
      for (int j = 0; j < count; j++)
      {
        output[(outputOffset++)] = ((byte)(register[j] ^ input[(inputOffset++)]));
        length--;
      }
    }
    System.arraycopy(register, 0, keyData, 0, blockSize);
  }
  
  @Override
  protected void processOfb(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
    throws Exception
  {
    System.arraycopy(keyData, 0, register, 0, blockSize);
    byte[] previous = new byte[blockSize];
    // One byte per processBlock: the output is register[0] XOR input, then register becomes the
    // earlier register shifted left one byte with the fresh byte appended. With blockSize 8, old
    // bytes 1..7 move to 0..6 and the new byte lands at 7.
    while (length > 0)
    {
      System.arraycopy(register, 0, previous, 0, blockSize);
      processBlock();
      output[(outputOffset++)] = ((byte)(register[0] ^ input[(inputOffset++)]));
      length--;
      register[(blockSize - 1)] = register[0];
      System.arraycopy(previous, 1, register, 0, blockSize - 1);
    }
    System.arraycopy(register, 0, keyData, 0, blockSize);
  }
  
  @Override
  protected void processCtr(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
    throws Exception
  {
    System.arraycopy(keyData, 0, register, 0, blockSize);
    while (length > 0)
    {
      processBlock();
      int count = Math.min(length, blockSize);
      // Each input byte replaces the register byte it was XORed with, so the next block is
      // processed from the input just consumed.
      for (int j = 0; j < count; j++)
      {
        byte b = (byte)(register[j] ^ input[inputOffset]);
        register[j] = input[(inputOffset++)];
        output[(outputOffset++)] = b;
        length--;
      }
    }
    System.arraycopy(register, 0, keyData, 0, blockSize);
  }
  
  @Override
  protected void processBypass(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
    throws Exception
  {
    // register is resized to the exact input length and block points at it, so one processBlock
    // call handles the whole input.
    if ((register == null) || (register.length != length)) {
      register = new byte[length];
    }
    block = register;
    System.arraycopy(input, inputOffset, register, 0, length);
    processBlock();
    System.arraycopy(register, 0, output, outputOffset, length);
  }
  
  protected byte[] processCts(byte[] input, int offset, int length)
    throws Exception
  {
    byte[] processed = new byte[length];
    int written = bufferInput(input, offset, length, processed, 0);
    if (bufferLength <= blockSize) {
      throw new Exception("CTS require the cipher text to be longer than one block.");
    }
    byte[] savedIv = new byte[blockSize];
    System.arraycopy(keyData, 0, savedIv, 0, blockSize);
    // keyData temporarily holds the partial second tail block, zero-padded, as the chaining value
    // for the first tail block; the saved IV is restored afterwards.
    System.arraycopy(buffer, blockSize, keyData, 0, bufferLength - blockSize);
    for (int j = bufferLength - blockSize; j < blockSize; j++) {
      keyData[j] = 0;
    }
    byte[] firstPart = new byte[blockSize];
    processEcb(buffer, 0, blockSize, firstPart, 0);
    System.arraycopy(savedIv, 0, keyData, 0, blockSize);
    byte[] stolen = new byte[blockSize];
    System.arraycopy(buffer, blockSize, stolen, 0, bufferLength - blockSize);
    // The stolen block is the partial tail followed by the trailing bytes of firstPart. With
    // blockSize 8 and bufferLength 13, that is 5 tail bytes plus firstPart[5..7]. The result then
    // ends with lastBlock (8 bytes) followed by firstPart[0..4].
    System.arraycopy(firstPart, bufferLength - blockSize, 
      stolen, bufferLength - blockSize, 2 * blockSize - bufferLength);
    byte[] lastBlock = new byte[blockSize];
    processEcb(stolen, 0, blockSize, lastBlock, 0);
    byte[] result = new byte[written + bufferLength];
    System.arraycopy(processed, 0, result, 0, written);
    System.arraycopy(lastBlock, 0, result, written, lastBlock.length);
    System.arraycopy(firstPart, 0, result, written + lastBlock.length, bufferLength - blockSize);
    return result;
  }
  
  public byte[] doFinal(byte[] input, int offset, int length)
    throws Exception
  {
    if (offset + length > input.length) {
      throw new Exception("Offset and length combination goes beyond bounds of array.");
    }
    if (bypass)
    {
      byte[] result = new byte[length];
      processBypass(input, offset, length, result, 0);
      return result;
    }
    if (mode == 5) {
      return processCts(input, offset, length);
    }
    // Only modes 3 and 4 accept lengths that are not a multiple of blockSize, and only they skip
    // the padding removal below.
    if ((mode != 4) && (mode != 3) && (length % blockSize != 0)) {
      throw new Exception("Length must be a multiple of InputBlockSize.");
    }
    byte[] result = new byte[length];
    dispatch(input, offset, length, result, 0);
    if ((mode != 4) && (mode != 3))
    {
      int padding = 0;
      // Padding mode 3 counts trailing zero bytes; modes 2, 4 and 5 read the count from the last
      // byte. For example, a last byte of 4 drops four bytes.
      switch (paddingMode)
      {
      case 3: 
        while ((result.length > padding) && (result[(result.length - (1 + padding))] == 0)) {
          padding++;
        }
        break;
      case 2: 
      case 4: 
      case 5: 
        padding = result[(result.length - 1)];
        break;
      default:
        break;
      }
      if (padding > result.length) {
        throw new ClientException("Invalid padding. This may be an indication that the key is incorrect.");
      }
      if (padding > 0)
      {
        byte[] trimmed = new byte[result.length - padding];
        System.arraycopy(result, 0, trimmed, 0, trimmed.length);
        result = trimmed;
      }
    }
    return result;
  }
}
