package IxmeZa;

/** The DES core under the name CipherBlockMode and DualSubkeyCipherMode use; see DesCore. */
class BlockKeyUtils extends DesCore
{
}
