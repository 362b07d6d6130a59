package IxmeZa;

/** An encryptor or decryptor, as SymmetricCipher and CipherConfig return it; see CryptoTransform. */
public interface CipherTransform extends CryptoTransform
{
}
