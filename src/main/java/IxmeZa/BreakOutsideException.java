package IxmeZa;

/*
 * Exception to indicate a rsb:break tag has been parsed out of a enum
 * or call template
 */
class BreakOutsideException extends TemplateException
{
    /**
     * Creates a new BreakOutsideException with a given context
     *
     * @param context - The template parsing context
     */
    public BreakOutsideException(TemplateContext context)
    {
        super("rsb:break", "rsb:break can only be used within a enum or call", context);
    }
}
