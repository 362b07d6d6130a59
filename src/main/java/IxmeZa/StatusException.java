/*
 * Checked exception that carries an int code alongside its message. A static helper maps a code to
 * another value from the same constant set.
 */
package IxmeZa;

/**
 * 
 * Status exception
 * 
 */
class StatusException extends Exception {

    /**
     * Code 0
     */
    public static final int CODE_0 = 0;

    /**
     * Code 1
     */
    public static final int CODE_1 = 1;

    /**
     * Code 2
     */
    public static final int CODE_2 = 2;

    /**
     * Code 3
     */
    public static final int CODE_3 = 3;

    /**
     * Code 4
     */
    public static final int CODE_4 = 4;

    /**
     * Code 10
     */
    public static final int CODE_10 = 10;

    /**
     * Code 11
     */
    public static final int CODE_11 = 11;

    /**
     * Code 13
     */
    public static final int CODE_13 = 13;

    /**
     * Code 14
     */
    public static final int CODE_14 = 14;

    /**
     * Code 15
     */
    public static final int CODE_15 = 15;

    /**
     * Code 16
     */
    public static final int CODE_16 = 16;

    /**
     * Code 17
     */
    public static final int CODE_17 = 17;

    /**
     * Code 19
     */
    public static final int CODE_19 = 19;

    /**
     * Code 20
     */
    public static final int CODE_20 = 20;

    /**
     * Defaults to CODE_0, but the only constructor always overwrites it with the caller's code.
     */
    private int code = CODE_0;

    /**
     * Initialise StatusException
     * 
     * @param code
     *            the error code
     * 
     * @param reason
     *            the message describing the error
     */
    public StatusException(int code, String reason) {
        super(reason);
        // The code is stored as given and is not checked against the listed constants, so any int
        // is accepted.
        this.code = code;
    }

    /**
     * Get the error code
     * 
     * @return the error code
     */
    public int getErrorCode() {
        return this.code;
    }

    /**
     * Maps 0 to 20, 1 and 2 to 16, 3 to 14, and every other code to 20; for example,
     * severityFor(2) returns 16. The int constants are compile-time values that fit in a byte, so
     * they narrow without a cast.
     */
    static byte severityFor(int code) {
        switch (code) {
        case 0:
            return CODE_20;

        case 1:
        case 2:
            return CODE_16;

        case 3:
            return CODE_14;

        default:
            return CODE_20;
        }
    }

}
