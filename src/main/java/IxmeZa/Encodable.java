package IxmeZa;

/**
 * An object that can be read from and written to a context, copied,
 * and appended as text.
 */

public abstract class Encodable
{
    /**
     * Return true if the object has a value.
     *
     * @returns true if object has a value
     */
    public abstract boolean isComplete();

    /**
     * Return a copy of the current node.
     *
     * @returns copy of this node
     */
    public abstract Encodable copy();

    /**
     * Append the value of this object as text.
     *
     * @param text                      destination for character appends
     * @param fmt                       formatter used for the value
     */
    public abstract void appendTo(StringBuilder text,Formatter fmt);

    /**
     * Read the value from the given context.
     *
     * @param context                   library context
     */
    public abstract Object readFrom(FunctionProvider context) throws Exception;

    /**
     * Write the value to the given context.
     *
     * @param context                   library context
     */
    public abstract void writeTo(FunctionProvider context) throws Exception;
}
