package IxmeZa;

/** The RC2 core under the name KeyedBlockStream2 uses; see BlockCipherCore. */
class CipherUtil extends BlockCipherCore
{
}
