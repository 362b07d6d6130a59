package IxmeZa;

/**
 * The script value formatter base ([rss:attr | name(args)]) under the name most formatters
 * extend: the same base as DirectoryFormatterBase, so a formatter overrides evaluate, format or
 * apply with (value, args), and as a SQL function takes the value as its first argument.
 */
public abstract class BaseFunction extends DirectoryFormatterBase
{
}
