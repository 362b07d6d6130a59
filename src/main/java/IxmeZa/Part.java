package IxmeZa;

/**
 * Base of a message part (DefaultPart).
 */
public class Part
{
}
