/*
 * Pairs a numeric error code with a SQLSTATE and a message. The shared constants carry empty
 * messages, and withMessage derives a copy that has text.
 */
package IxmeZa;

class SqlErrorCode {

    public static final int UNKNOWN_CODE = -1;

    /**
     * Several constants share a SQLSTATE: SYNTAX_ERROR, COMMAND_NOT_ALLOWED and CLIENT_ERROR all
     * use 42000, so callers that need to tell them apart must compare getCode.
     */
    public static SqlErrorCode OUT_OF_MEMORY = new SqlErrorCode(1037, "HY001", "");
    public static SqlErrorCode COMM_LINK_FAILURE = new SqlErrorCode(1043, "08S01", "");
    public static SqlErrorCode SYNTAX_ERROR = new SqlErrorCode(1064, "42000", "");
    public static SqlErrorCode COMMAND_NOT_ALLOWED = new SqlErrorCode(1148, "42000", "");
    public static SqlErrorCode CONNECTION_LOST = new SqlErrorCode(1047, "08S01", "");
    public static SqlErrorCode FEATURE_NOT_SUPPORTED = new SqlErrorCode(1314, "0A000", "");
    public static SqlErrorCode ACCESS_DENIED = new SqlErrorCode(1045, "28000", "");

    public static SqlErrorCode CLIENT_ERROR = new SqlErrorCode(2001, "42000", "");

    private int code;
    private String sqlState;
    private String message;

    public SqlErrorCode(int code, String sqlState, String message) {
        this.code = code;
        this.sqlState = sqlState;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getSqlState() {
        return sqlState;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns a new instance, leaving the shared constant's message untouched.
     */
    public SqlErrorCode withMessage(String message) {
        return new SqlErrorCode(code, sqlState, message);
    }

    /**
     * Returns Throwable.getMessage, which may be null.
     */
    public static String getExceptionMessage(Exception ex) {
        return ex.getMessage();
    }
}
