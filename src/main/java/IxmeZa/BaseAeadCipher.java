/*
 * Abstract CipherAlgorithm subtype that declares no members of its own.
 */
package IxmeZa;

public abstract class BaseAeadCipher extends CipherAlgorithm
{
}
