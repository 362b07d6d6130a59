/*
 * Collects static helpers for the crypto layer. Cipher, hash, agreement and asymmetric objects all
 * come from the CryptoProvider singleton, and random bytes come from its "RNG" source. Signing
 * hashes the data, then signs the hash with an RSA or DSA algorithm chosen by the key's type. The
 * remaining methods are thin pass-throughs to parameter objects, plus key-size checks over KeySpec
 * ranges.
 */
package IxmeZa;

import java.math.BigInteger;

public class RandomBytes {
  /**
   * Accepts a cipher name with an optional key size, variant and mode suffix. Group 1 captures the
   * bare algorithm name, which is all that createSymmetricCipher passes on.
   */
  private static RegexPattern CIPHER_PATTERN = new RegexPattern(
      "((?:3|triple)?des|aes|rc2|cast5|cast128|(?:blow|two)fish|rc4|idea|arcfour|(?:xx|x)?tea)((?<=aes)128|192|256)?"
          + "((?<=arcfour)[128|256])?(?:(?<=(?:3|triple)des)-ede)?(?:-(cbc|ecb))?",
      4);

  public static void setPrimaryInt(SymmetricAlgorithm param, int val) {
    param.setPrimaryValue(val);
  }

  public static void setSecondaryInt(SymmetricAlgorithm mode, int val) {
    mode.setSecondaryValue(val);
  }

  public static void setKeyBytes(SymmetricAlgorithm mode, byte[] key) throws ClientException {
    mode.setKey(key);
  }

  public static void setBlockLength(SymmetricAlgorithm cipher, int len)
      throws ClientException {
    cipher.setBlockLength(len);
  }

  public static int getParamInt(HashAlgorithm param) {
    return param.getLength();
  }

  public static byte[] getParamBytes(HashAlgorithm param) {
    return param.getBytes();
  }

  public static void setSeed(AgreementAlgorithm agreement, byte[] key)
      throws SettingException {
    agreement.setSeed(key);
  }

  public static SymmetricAlgorithm createSymmetricCipher(String alg)
      throws SettingException {
    MatchScanner match = CIPHER_PATTERN.matcher(alg);

    // Key size and mode suffixes are dropped here. For "aes256-cbc", only group 1, "aes", reaches
    // the provider.
    if (match.hasMatch()) {
      return CryptoProvider.getInstance().createSymmetric(match.group(1));
    } else {
      throw new SettingException("Symmetric algorithm \"" + alg
          + "\" is not supported.");
    }
  }

  /**
   * Returns null instead of throwing when the provider rejects the name.
   */
  public static RandomSource findDigest(String algName) {
    RandomSource gen = null;

    try {
      gen = CryptoProvider.getInstance().createRandom(algName);
    } catch (SettingException e) {
      gen = null;
    }

    return gen;
  }

  public static HashAlgorithm createParameters(String algorithm)
      throws SettingException {
    return CryptoProvider.getInstance().createHash(algorithm);
  }

  public static AbstractMac createMac(String algorithm)
      throws SettingException {
    return CryptoProvider.getInstance().createMac(algorithm);
  }

  public static AgreementAlgorithm createKeyAgreement(String algorithm)
      throws SettingException {
    return CryptoProvider.getInstance().createAgreement(algorithm);
  }

  public static AsymmetricAlgorithm createCipherObject(
      String algorithm) throws SettingException {
    return CryptoProvider.getInstance().createAsymmetric(algorithm);
  }

  public static byte[] randomBytes(int length) {
    byte[] result = new byte[length];
    fillRandomRange(result, 0, length);
    return result;
  }

  public static void fillRandom(byte[] result) {
    fillRandomRange(result, 0, result.length);
  }

  public static void fillRandomRange(byte[] result, int index, int length) {
    RandomSource generator = findDigest("RNG");
    if (generator == null) {
      throw new IllegalStateException("Random source \"RNG\" is not available.");
    }
    fillFromGenerator(generator, result, index, length);
  }

  /**
   * The requested length is clamped to the room left after index. For example, a 10-byte array
   * with index 8 and length 5 receives only 2 bytes. index must not exceed the array length.
   */
  public static void fillFromGenerator(RandomSource generator, byte[] result,
      int index, int length) {
    int available = result.length - index;
    length = Math.min(length, available);
    byte[] data = new byte[length];
    generator.nextBytes(data);
    System.arraycopy(data, 0, result, index, length);
  }

  /**
   * oidString names both the hash used here and the identifier handed to the signer.
   */
  public static byte[] signData(Object key, byte[] data, String oidString)
      throws SettingException {
    byte[] hash = createParameters(oidString).computeHash(data);
    return verifySignatureInput(key, hash, oidString);
  }

  public static byte[] verifySignatureInput(Object key, byte[] data,
      String oidString) throws SettingException {
    // The key's runtime type picks RSA or DSA; any other key fails with SettingException.
    if (key instanceof RsaKey) {
      RsaAlgorithm rsa = (RsaAlgorithm) createCipherObject("RSA");
      rsa.setKey((RsaKey) key);
      return rsa.sign(data, oidString);
    } else if (key instanceof DsaKey) {
      DsaAlgorithm dsa = (DsaAlgorithm) createCipherObject("DSA");
      dsa.setKey((DsaKey) key);
      return dsa.sign(data, oidString);
    } else {
      throw new SettingException("Cannot use \"" + key.toString()
          + "\" algorithm for data signing.");
    }
  }

  public static byte[] toUnsignedBytes(BigInteger value) {
    byte[] raw = value.toByteArray();
    return stripLeadingZero(raw);
  }

  /**
   * Drops one leading zero byte, which is the sign byte BigInteger adds to positive values whose
   * top bit is set. The array must be non-empty.
   */
  public static byte[] stripLeadingZero(byte[] raw) {
    if (raw[0] == 0) {
      byte[] temp = new byte[raw.length - 1];
      System.arraycopy(raw, 1, temp, 0, temp.length);
      raw = temp;
    }
    return raw;
  }

  public static int getMinSize(KeySpec size) {
    return size.getMinimum();
  }

  public static int getMaxSize(KeySpec size) {
    return size.getMaximum();
  }

  public static int getStepSize(KeySpec size) {
    return size.getStep();
  }

  /**
   * A size is valid when some range contains it and it lies a whole number of steps above that
   * range's minimum. With min 128, max 256 and step 64, 192 passes and 160 fails.
   */
  public static boolean isValidKeySize(KeySpec[] sizes, int id) {
    boolean match = false;

    for (int i = 0; i < sizes.length; i++) {
      KeySpec spec = sizes[i];

      if (id >= RandomBytes.getMinSize(spec)
          && id <= RandomBytes.getMaxSize(spec)) {
        if ((id - RandomBytes.getMinSize(spec)) % RandomBytes.getStepSize(spec) == 0) {
          match = true;
        }
      }
    }

    return match;
  }

  /**
   * Always throws. The message reports the smallest minimum and the largest maximum across all
   * ranges, but the step of the first range only.
   */
  public static void throwInvalidKeySize(KeySpec[] sizes)
      throws SettingException {
    int minSize = 0;
    int maxSize = 0;
    int stepSize = 0;

    for (int i = 0; i < sizes.length; i++) {
      KeySpec spec = sizes[i];

      if (minSize == 0 || RandomBytes.getMinSize(spec) < minSize) {
        minSize = RandomBytes.getMinSize(spec);
      }

      if (maxSize == 0 || RandomBytes.getMaxSize(spec) > maxSize) {
        maxSize = RandomBytes.getMaxSize(spec);
      }

      if (stepSize == 0) {
        stepSize = RandomBytes.getStepSize(spec);
      }
    }

    String msg = "Invalid key size: must be a multiple of " + stepSize + " bits between " + minSize + " and " + maxSize
        + ".";
    throw new SettingException(msg);
  }
}
