package IxmeZa;

/**
 * Base of the result classes (ReadOnlyResult).
 */
public class ResultBase
{
}
