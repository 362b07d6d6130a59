package IxmeZa;

/**
 * A block-mode encryptor or decryptor (AbstractCipherMode and its subclasses); it serves every
 * settings class, whichever of the transform types it returns.
 */
public interface BlockCipher extends AeadEncryptor, CipherTransform, CipherEngine
{
}
