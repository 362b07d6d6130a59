package IxmeZa;

/** An encryptor or decryptor, as SymmetricKeySpec returns it; see CryptoTransform. */
public interface CipherEngine extends CryptoTransform
{
}
