/*
 * Holds a public key packet of version 3 or 4: creation time, an expiry in days for version 3, an
 * algorithm code and the big numbers that code needs, kept as byte strings. readContent and
 * writeContent convert between these fields and the packet body, and the getters call
 * ensureDecoded first so a lazily read packet is parsed before use. Setters call markChanged,
 * which makes computeFingerprint rebuild its cached fingerprint; computeKeyId and toString build
 * on that fingerprint. getPublicKey and setPublicKey translate to and from the RSA, ElGamal and
 * DSA key holder objects.
 */
package IxmeZa;

class PublicKeyPacket extends ValueBase
{
  private int version;

  private long creationTime;

  /**
   * Cached result of computeFingerprint, rebuilt when it is empty or after the packet changed.
   */
  private ByteBuilder fingerprint = new ByteBuilder();

  /**
   * Only written and read for version 3 packets.
   */
  private int expireDays;

  protected byte algorithm;

  /**
   * n and exponent serve algorithm codes 1 to 3; p, generator and y serve code 16; code 17 adds q
   * to those three.
   */
  protected ByteBuilder n = new ByteBuilder();

  protected ByteBuilder exponent = new ByteBuilder();

  protected ByteBuilder p = new ByteBuilder();

  protected ByteBuilder q = new ByteBuilder();

  protected ByteBuilder generator = new ByteBuilder();

  protected ByteBuilder y = new ByteBuilder();

  /**
   * New packets default to version 4, the current time, algorithm code 1 and no expiry.
   */
  public PublicKeyPacket()
  {
    super();
    setPacketTag(6);
    version = 4;
    creationTime = ValueUtil.currentTime();
    algorithm = 1;
    expireDays = 0;
  }

  public int getVersion()
  {
    ensureDecoded();
    return version;
  }

  public void setVersion(int version)
  {
    // Only a real change is checked and flagged, so setting the same version does nothing.
    if (this.version != version)
    {
      checkVersion(version);
      this.version = version;
      // Version 3 or lower forces the old packet format; moving back to 4 does not turn the new
      // format on again.
      if (this.version <= 3)
      {
        setNewFormat(false);
      }
      markChanged();
    }
  }

  public long getCreationTime()
  {
    ensureDecoded();
    return creationTime;
  }

  public int getExpireDays()
  {
    ensureDecoded();
    return expireDays;
  }

  public void setExpireDays(int expireDays)
  {
    // As in setVersion, an unchanged value does not mark the packet changed.
    if (this.expireDays != expireDays)
    {
      this.expireDays = expireDays;
      markChanged();
    }
  }

  public byte getAlgorithm()
  {
    ensureDecoded();
    return algorithm;
  }

  public void setAlgorithm(byte algorithm)
  {
    if (this.algorithm != algorithm)
    {
      this.algorithm = algorithm;
      markChanged();
    }
  }

  public int getBitLength()
  {
    int size = 0;
    ByteBuilder str = null;
    ensureDecoded();
    // n is used when it has bytes, else p; with neither the result is 0.
    if (n.length() > 0)
    {
      str = n;
    }
    else if (p.length() > 0)
    {
      str = p;
    }
    else
    {
      return 0;
    }
    // Leading zero bytes are skipped and the rest counted as whole bytes: n = 00 01 FF gives (3 -
    // 1) * 8 = 16, although its value needs only 9 bits.
    while (str.getBytes()[size] == 0)
    {
      size++;
    }
    size = (str.length() - size) * 8;
    return size;
  }

  public byte[] getNBytes()
  {
    ensureDecoded();
    return n.getBytes();
  }

  public int getNLength()
  {
    ensureDecoded();
    return n.length();
  }

  /**
   * The setters do not call ensureDecoded; they replace the stored bytes and mark the packet
   * changed so the fingerprint is rebuilt.
   */
  public void setN(byte[] data, int size)
  {
    n.set(data, size);
    markChanged();
  }

  public byte[] getEBytes()
  {
    ensureDecoded();
    return exponent.getBytes();
  }

  public int getELength()
  {
    ensureDecoded();
    return exponent.length();
  }

  public void setE(byte[] data, int size)
  {
    exponent.set(data, size);
    markChanged();
  }

  public byte[] getPBytes()
  {
    ensureDecoded();
    return p.getBytes();
  }

  public int getPLength()
  {
    ensureDecoded();
    return p.length();
  }

  public void setP(byte[] data, int size)
  {
    p.set(data, size);
    markChanged();
  }

  public byte[] getQBytes()
  {
    ensureDecoded();
    return q.getBytes();
  }

  public int getQLength()
  {
    ensureDecoded();
    return q.length();
  }

  public void setQ(byte[] data, int size)
  {
    q.set(data, size);
    markChanged();
  }

  public byte[] getGBytes()
  {
    ensureDecoded();
    return generator.getBytes();
  }

  public int getGLength()
  {
    ensureDecoded();
    return generator.length();
  }

  public void setG(byte[] data, int size)
  {
    generator.set(data, size);
    markChanged();
  }

  public byte[] getYBytes()
  {
    ensureDecoded();
    return y.getBytes();
  }

  public int getYLength()
  {
    ensureDecoded();
    return y.length();
  }

  public void setY(byte[] data, int size)
  {
    y.set(data, size);
    markChanged();
  }

  /**
   * Length of the encoded content, used as the body length in the version 4 fingerprint.
   */
  public int getBodyLength()
  {
    return getContentLength();
  }

  public Object getPublicKey()
  {
    // Fails with code 108 unless the version is 3 or 4, before the algorithm is looked at.
    checkVersion(getVersion());
    // Codes 1 to 3 share the n and e layout; any code other than 1, 2, 3, 16 or 17 falls through
    // to the error with code 109.
    switch (getAlgorithm())
    {
      case 1: // '\001'
      case 2: // '\002'
      case 3: // '\003'
        RsaPublicKeyData publicKey = new RsaPublicKeyData();
        publicKey.modulus = getNBytes();
        publicKey.exponent = getEBytes();

        return publicKey;
      case 16: // '\020'
        ElGamalPublicKeyData elGamalKey = new ElGamalPublicKeyData();
        elGamalKey.p = getPBytes();
        elGamalKey.g = getGBytes();
        elGamalKey.y = getYBytes();
        return elGamalKey;
      case 17: // '\021'
        DsaPublicKeyData dsaKey = new DsaPublicKeyData();
        dsaKey.y = getYBytes();
        dsaKey.p = getPBytes();
        dsaKey.g = getGBytes();
        dsaKey.q = getQBytes();
        return dsaKey;
    }
    ByteBuilder sb = new ByteBuilder();
    sb.set("Unsupport public-key algorithms: ");
    sb.append(ValueUtil.getAlgorithmName(getAlgorithm()));
    throw new AuthenticationException(109, sb.asString());
  }

  public void setPublicKey(Object key)
  {
    if (key instanceof RsaPublicKeyData)
    {
      RsaPublicKeyData publicKey = (RsaPublicKeyData) key;
      // strip leading zero bytes from the modulus
      while (publicKey.modulus[0] == 0)
      {
        // Each pass drops one byte and replaces the modulus array inside the caller's key object:
        // 00 00 C1 shrinks to C1 over two passes.
        byte[] newModulus = new byte[publicKey.modulus.length - 1];
        ArrayUtil.copy(publicKey.modulus, 1, newModulus, 0, newModulus.length);
        publicKey.modulus = newModulus;
      }
      setN(publicKey.modulus, publicKey.modulus.length);
      setE(publicKey.exponent, publicKey.exponent.length);
      // The RSA branch always stores code 1, whatever code the packet had before.
      setAlgorithm((byte) 1);
    }
    else if (key instanceof DsaPublicKeyData)
    {
      DsaPublicKeyData dsaKey = (DsaPublicKeyData) key;
      setY(dsaKey.y, dsaKey.y.length);
      setP(dsaKey.p, dsaKey.p.length);
      setG(dsaKey.g, dsaKey.g.length);
      setQ(dsaKey.q, dsaKey.q.length);
      setAlgorithm((byte) 17);
    }
    else if (key instanceof ElGamalPublicKeyData)
    {
      ElGamalPublicKeyData elGamalKey = (ElGamalPublicKeyData) key;
      setP(elGamalKey.p, elGamalKey.p.length);
      setG(elGamalKey.g, elGamalKey.g.length);
      setY(elGamalKey.y, elGamalKey.y.length);
      setAlgorithm((byte) 16);
    }
    else
    {
      // The message names the packet's current algorithm, since the key object's type matched none
      // of the three holders.
      ByteBuilder sb = new ByteBuilder();
      sb.set("Unsupport public-key algorithms: ");
      sb.append(ValueUtil.getAlgorithmName(getAlgorithm()));
      throw new AuthenticationException(109, sb.asString());
    }
  }

  /**
   * Version 4 takes the last eight bytes of the fingerprint, version 3 the last eight bytes of n;
   * any other version throws code 108.
   */
  public void computeKeyId(ByteBuilder keyId)
  {
    checkVersion(getVersion());
    // This local builder hides the cached field of the same name; computeFingerprint fills it from
    // the cache and only this copy is trimmed.
    ByteBuilder fingerprint = new ByteBuilder();
    if (getVersion() == 4)
    {
      // the key id is the last 8 bytes of the fingerprint
      computeFingerprint(fingerprint);
      // Dropping length - 8 leading bytes keeps the last eight: a 20-byte fingerprint loses 12.
      fingerprint.removeLeading(fingerprint.length() - 8);
      keyId.append(fingerprint.getBytes(), 8);
    }
    else
    {
      ensureDecoded();
      // n must hold at least eight bytes for this slice.
      keyId.append(n.bytesFrom(n.length() - 8), 8);
    }
  }

  public void computeFingerprint(ByteBuilder key) throws AuthenticationException
  {
    checkVersion(getVersion());

    // The digest runs only when nothing is cached or the packet changed since; otherwise the
    // cached bytes are handed out as they are.
    if ((fingerprint.length() <= 0) || (isChanged()))
    {
      ByteBuilder origin = new ByteBuilder();
      if (getVersion() == 4)
      {
        // Version 4 hashes a 0x99 byte and a two-byte body length, then the body itself.
        origin.append((byte) 0x99);
        writeInt(origin, getBodyLength(), 2);
      }
      // createDigest is asked for kind 2 for version 4 and kind 1 for version 3.
      HashAlgorithm digest = ValueUtil.createDigest(getVersion() == 4 ? 2 : 1);
      try
      {
        if (getVersion() == 4)
        {
          origin.append(getContentBytes(), getBodyLength());
        }
        else if (getVersion() == 3)
        {
          // Version 3 hashes only the bytes of n followed by those of e, without prefix or length.
          origin.append(getNBytes(), getNLength());
          origin.append(getEBytes(), getELength());
        }
        ValueUtil.updateDigest(digest, origin.getBytes(), origin.length());
        ValueUtil.finishDigest(digest, fingerprint);
      }
      catch (CryptoException ex)
      {
        throw new AuthenticationException(ex);
      }
    }
    key.set(fingerprint.getBytes(), fingerprint.length());
  }

  /**
   * Guards each version-dependent path; only 3 and 4 pass, anything else throws code 108 naming
   * the version.
   */
  private void checkVersion(int version)
  {
    if ((version == 3) || (version == 4))
    {
      return;
    }
    ByteBuilder sb = new ByteBuilder();
    sb.set("Do not support version ");
    sb.append(version);
    sb.append(" public key or public-subkey packet");
    throw new AuthenticationException(108, sb.asString());
  }

  @Override
  protected void writeContent(ByteBuilder body)
      throws AuthenticationException
  {
    // Body layout: one version byte, the creation time, a two-byte expiry for version 3 only, one
    // algorithm byte, then that algorithm's numbers as MPIs.
    checkVersion(version);

    writeInt(body, version, 1);
    writeTime(body, creationTime);
    if (version == 3)
    {
      writeInt(body, expireDays, 2);
    }
    writeInt(body, algorithm, 1);
    // Code 17 writes p, q, generator, y; code 16 writes p, generator, y; an unknown code throws
    // 109 after the header bytes are already in body.
    switch (algorithm)
    {
      case 1: // '\001'
      case 2: // '\002'
      case 3: // '\003'
        writeMpi(body, n.getBytes(), n.length());
        writeMpi(body, exponent.getBytes(), exponent.length());
        break;
      case 16: // '\020'
        writeMpi(body, p.getBytes(), p.length());
        writeMpi(body, generator.getBytes(), generator.length());
        writeMpi(body, y.getBytes(), y.length());
        break;
      case 17: // '\021'
        writeMpi(body, p.getBytes(), p.length());
        writeMpi(body, q.getBytes(), q.length());
        writeMpi(body, generator.getBytes(), generator.length());
        writeMpi(body, y.getBytes(), y.length());
        break;
      default:
        ByteBuilder sb = new ByteBuilder();
        sb.append("Unsupport public-key algorithms: ");
        sb.append(ValueUtil.getAlgorithmName(algorithm));
        throw new AuthenticationException(109, sb.asString());
    }
  }

  @Override
  protected void readContent()
      throws AuthenticationException
  {
    // Fields are read in the same order writeContent writes them; a version other than 3 or 4
    // stops the parse with code 108.
    version = readInt(1);
    checkVersion(version);
    creationTime = readTime();
    if (version == 3)
    {
      expireDays = readInt(2);
    }
    algorithm = (byte) readInt(1);
    // An algorithm code outside these cases reads no numbers and leaves the builders as they were.
    switch (algorithm)
    {
      case 1: // '\001'
      case 2: // '\002'
      case 3: // '\003'
        // Builders are cleared before readMpi so numbers from an earlier decode are not added to.
        n.clear();
        exponent.clear();
        readMpi(n);
        readMpi(exponent);
        break;
      case 16: // '\020'
        p.clear();
        generator.clear();
        y.clear();
        readMpi(p);
        readMpi(generator);
        readMpi(y);
        break;
      case 17: // '\021'
        p.clear();
        q.clear();
        generator.clear();
        y.clear();
        readMpi(p);
        readMpi(q);
        readMpi(generator);
        readMpi(y);
    }

  }

  @Override
  public String toString()
  {
    // super.toString() fills the shared text buffer with the base description; its return value is
    // ignored and text is appended to.
    super.toString();
    text.append("\r\n\tKeyId: ");
    ByteBuilder keyId = new ByteBuilder();
    // Key id and fingerprint are computed on the spot, so a version other than 3 or 4 makes
    // toString throw.
    computeKeyId(keyId);
    ValueUtil.appendHex(keyId.getBytes(), keyId.length(), text);
    text.append("\r\n\tFingerPrint: ");
    // The same builder is cleared and reused for the fingerprint.
    keyId.clear();
    computeFingerprint(keyId);
    ValueUtil.appendHex(keyId.getBytes(), keyId.length(), text);
    text.append("\r\n\tVersion: ");
    text.append(getVersion());
    text.append("\r\n\tCreated Time: ");
    ValueUtil.appendDate(getCreationTime(), "dd-MMM-yyyy HH:mm:ss", text);
    // Expiry days appear only for version 3, matching the body layout.
    if (getVersion() == 3)
    {
      text.append("\r\n\tExpire Days: ");
      text.append(getExpireDays());
    }
    text.append("\r\n\tAlgorithm: ");
    text.append(ValueUtil.getAlgorithmName(getAlgorithm()));
    switch (getAlgorithm())
    {
      case 1: // '\001'
      case 2: // '\002'
      case 3: // '\003'
        text.append("\r\n\tn: ");
        ValueUtil.appendHex(getNBytes(), getNLength(), text);
        text.append("\r\n\te: ");
        ValueUtil.appendHex(getEBytes(), getELength(), text);
        break;
      case 16: // '\020'
        text.append("\r\n\tp: ");
        ValueUtil.appendHex(getPBytes(), getPLength(), text);
        text.append("\r\n\tg: ");
        ValueUtil.appendHex(getGBytes(), getGLength(), text);
        text.append("\r\n\ty: ");
        ValueUtil.appendHex(getYBytes(), getYLength(), text);
        break;
      case 17: // '\021'
        text.append("\r\n\tp: ");
        ValueUtil.appendHex(getPBytes(), getPLength(), text);
        text.append("\r\n\tq: ");
        ValueUtil.appendHex(getQBytes(), getQLength(), text);
        text.append("\r\n\tg: ");
        ValueUtil.appendHex(getGBytes(), getGLength(), text);
        text.append("\r\n\ty: ");
        ValueUtil.appendHex(getYBytes(), getYLength(), text);
        break;
      default:
        text.append("\r\n\tUnsupported public-key algorithm!!!");
    }
    return text.asString();
  }
}
