package IxmeZa;

/** Base of the XXTEA core, XteaCipher; see CipherBase. */
public abstract class BlockCipher3 extends CipherBase
{
}
