package IxmeZa;

/** Marks a key object that a DSA algorithm of the crypto provider accepts (RandomBytes.signData). */
public interface DsaKey
{
}
