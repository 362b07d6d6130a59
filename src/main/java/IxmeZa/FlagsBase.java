package IxmeZa;

/**
 * Base of the flag constant holders (Flags).
 */
public class FlagsBase
{
}
