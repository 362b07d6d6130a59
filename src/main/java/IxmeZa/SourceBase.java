package IxmeZa;

/**
 * Base type of readable sources (ReadableSource).
 */
interface SourceBase
{
}
