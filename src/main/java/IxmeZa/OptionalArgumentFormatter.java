package IxmeZa;

/**
 * A value formatter whose value may be left out: as a SQL function (FunctionAdapter) the value
 * is one more optional argument, and a missing value reaches the formatter as null.
 */
public abstract class OptionalArgumentFormatter extends DirectoryFormatterBase
{
}
