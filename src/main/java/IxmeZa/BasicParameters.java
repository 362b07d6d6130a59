package IxmeZa;

/**
 * Basic parameters.
 */
public class BasicParameters extends ParametersBase {

    /**
     * Constructor for this class.
     *
     * @param curve First value passed to the base class.
     * @param key Second value passed to the base class.
     */
    public BasicParameters(Object curve, Object key) {
        super(curve, key);
    }
}
