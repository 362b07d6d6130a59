package IxmeZa;

/**
 * Base of the source classes (DefaultSource).
 */
class BaseSource
{
}
