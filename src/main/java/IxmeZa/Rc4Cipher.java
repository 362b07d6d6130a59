package IxmeZa;

/**
 * RC4 keystream generator: setKey builds a 256-entry permutation, and process walks two indices
 * through it, writing one keystream byte per slot. The permutation and indices persist between
 * calls, so output continues where the last call stopped.
 */
public class Rc4Cipher extends CipherBase implements Keystream
  {
  private int[] sbox;
  private int[] indices;

  public Rc4Cipher()
    {
    sbox = new int[256];
    indices = new int[2];
    indices[0] = 0;
    indices[1] = 0;
    }

  public void setKey(byte[] key)
    {
    indices[0] = 0;
    indices[1] = 0;

    // A null or empty key only resets the indices and keeps the previous permutation.
    if(key == null || key.length == 0)
      {
      return;
      }

    for(int i = 0; i < 256; i++)
      {
      sbox[i] = i;
      }

    int j = 0;
    int t;
    for(int i = 0; i < 256; ++i)
      {
      // Addition binds tighter than &, so the sum is masked into 0..255, which also folds negative
      // key bytes: with j=0, sbox[0]=0 and key byte -1, the result is -1 & 0xFF = 255.
      j = j + sbox[i] + key[i % key.length] & 0xFF;

      t = sbox[i];
      sbox[i] = sbox[j];
      sbox[j] = t;
      }
    }

  public void reset(byte[] rawKey)
    {
    process(rawKey);
    }

  // writes the next keystream bytes into the given buffer
  @Override
  public void process(byte[] inBytes)
    {
    if(inBytes == null || inBytes.length <= 0)
      return;

    int x = indices[0];
    int y = indices[1];
    int tmp = 0;
    for(int i = 0; i < inBytes.length; i++)
      {
      x = (x + 1) & 0xFF;
      y = (y + sbox[x]) & 0xFF;
      tmp = sbox[x];
      sbox[x] = sbox[y];
      sbox[y] = tmp;

      tmp = ((sbox[x]) + (sbox[y]));
      tmp = sbox[tmp & 0xFF] & 0xFF;
      inBytes[i] = (byte)tmp;
      }

    indices[0] = x;
    indices[1] = y;

    return;
    }

  // same as process: overwrites data with the next keystream bytes
  @Override
  public void processBytes(byte[] data)
    {
    process(data);
    }

  // the current state table (the permutation of 0..255)
  public int[] getSbox()
    {
    return sbox;
    }
  }
