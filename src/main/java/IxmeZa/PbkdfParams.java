package IxmeZa;

/**
 * Properties for PBKDF2 key derivation algorithm parameters
 */
public class PbkdfParams
  {
  private static byte[] EMPTY = new byte[0];

  private String algorithm = "HMACSHA1";
  private byte[] password = EMPTY;
  private byte[] salt = EMPTY;
  private int iterations;
  private int keyLength;
  private byte[] derivedKey;

  /**
   * Get the algorithm.
   * 
   * @return String.
   */
  public String getAlgorithm()
    {
    return algorithm;
    }

  /**
   * Set the algorithm.
   * 
   * @param algorithm String.
   */
  public void setAlgorithm(String algorithm)
    {
    this.algorithm = algorithm;
    }

  /**
   * Get the password.
   * 
   * @return byte[].
   */
  public byte[] getPassword()
    {
    return password;
    }

  /**
   * Set the password.
   * 
   * @param password byte[].
   */
  public void setPassword(byte[] password)
    {
    this.password = password;
    }

  /**
   * Get the salt.
   * 
   * @return byte[].
   */
  public byte[] getSalt()
    {
    return salt;
    }

  /**
   * Set the salt.
   * 
   * @param salt byte[].
   */
  public void setSalt(byte[] salt)
    {
    this.salt = salt;
    }

  /**
   * Get the iterations.
   * 
   * @return int.
   */
  public int getIterations()
    {
    return iterations;
    }

  /**
   * Set the iterations.
   * 
   * @param iterations int.
   */
  public void setIterations(int iterations)
    {
    this.iterations = iterations;
    }

  /**
   * Get the keyLength.
   * 
   * @return int.
   */
  public int getKeyLength()
    {
    return keyLength;
    }

  /**
   * Set the keyLength.
   * 
   * @param keyLength int.
   */
  public void setKeyLength(int keyLength)
    {
    this.keyLength = keyLength;
    }

  public byte[] derive() throws SettingException
    {
    return deriveKey(RandomBytes.createMac(getAlgorithm()), getPassword(), getSalt(), getIterations(), getKeyLength());
    }

  /**
   * Derive the Key
   * 
   * @param prf Algorithm
   * @param password Password.
   * @param salt Salt
   * @param iterationCount How many iterations should the calculations take.
   * @param bitKeyLength How long shall the derived key be in bits.
   * @return The derived key.
   * @throws SettingException 
   */
  public byte[] deriveKey(AbstractMac prf, byte[] password, byte[] salt, int iterationCount, int bitKeyLength) throws SettingException
    {
    int dkLen = bitKeyLength / 8;
    int hLen = prf.getLength() / 8;

    derivedKey = new byte[dkLen];

    if(dkLen > (Math.pow(2.0, 32.0) - 1.0) * hLen)
      {
      throw new PosException(200, "derived key too long");
      }

    if(password == null)
      password = EMPTY;

    if(salt == null)
      salt = EMPTY;

    int blockCount = blockCount(dkLen, hLen);

    byte[] result = new byte[blockCount * hLen];

    int destBlockOffset = 0;
    for(int blockNumber = 0; blockNumber < blockCount; blockNumber++)
      {
      computeBlock(prf, password, salt, iterationCount, blockNumber, result, destBlockOffset);

      destBlockOffset += hLen;
      }

    ArrayUtil.copy(result, 0, derivedKey, 0, dkLen);

    return derivedKey;
    }

  private static void computeBlock(AbstractMac prf, byte[] P, byte[] S, int c, int blockIndex, byte[] dest, int destOffset) throws SettingException
    {
    blockIndex++; // convert from 0-based indexing to 1-based indexing

    // U_1:= PRF(P, S || INT (i))

    byte[] msg = new byte[S.length + 4];
    ArrayUtil.copy(S, 0, msg, 0, S.length);
    msg[S.length + 0] = (byte)(blockIndex >>> 24);
    msg[S.length + 1] = (byte)(blockIndex >>> 16);
    msg[S.length + 2] = (byte)(blockIndex >>> 8);
    msg[S.length + 3] = (byte)(blockIndex & 0xFF);

    byte[] u = new byte[prf.getLength() / 8];

    for(int i = 0; i < c; i++)
      {
      prf.reset();
      prf.setKey(P);
      prf.update(msg, 0, msg.length);
      msg = prf.doFinal();

      xorInto(u, msg);
      }

    ArrayUtil.copy(u, 0, dest, destOffset, u.length);
    }

  private static void xorInto(byte[] dest, byte[] other)
    {
    for(int i = 0; i < dest.length; i++)
      {
      dest[i] ^= other[i];
      }
    }

  private int blockCount(int dklen, int hlen)
    {
    int r = (dklen % hlen) > 0 ? 1 : 0;

    return (dklen / hlen) + r;
    }
  }
