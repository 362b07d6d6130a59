package IxmeZa;

/** The DES core under the name BlockCipher2 uses; see DesCore. */
class BlockTransform extends DesCore
{
}
