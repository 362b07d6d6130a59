package IxmeZa;

/**
 * Base of the entry classes (DefaultEntry).
 */
class BaseEntry
{
}
