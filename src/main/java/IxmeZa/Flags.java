package IxmeZa;

/**
 * Flag values for an operation.
 *
 */
public class Flags extends FlagsBase {

    /**
     * Default behavior.
     */
    public static int FLAG_NONE = 0;

    /**
     * Flags option number one.
     */
    public static int FLAG_ONE = (1 << 0);

    /**
     * Flags option number two.
     */
    public static int FLAG_TWO = (1 << 1);

}
