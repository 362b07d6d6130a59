package IxmeZa;

/** Marks a key object that an RSA algorithm of the crypto provider accepts (RandomBytes.signData). */
public interface RsaKey
{
}
