package IxmeZa;

/** The DES core under the name BlockCipherEngine uses; see DesCore. */
class BlockCipherUtil extends DesCore
{
}
